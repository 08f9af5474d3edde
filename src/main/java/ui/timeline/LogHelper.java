/*
 * Joins prefix and message without a separator and logs the result through LogUtil.i under the
 * given tag.
 */
package ui.timeline;

import com.cynevel.lib.utils.LogUtil;

public abstract class LogHelper {

    public static void log(String prefix, String message, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(message);
        LogUtil.i(tag, sb.toString());
    }
}
