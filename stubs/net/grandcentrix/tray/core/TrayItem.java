// Stand-in for Tray's stored entry (net.grandcentrix.tray.core.TrayItem, not served): a stored
// string value.
package net.grandcentrix.tray.core;

public class TrayItem {
    private final String value;

    public TrayItem(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
