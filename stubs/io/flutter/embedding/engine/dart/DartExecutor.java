// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (not served;
// no Dart runs here). It joins the engine's two channel ends in this process: the plug-ins' end
// (this object, the BinaryMessenger they get) and the end Dart code would hold (getDartMessenger(),
// used by a launcher or test that plays the Dart side). A call sent on one end runs the handler set
// for that channel on the other end, on the main thread; with no handler it answers notImplemented,
// and a handler that throws answers error.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    private final End platformEnd = new End();
    private final End dartEnd = new End();

    /** The end Dart code would hold: its calls reach the plug-ins' handlers, and theirs reach it. */
    public BinaryMessenger getDartMessenger() {
        return dartEnd;
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        platformEnd.send(channel, call, callback);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        platformEnd.setMessageHandler(channel, handler);
    }

    private class End implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result callback) {
            End peer = this == platformEnd ? dartEnd : platformEnd;
            Runnable delivery = () -> peer.receive(channel, call, callback == null ? NO_REPLY : callback);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                delivery.run();
            } else {
                new Handler(Looper.getMainLooper()).post(delivery);
            }
        }

        private void receive(String channel, MethodCall call, MethodChannel.Result reply) {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                reply.notImplemented();
                return;
            }
            try {
                handler.onMethodCall(call, reply);
            } catch (RuntimeException e) {
                reply.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        }

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
