/*
 * Immutable holder for one file path awaiting a media scan.
 */
package app.util;

public final class ScanItem {

    public final String path;

    public ScanItem(String path) {
        this.path = path;
    }
}
