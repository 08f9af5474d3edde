/*
 * Declares an empty abstract type with no members or behavior.
 */
package app.works.db;

public abstract class EntityTypes {
}
