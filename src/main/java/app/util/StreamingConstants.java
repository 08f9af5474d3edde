/*
 * Defines a folder name ending with the file separator, and a zero default.
 */
package app.util;

import java.io.File;

public abstract class StreamingConstants {
    private final static String FOLDER_NAME = "NvStreamingSdk" + File.separator;

    public final static int DEFAULT_VALUE = 0;


}
