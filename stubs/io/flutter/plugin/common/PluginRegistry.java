// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (not served): only
// the activity-result listener that plug-ins register on their ActivityPluginBinding.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        /** Returns true when the listener handled the result, so later listeners do not get it. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
