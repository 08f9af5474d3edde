// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (not served; no
// Dart here). One end of the engine's channels: calls sent on it reach the handlers set on the
// other end, in this process (see io.flutter.embedding.engine.dart.DartExecutor).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends the call to the other end's handler of channel; callback (may be null) gets the reply. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets (or, with null, clears) the handler of the calls that reach this end on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
