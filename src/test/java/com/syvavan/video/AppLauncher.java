package com.syvavan.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevel.lib.Global;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Runs the program: starts the replacement backend and MainActivity under Robolectric, then plays
 * the Dart side. Commands come from -Dapp.commands="a;b;c", else stdin, one a line:
 * <pre>
 *   call CHANNEL METHOD [JSON arguments]   send a channel call and print its reply
 *   wait MS                                let the app run for MS milliseconds
 *   http METHOD PATH [JSON]                a backend request as Dart makes it (PATH under /api/v2/, or a URL); its answer's named values become $NAME
 *   answer METHOD JSON                     Dart answers the plug-ins' later calls of METHOD with this value
 *   tap TEXT[#N]                           click the (N-th) shown view whose text, hint, description or id name is TEXT
 *   taps N TEXT                            N quick taps, 100 ms apart
 *   drag TEXT VALUE | drag X,Y X,Y         a finger moves the shown seek bar TEXT to VALUE, or across the screen's pixels
 *   pinch X,Y SCALE                        two fingers 100 px apart on each axis around X,Y spread or close to SCALE times that
 *   type ID TEXT                           set the text of the shown input field whose id name is ID
 *   pick PATH                              the gallery that a screen opened hands back the file at PATH
 *   back                                   press back: the dialog or popup on top, else the screen
 *   screenshot NAME                        save the screen, dialogs and popups on top, to target/screenshots/NAME.png
 *   restart                                close every screen and start MainActivity again; the app's storage stays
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
    /** The channels on which the plug-ins call Dart; Dart answers each call with null, or as told by `answer`. */
    static final String[] CALLBACK_CHANNELS = {"channel/callback", "video_editor/callback",
            "video_split/callback", "VideoEditCallbackMethodChannel", "VideoEditDraftChangeMethodChannel"};

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<String, Object> answers = new HashMap<>();
    /** Named values of the backend's answers, put in later commands for $NAME; $backend is its URL. */
    private final Map<String, String> values = new HashMap<>();
    private BinaryMessenger dart;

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
        // Frames wait for the clock, which follows real time, instead of each frame asked for moving it on.
        ShadowChoreographer.setPaused(true);
        // The player knows each file's length as the video SDK stand-in reads it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            NvsAVFileInfo info = NvsStreamingContext.getInstance() == null ? null
                    : NvsStreamingContext.getInstance().getAVFileInfo(ReflectionHelpers.getField(source, "dataSource"));
            return info == null ? null : new ShadowMediaPlayer.MediaInfo((int) (info.getDuration() / 1000), 0);
        });
        values.put("backend", base);
        start();
        String script = System.getProperty("app.commands");
        BufferedReader in = new BufferedReader(script != null ? new StringReader(script.replace(';', '\n'))
                : new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = Pattern.compile("\\$(\\w+)").matcher(line).replaceAll(m -> Matcher.quoteReplacement(values.getOrDefault(m.group(1), m.group())));
            String[] cmd = line.trim().split("\\s+", 4);
            String rest = line.trim().substring(cmd[0].length()).trim();
            switch (cmd[0]) {
                case "call":
                    Object args = cmd.length > 3 ? plain(new JSONTokener(cmd[3]).nextValue()) : null;
                    // Dart opens the live tool on a live task it created on the backend.
                    if (args instanceof Map && ((Map<?, ?>) args).get("liveItemStr") instanceof String) {
                        BackendServer.putLiveTask((String) ((Map<?, ?>) args).get("liveItemStr"));
                        System.out.println("live task created " + ((Map<?, ?>) args).get("liveItemStr"));
                    }
                    new MethodChannel(dart, cmd[1]).invokeMethod(cmd[2], args, reply(cmd[1] + " " + cmd[2]));
                    settle(1500);
                    break;
                case "http":
                    http(base, cmd[1], cmd[2], cmd.length > 3 ? cmd[3] : null);
                    break;
                case "answer":
                    answers.put(cmd[1], plain(new JSONTokener(rest.substring(cmd[1].length()).trim()).nextValue()));
                    System.out.println("Dart answers " + cmd[1]);
                    break;
                case "wait":
                    settle(Long.parseLong(cmd[1]));
                    break;
                case "tap":
                case "taps":
                    int taps = cmd[0].equals("taps") ? Integer.parseInt(cmd[1]) : 1;
                    String text = cmd[0].equals("taps") ? rest.substring(cmd[1].length()).trim() : rest;
                    // TEXT#N: the N-th view that shows TEXT, topmost window first.
                    boolean counted = text.matches(".*#\\d+");
                    int[] nth = {counted ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) : 1};
                    String label = counted ? text.substring(0, text.lastIndexOf('#')) : text;
                    View shown = find(v -> shows(v, label) && --nth[0] == 0);
                    for (int i = 0; shown != null && i < taps; i++) {
                        tap(shown);
                        settle(taps > 1 ? 100 : 0);
                    }
                    System.out.println(shown == null ? "nothing to tap shows " + text : "tapped " + text + (taps > 1 ? " " + taps + " times" : ""));
                    settle(600);
                    break;
                case "drag":
                    drag(rest.substring(0, rest.lastIndexOf(' ')), rest.substring(rest.lastIndexOf(' ') + 1));
                    settle(600);
                    break;
                case "pinch":
                    pinch(cmd[1], Float.parseFloat(cmd[2]));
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
                case "restart":
                    for (Activity screen : screens) controllers.get(screen).pause().stop().destroy();
                    screens.clear();
                    start();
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

    /** Starts MainActivity, whose engine's Dart end the launcher holds, and prints each call the plug-ins make back. */
    private void start() throws InterruptedException {
        // Bugly, which the module's start begins, ends the process when one of its threads fails
        // under Robolectric; its handler is taken back out once MainActivity is up.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        MainActivity main = controller.get();
        screens.push(main);
        controllers.put(main, controller);
        dart = main.getFlutterEngine().getDartExecutor().getDartMessenger();
        for (String channel : CALLBACK_CHANNELS) {
            dart.setMessageHandler(channel, (call, result) -> {
                System.out.println("callback " + channel + " " + call.method + " " + call.arguments);
                result.success(answers.get(call.method));
            });
        }
        settle(500);
        System.out.println("started " + main.getClass().getName());
    }

    /** A backend request as the Dart side makes it: the JSON object's fields form-encoded; the answer is printed. */
    private void http(String base, String method, String path, String json) throws Exception {
        StringBuilder form = new StringBuilder();
        JSONObject fields = new JSONObject(json == null ? "{}" : json);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(fields.get(key)), "UTF-8"));
        }
        boolean query = method.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL((path.startsWith("http") ? path : base + "/api/v2/" + path) + (query && form.length() > 0 ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        if (!query) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("answer " + c.getResponseCode() + " " + answer);
        if (answer.startsWith("{")) keep(new JSONObject(answer));
    }

    /** Keeps every named plain value of the answer, the last of a name winning, for $NAME in later commands. */
    private void keep(Object json) throws Exception {
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) keep(((JSONArray) json).get(i));
        } else if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = ((JSONObject) json).get(key);
                if (value instanceof JSONObject || value instanceof JSONArray) keep(value);
                else values.put(key, String.valueOf(value));
            }
        }
    }

    /** A click on the view; one that takes no tap itself is touched where it lies. */
    private static void tap(View shown) {
        // A view that takes no tap is touched where it lies, as a finger does (a word laid over an
        // icon passes the touch to the icon); off the screen, its clickable parent is clicked.
        if (!shown.isClickable() && !touch(shown)) {
            while (shown != null && !shown.isClickable()) shown = shown.getParent() instanceof View ? (View) shown.getParent() : null;
        }
        if (shown != null && shown.isClickable()) shown.performClick();
    }

    /**
     * A finger pressed, moved and lifted: across the screen from one "X,Y" pixel to another, or on the
     * shown seek bar whose text or id name is from, from its thumb to the value to.
     */
    private void drag(String from, String to) throws InterruptedException {
        boolean pixels = from.matches("\\d+,\\d+");
        View window = null;
        float[] path = new float[4];
        int[] at = new int[2];
        AbsSeekBar seek = (AbsSeekBar) (pixels ? null : find(v -> v instanceof AbsSeekBar && shows(v, from)));
        if (seek != null) {
            float width = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight(), range = seek.getMax() - seek.getMin();
            seek.getLocationInWindow(at);
            path[0] = at[0] + seek.getPaddingLeft() + width * (seek.getProgress() - seek.getMin()) / range;
            path[2] = at[0] + seek.getPaddingLeft() + width * (Float.parseFloat(to) - seek.getMin()) / range;
            path[1] = path[3] = at[1] + seek.getHeight() / 2f;
            window = seek.getRootView();
        } else if (pixels) {
            String[] a = from.split(","), b = to.split(",");
            window = windowUnder(Float.parseFloat(a[0]), Float.parseFloat(a[1]), at);
            path = new float[]{Float.parseFloat(a[0]) - at[0], Float.parseFloat(a[1]) - at[1], Float.parseFloat(b[0]) - at[0], Float.parseFloat(b[1]) - at[1]};
        }
        // Nine moves 30 ms apart; then the finger rests at the end, reporting its place as a resting
        // finger does, for longer than the velocity window (Robolectric's is 200 ms of event time), so
        // the view sees it stop and nothing is flung when it lifts.
        long down = SystemClock.uptimeMillis(), still = Long.MAX_VALUE;
        for (int step = 0; window != null; step++) {
            boolean lift = SystemClock.uptimeMillis() - still > 250;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : lift ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = path[0] + (path[2] - path[0]) * Math.min(step, 9) / 9, y = path[1] + (path[3] - path[1]) * Math.min(step, 9) / 9;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            if (step == 9) still = SystemClock.uptimeMillis();
            if (lift) break;
            settle(30);
        }
        System.out.println(window == null ? "nothing to drag at " + from
                : "dragged " + from + " to " + (seek != null ? seek.getProgress() : to));
    }

    /** The topmost shown window under the screen's pixel x,y; at gets its place on the screen. */
    private static View windowUnder(float x, float y, int[] at) {
        View under = null;
        for (View w : windows()) {
            w.getLocationOnScreen(at);
            if (x >= at[0] && y >= at[1] && x < at[0] + w.getWidth() && y < at[1] + w.getHeight()) under = w;
        }
        if (under != null) under.getLocationOnScreen(at);
        return under;
    }

    /** Two fingers pressed on a diagonal around the screen's pixel "X,Y", moved apart or together to scale times their span, and lifted. */
    private void pinch(String centre, float scale) throws InterruptedException {
        String[] c = centre.split(",");
        int[] at = new int[2];
        View window = windowUnder(Float.parseFloat(c[0]), Float.parseFloat(c[1]), at);
        float x = Float.parseFloat(c[0]) - at[0], y = Float.parseFloat(c[1]) - at[1];
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        long down = SystemClock.uptimeMillis();
        // Down, the second finger down, ten moves, the second finger up, up.
        for (int step = 0; window != null && step <= 13; step++) {
            float half = 50 * (1 + (scale - 1) * Math.max(0, Math.min(step - 1, 10)) / 10f);
            MotionEvent.PointerCoords[] places = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            places[0].x = x - half;
            places[0].y = y - half;
            places[1].x = x + half;
            places[1].y = y + half;
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : step == 12 ? MotionEvent.ACTION_POINTER_UP | second : step == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int count = step == 0 || step == 13 ? 1 : 2;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
            settle(30);
        }
        System.out.println(window == null ? "nothing to pinch at " + centre : "pinched " + centre + " to " + scale);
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
            if (next != null && next.intent.getComponent() == null) {
                // An intent no screen here answers, such as the share chooser, is printed.
                Intent inner = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started " + next.intent + " " + next.intent.getExtras() + (inner != null ? " " + inner.getExtras() : ""));
                continue;
            }
            if (next != null) {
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
