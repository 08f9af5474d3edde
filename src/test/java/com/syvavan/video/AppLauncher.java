package com.syvavan.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cynevel.lib.Global;
import com.cynevel.lib.utils.SPUtils;
import com.syvavan.libcore.util.Consts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Runs the program: starts the replacement backend and MainActivity under Robolectric, then plays
 * the Dart side. Commands come from -Dapp.commands="a;b;c", else stdin, one a line:
 * <pre>
 *   call CHANNEL METHOD [JSON arguments]   send a channel call and print its reply
 *   wait MS                                let background work run for MS milliseconds
 *   back                                   press back on the screen on top
 *   screenshot NAME                        save the screen on top to target/screenshots/NAME.png
 *   quit
 * </pre>
 * Every call that the plug-ins make back on a channel is printed, each activity that a call
 * launched is started so its screen opens, and a finished screen's result goes to the screen
 * that started it. Not a *Test class, so `mvn test` skips it:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.syvavan.video.AppLauncher -Dapp.commands="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /** The channels on which the plug-ins call Dart; Dart answers each call with null. */
    static final String[] CALLBACK_CHANNELS = {"channel/callback", "video_editor/callback",
            "video_split/callback", "VideoEditCallbackMethodChannel", "VideoEditDraftChangeMethodChannel"};

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.out.println("session failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        String base = BackendServer.start();
        try {
            System.out.println("backend at " + base);
            run(base);
        } finally {
            BackendServer.stop();
        }
    }

    private void run(String base) throws Exception {
        Global.init(RuntimeEnvironment.getApplication(), false);
        SPUtils.put(Consts.StorageKey.APP_API_HOST, base);
        // Bugly, which the module's start begins, ends the process when one of its threads fails
        // under Robolectric; its handler is taken back out once MainActivity is up.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        screens.push(main);
        BinaryMessenger dart = main.getFlutterEngine().getDartExecutor().getDartMessenger();
        for (String channel : CALLBACK_CHANNELS) {
            dart.setMessageHandler(channel, (call, result) -> {
                System.out.println("callback " + channel + " " + call.method + " " + call.arguments);
                result.success(null);
            });
        }
        settle(500);
        System.out.println("started " + main.getClass().getName());
        String script = System.getProperty("app.commands");
        BufferedReader in = new BufferedReader(script != null ? new StringReader(script.replace(';', '\n'))
                : new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 4);
            switch (cmd[0]) {
                case "call":
                    Object args = cmd.length > 3 ? plain(new JSONTokener(cmd[3]).nextValue()) : null;
                    new MethodChannel(dart, cmd[1]).invokeMethod(cmd[2], args, reply(cmd[1] + " " + cmd[2]));
                    settle(1500);
                    break;
                case "wait":
                    settle(Long.parseLong(cmd[1]));
                    break;
                case "back":
                    screens.peek().onBackPressed();
                    settle(500);
                    break;
                case "screenshot":
                    settle(300);
                    System.out.println("screenshot " + screenshot(screens.peek(), cmd[1]));
                    break;
                case "quit":
                    return;
                case "":
                    break;
                default:
                    System.out.println("unknown command: " + line);
            }
        }
    }

    /** Runs the main thread for about ms, opening launched screens and closing finished ones. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = screens.peek();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    Activity opened = Robolectric.buildActivity(type, next.intent).setup().get();
                    screens.push(opened);
                    requestCodes.put(opened, next.requestCode);
                    System.out.println("opened " + type.getName() + " " + next.intent.getExtras());
                } catch (RuntimeException | ClassNotFoundException e) {
                    System.out.println("could not open " + next.intent + ": " + e);
                }
                continue;
            }
            if (top.isFinishing() && screens.size() > 1) {
                screens.pop();
                ShadowActivity closed = shadowOf(top);
                System.out.println("closed " + top.getClass().getName() + " result " + closed.getResultCode());
                Integer requestCode = requestCodes.remove(top);
                if (requestCode != null && requestCode >= 0) {
                    shadowOf(screens.peek()).callOnActivityResult(requestCode, closed.getResultCode(), closed.getResultIntent());
                }
                continue;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static MethodChannel.Result reply(String what) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("reply " + what + " success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("reply " + what + " error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println("reply " + what + " notImplemented");
            }
        };
    }

    /** JSON as the standard message codec hands it over: maps, lists, strings and numbers. */
    static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
