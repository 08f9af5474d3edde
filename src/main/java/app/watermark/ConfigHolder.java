/*
 * Lazily creates one shared configuration object, restoring it from saved preferences when
 * possible.
 */
package app.watermark;

import app.util.PrefsObjectLoader;

import com.syvavan.clip.module.NvModuleManager;

import java.io.Serializable;

/**
 * 配置加载器
 */
public final class ConfigHolder implements Serializable {

    public static ConfigHolder getInstance() {
        if (null == instance) {
            synchronized (ConfigHolder.class) {
                if (null == instance) {
                    // 优先加载之前本地的配置
                    instance = (ConfigHolder) PrefsObjectLoader.loadObject(NvModuleManager.INSTANCE.getApplicationContext());
                    // When the loader returns null, a default instance is used.
                    if (instance == null) {
                        instance = new ConfigHolder();
                    }
                }
            }
        }
        return instance;
    }

    public static ConfigHolder get() {
        return getInstance();
    }

    /**
     * Public, so any code can replace it. Setting it to null makes the next getInstance call load
     * it again.
     */
    public static ConfigHolder instance;
}
