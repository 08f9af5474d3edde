/*
 * Returns the process-wide Application, trying BaseApp.instance first and falling back to the
 * context held by NvModuleManager.INSTANCE. If neither is set, it throws IllegalStateException, so
 * callers must run only after one of them has been initialized.
 */
package app.callback;

import android.app.Application;

import com.syvavan.clip.module.BaseApp;
import com.syvavan.clip.module.NvModuleManager;

public abstract class AppProvider {
    public static Application getApplication() {
        Application application;
        BaseApp baseApp = BaseApp.instance;
        if (baseApp != null) {
            return baseApp;
        }
        Application application2 = NvModuleManager.INSTANCE.getApplicationContext();
        if (application2 != null) {
            application = application2;
        } else {
            application = null;
        }
        if (application != null) {
            return application;
        }
        throw new IllegalStateException("Both instance and NvModuleManager ApplicationContext are null.");
    }
}
