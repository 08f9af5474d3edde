/*
 * Records progress into the shared HashMap under its index, replacing any value already held for
 * that index.
 */
package app.clip.listeners;

import java.util.HashMap;

import app.cartoon.effect.ProgressListener;

public final class IntIntMapWriterB implements ProgressListener {
    public final HashMap map;

    public IntIntMapWriterB(HashMap map) {
        this.map = map;
    }

    @Override
    public void onProgress(int index, int progress) {
        map.put(index, progress);
    }
}
