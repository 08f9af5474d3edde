package app.util;

import android.net.Uri;
import android.media.MediaScannerConnection;

/**
 * Once MediaScanner's connection is up, hands it every queued path to scan.
 */
final class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    @Override
    public void onMediaScannerConnected() {
        ScanItem item;
        while ((item = MediaScanner.pendingScans.poll()) != null) {
            MediaScanner.mediaScanner.scanFile(item.path, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
