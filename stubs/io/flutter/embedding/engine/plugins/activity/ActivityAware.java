// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.activity.ActivityAware
// (not served): a plug-in told when the engine's activity attaches and detaches.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
