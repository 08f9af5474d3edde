package app.media;

public abstract class SpeedHolder {
    /**
     * 获取单例对象
     */
    public static TextFileStore getSpeedTracker() {
        // Returns the shared store; the cast throws ClassCastException if getValue() holds another
        // type.
        return (TextFileStore) TextFileStore.instance.getValue();
    }
}
