// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.activity
// .ActivityPluginBinding (not served): the engine's activity, and the listeners of its results.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
