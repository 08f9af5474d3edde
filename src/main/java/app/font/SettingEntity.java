/*
 * Mutable setting row with an integer id, and with name and value that start as empty strings.
 */
package app.font;

public final class SettingEntity {
    public int id;
    public String name = "";
    public String value = "";
}
