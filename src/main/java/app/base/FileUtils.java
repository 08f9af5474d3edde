/*
 * Checks whether a given path exists on the file system.
 */
package app.base;

import java.io.File;

public abstract class FileUtils {
    public static boolean fileExists(String str) {
        return new File(str).exists();
    }
}
