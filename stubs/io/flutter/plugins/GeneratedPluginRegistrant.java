// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool generates to
// register the native parts of the app's Dart packages. No Dart packages exist here, so it adds none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
