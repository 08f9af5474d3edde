/*
 * Static accessor that returns the shared TextFileStore instance from its Companion.
 */
package app.media;

public abstract class SpeedHolder {
    /**
     * 获取单例对象
     */
    public static TextFileStore getSpeedTracker() {
        return TextFileStore.Companion.getInstance();
    }
}
