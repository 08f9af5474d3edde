// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (not served; no
// Dart runs here). It holds the plug-ins: add() attaches each to the engine (application context,
// the DartExecutor's messenger) and, while an activity is attached, to the activity; the activity's
// results go to the listeners the plug-ins registered, until one handles it.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;

/**
 * A plain object that any Context can build, unlike the library's engine, which first loads its
 * native library.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityBinding activityBinding;

    private final PluginRegistry registry;

    public FlutterEngine(Context context) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor);
        registry = plugin -> {
            // A second plug-in of the same class is added and attached again here, whereas the
            // library logs a warning and skips it.
            plugins.add(plugin);
            plugin.onAttachedToEngine(pluginBinding);
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        };
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) return;
        activityBinding = null;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
        }
    }

    /** Passes an activity result to the plug-ins' listeners; true once one has handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityBinding == null) return false;
        for (ActivityResultListener listener : new ArrayList<>(activityBinding.listeners)) {
            // Stops at the first listener that returns true, whereas the library calls every
            // listener and reports whether any handled the result.
            if (listener.onActivityResult(requestCode, resultCode, data)) return true;
        }
        return false;
    }

    public void destroy() {
        detachFromActivity();
        for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(pluginBinding);
        plugins.clear();
    }

    private static class ActivityBinding implements ActivityPluginBinding {
        private final Activity activity;
        private final List<ActivityResultListener> listeners = new ArrayList<>();

        ActivityBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(ActivityResultListener listener) {
            listeners.add(listener);
        }
    }
}
