package com.syvavan.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevel.lib.Global;
import com.cynevel.lib.utils.SPUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Runs the program: starts the replacement backend and MainActivity under Robolectric, then plays
 * the Dart side. Commands come from -Dapp.commands="a;b;c", else stdin, one a line:
 * <pre>
 *   call CHANNEL METHOD [JSON arguments]   send a channel call and print its reply
 *   wait MS                                let the app run for MS milliseconds
 *   tap TEXT                               click the shown view whose text, hint, description or id name is TEXT
 *   type ID TEXT                           set the text of the shown input field whose id name is ID
 *   pick PATH                              the gallery that a screen opened hands back the file at PATH
 *   back                                   press back: the dialog or popup on top, else the screen
 *   screenshot NAME                        save the screen, dialogs and popups on top, to target/screenshots/NAME.png
 *   quit
 * </pre>
 * The user has allowed the app's permission requests. Every call that the plug-ins make back on a
 * channel is printed, each activity that was launched is started so its screen opens, and a
 * finished screen is destroyed and its result goes to the screen below it. The main looper's clock
 * follows real time while the launcher waits. Not a *Test class, so `mvn test` skips it:
 * MAVEN_OPTS=--add-opens=java.base/java.io=ALL-UNNAMED mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.syvavan.video.AppLauncher -Dapp.commands="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /** The channels on which the plug-ins call Dart; Dart answers each call with null. */
    static final String[] CALLBACK_CHANNELS = {"channel/callback", "video_editor/callback",
            "video_split/callback", "VideoEditCallbackMethodChannel", "VideoEditDraftChangeMethodChannel"};

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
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
        Application app = RuntimeEnvironment.getApplication();
        Global.init(app, false);
        SPUtils.put(Consts.StorageKey.APP_API_HOST, base);
        // The user answers "allow" to the app's requests for storage, media, camera and microphone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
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
            String rest = line.trim().substring(cmd[0].length()).trim();
            switch (cmd[0]) {
                case "call":
                    Object args = cmd.length > 3 ? plain(new JSONTokener(cmd[3]).nextValue()) : null;
                    new MethodChannel(dart, cmd[1]).invokeMethod(cmd[2], args, reply(cmd[1] + " " + cmd[2]));
                    settle(1500);
                    break;
                case "wait":
                    settle(Long.parseLong(cmd[1]));
                    break;
                case "tap":
                    View shown = find(v -> shows(v, rest));
                    // A view that takes no tap is touched where it lies, as a finger does (a word laid
                    // over an icon passes the touch to the icon); off the screen, its clickable parent is clicked.
                    if (shown != null && !shown.isClickable() && !touch(shown)) {
                        while (shown != null && !shown.isClickable()) shown = shown.getParent() instanceof View ? (View) shown.getParent() : null;
                    }
                    if (shown != null && shown.isClickable()) shown.performClick();
                    System.out.println(shown == null ? "nothing to tap shows " + rest : "tapped " + rest);
                    settle(600);
                    break;
                case "type":
                    View field = find(v -> v instanceof EditText && cmd[1].equals(idName(v)));
                    if (field != null) ((TextView) field).setText(rest.substring(cmd[1].length()).trim());
                    System.out.println(field == null ? "no input field " + cmd[1] : "typed into " + cmd[1]);
                    settle(300);
                    break;
                case "pick":
                    pick(app, rest);
                    settle(1000);
                    break;
                case "back":
                    // The back key goes to the topmost window: a dialog or popup first, else the screen.
                    List<View> shownWindows = windows();
                    View top = shownWindows.get(shownWindows.size() - 1);
                    if (top == screens.peek().getWindow().getDecorView()) screens.peek().onBackPressed();
                    else for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                    settle(500);
                    break;
                case "screenshot":
                    settle(300);
                    System.out.println("screenshot " + screenshot(cmd[1]));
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

    /**
     * Runs the main thread for about ms, its clock following real time, opening launched screens and
     * destroying finished ones.
     */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        long now = System.currentTimeMillis();
        do {
            long last = now;
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            ShadowActivity.IntentForResult next = shadowOf(screens.peek()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next.intent).setup();
                    screens.push(controller.get());
                    controllers.put(controller.get(), controller);
                    requestCodes.put(controller.get(), next.requestCode);
                    System.out.println("opened " + type.getName() + " " + next.intent.getExtras());
                } catch (RuntimeException | ClassNotFoundException e) {
                    System.out.println("could not open " + next.intent + ": " + e);
                }
                continue;
            }
            if (closeFinished()) continue;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Takes a finished screen off the stack and destroys it, its result going to the screen below it. */
    private boolean closeFinished() {
        for (Iterator<Activity> it = screens.iterator(); it.hasNext(); ) {
            Activity screen = it.next();
            if (!screen.isFinishing() || !it.hasNext()) continue;
            Activity below = it.next();
            screens.remove(screen);
            ShadowActivity closed = shadowOf(screen);
            System.out.println("closed " + screen.getClass().getName() + " result " + closed.getResultCode());
            controllers.remove(screen).pause().stop().destroy();
            Integer requestCode = requestCodes.remove(screen);
            if (requestCode != null && requestCode >= 0) {
                shadowOf(below).callOnActivityResult(requestCode, closed.getResultCode(), closed.getResultIntent());
            }
            return true;
        }
        return false;
    }

    /** The gallery that a screen opened through the picture picker hands back the file, as the user's pick. */
    private void pick(Application app, String path) {
        OnResultCallbackListener<LocalMedia> listener = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        if (listener == null) {
            System.out.println("no gallery is open");
            return;
        }
        if (screens.peek() instanceof PictureSelectorSupporterActivity) screens.peek().finish();
        listener.onResult(new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(app, path))));
        System.out.println("picked " + path);
    }

    /** Touches the window at the middle of view, down and up; false where no view there takes the touch. */
    private static boolean touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) return false;
        long now = SystemClock.uptimeMillis();
        return window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
                && window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The windows shown, bottom first: activities, dialogs and popups. */
    private static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (window.isShown()) shown.add(window);
        }
        return shown;
    }

    /**
     * The first shown view that test holds for, topmost window first; where none shows, the lists of
     * a window are scrolled through as a user looks for a row.
     */
    private static View find(Predicate<View> test) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), test);
            List<View> lists = new ArrayList<>();
            find(windows.get(i), v -> v instanceof RecyclerView && !lists.add(v)); // collects every list shown
            for (int l = 0; found == null && l < lists.size(); l++) found = scrollTo((RecyclerView) lists.get(l), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View scrollTo(RecyclerView list, Predicate<View> test) {
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View found = find(list, test);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the view's text, hint, description or id name is text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && (text.equals(String.valueOf(((TextView) view).getText()).trim())
                || text.equals(String.valueOf(((TextView) view).getHint())))) return true;
        return text.equals(String.valueOf(view.getContentDescription())) || text.equals(idName(view));
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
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

    /** Draws the shown windows, bottom first, each where it lies on the screen, the topmost a dialog or popup too. */
    static File screenshot(String name) throws Exception {
        List<View> windows = windows();
        View screen = windows.get(0).getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
