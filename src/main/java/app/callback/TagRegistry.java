/*
 * Holds a shared table from integer keys to names, with key 0 mapped to "_all".
 */
package app.callback;

import android.util.SparseArray;

public abstract class TagRegistry {

    public static final SparseArray<String> tagNames = new SparseArray<>(1);

    static {
        tagNames.put(0, "_all");
    }
}
