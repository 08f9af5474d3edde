/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package app.font;

public abstract class AbstractVideoBase {
}
