/*
 * Holds a single static ratio value shared across the app.
 */
package app.util;

import java.util.ArrayList;

public abstract class MiscState {

    public static double ratio;

    static {
        new ArrayList<>();
    }

}
