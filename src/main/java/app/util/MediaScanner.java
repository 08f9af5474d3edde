/*
 * Queues file paths for the system media scanner. Each call adds a ScanItem to a shared
 * thread-safe queue and asks the single connection to connect. That connection is created at class
 * load with a ScanClient callback.
 */
package app.util;

import android.app.Application;
import android.media.MediaScannerConnection;

import app.callback.AppProvider;

import com.syvavan.clip.module.BaseApp;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MediaScanner {

    public final static MediaScannerConnection mediaScanner;

    public final static ConcurrentLinkedQueue<ScanItem> pendingScans;

    static {
        ScanClient scanClient = new ScanClient();
        BaseApp baseApp = BaseApp.instance;
        Application app = AppProvider.getApplication();

        mediaScanner = new MediaScannerConnection(app, scanClient);
        new ArrayList();
        pendingScans = new ConcurrentLinkedQueue<>();
    }

    public static void scanFile(String path) {
        // Null or empty paths are dropped before anything is queued or connected.
        if (path == null || path.isEmpty()) {
            return;
        }
        ScanItem item = new ScanItem(path);
        pendingScans.add(item);
        mediaScanner.connect();
    }
}
