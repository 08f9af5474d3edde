/*
 * Stores each reported progress in the caller's HashMap keyed by index, so a repeated index
 * overwrites the older value.
 */
package app.clip.listeners;

import java.util.HashMap;

import app.cartoon.effect.ProgressListener;

public final class IntIntMapWriterA implements ProgressListener {
    public final HashMap map;

    public IntIntMapWriterA(HashMap map) {
        this.map = map;
    }

    @Override
    public void onProgress(int index, int progress) {
        map.put(index, progress);
    }
}
