// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.PluginRegistry (not
// served): the engine's plug-ins (FlutterEngine.getPlugins()).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /** Attaches the plug-in to the engine, and to the activity when the engine has one. */
    void add(FlutterPlugin plugin);
}
