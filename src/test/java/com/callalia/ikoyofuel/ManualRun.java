package com.callalia.ikoyofuel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The start runner: does the host's part (Robolectric stands in for the device), starts the app's
 * launcher activity after the Application, and takes typed commands on stdin:
 * start CLASS [key=value ...] | push JSON | click ID | longclick ID | type ID TEXT | ime ID | back | key NAME | rate ID STARS
 * | pick ID|N VALUE | tapat ID X Y | link WORDS | notification | texts | shot FILE | idle [SECONDS] | quit.
 * Run it with: mvn -q test-compile exec:java
 */
public class ManualRun {
    public static void main(String[] args) {
        // what the host reports on a device; MultiDex reads it
        System.setProperty("java.vm.version", "2.1.0");
        // the device's media store takes the file paths the app gives it (the app targets SDK 28);
        // Robolectric's stand-in for it refuses them, so it is not installed (the pom sets the same)
        // and the host's own (DeviceMediaStore, set up by DeviceApplication) stands in
        System.setProperty("robolectric.installFakeMediaProvider", "false");
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /** open activities, top first, with the request code each was started with (-1 for none) */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Deque<Integer> requestCodes = new ArrayDeque<>();
        private final Set<Thread> hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
        private Application app;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // the backend stand-in, on a free loopback port; the app's ApiClient reads this setting
            // (given on the command line: a backend already running, e.g. shared by two runners as two devices)
            if (System.getProperty("ikoyofuel.api.url") == null) {
                System.setProperty("ikoyofuel.api.url", BackendServer.start(0).baseUrl());
            }
            hostThreads.addAll(Thread.getAllStackTraces().keySet());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                open(launch, -1);
                follow();
            } else {
                System.out.println("no launcher activity in the manifest: start one with start CLASS [key=value ...]");
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                String[] cmd = line.trim().split("\\s+", 3);
                try {
                    if (cmd[0].equals("quit")) {
                        break;
                    } else if (cmd[0].isEmpty()) {
                        continue;
                    }
                    command(cmd, line);
                    ShadowLooper.idleMainLooper();
                    follow();
                } catch (Exception e) {
                    System.out.println("failed: " + e);
                }
            }
        }

        private void command(String[] cmd, String line) throws Exception {
            switch (cmd[0]) {
                case "start":
                    Intent intent = new Intent(app, Class.forName(cmd[1]));
                    for (String extra : line.trim().split("\\s+")) {
                        if (extra.contains("=")) {
                            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                        }
                    }
                    open(intent, -1);
                    break;
                case "push":
                    // a pass-through message, delivered as the push service would
                    PushManager.getInstance().deliverPayload(app, line.trim().substring(4).trim());
                    break;
                case "click":
                    tap(find(cmd[1]));
                    break;
                case "longclick":
                    longTap(find(cmd[1]));
                    break;
                case "type":
                    TextView input = (TextView) find(cmd[1]);
                    // the field takes the focus, as a tap on it does
                    if (input.requestFocus() && input.getRootView() == top().getWindow().getDecorView()) {
                        Shadows.shadowOf(top()).setCurrentFocus(input);
                    }
                    input.setText(cmd.length > 2 ? cmd[2] : "");
                    break;
                case "ime":
                    // the keyboard's action key (search, done, ...) as the field declares it
                    TextView field = (TextView) find(cmd[1]);
                    int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    field.onEditorAction(action == EditorInfo.IME_NULL ? EditorInfo.IME_ACTION_DONE : action);
                    break;
                case "back":
                    if (dialog() != null) {
                        dialog().onBackPressed();
                    } else if (popup() != null) {
                        popup().dismiss();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "key":
                    // a key of the device, down and up, to the window in front: a page's onKeyDown hears it
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + cmd[1].toUpperCase(Locale.ROOT));
                    if (code == KeyEvent.KEYCODE_UNKNOWN) {
                        throw new IllegalArgumentException("no key " + cmd[1]);
                    }
                    press(code);
                    break;
                case "rate":
                    rate((RatingBar) find(cmd[1]), Float.parseFloat(cmd[2]));
                    break;
                case "pick":
                    turn(picker(cmd[1]), Integer.parseInt(cmd[2]));
                    // once touched, the wheel draws its value itself, in no text view
                    System.out.println("(wheel at " + cmd[2] + ")");
                    break;
                case "tapat":
                    String[] point = line.trim().split("\\s+");
                    View target = find(point[1]);
                    tapAt(target, Float.parseFloat(point[2]), Float.parseFloat(point[3]));
                    System.out.println("(tapped at " + point[2] + "," + point[3] + " of " + target.getWidth() + "x" + target.getHeight() + ")");
                    break;
                case "link":
                    link(line.trim().substring(4).trim());
                    break;
                case "notification":
                    tapNotification();
                    break;
                case "texts":
                    if (!stack.isEmpty()) {
                        System.out.println("[" + top().getClass().getName() + "]");
                        dump(top().getWindow().getDecorView());
                    }
                    if (dialog() != null) {
                        System.out.println("[dialog]");
                        dump(dialog().getWindow().getDecorView());
                    }
                    if (popup() != null) {
                        System.out.println("[popup]");
                        dump(popup().getContentView());
                    }
                    for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
                        System.out.println("[notification] " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                                + ": " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
                    }
                    Toast toast = ShadowToast.getLatestToast();
                    if (toast != null) {
                        System.out.println("[toast]");
                        View text = toast.getView() == null ? null
                                : toast.getView().findViewById(com.albetia.hhbaseutils.R.id.hh_tv_toast_content);
                        if (text instanceof TextView) {
                            // the app's toasts show their text in their own view, never on screen here
                            System.out.println(((TextView) text).getText());
                        } else if (toast.getView() != null) {
                            dump(toast.getView());
                        } else {
                            System.out.println(ShadowToast.getTextOfLatestToast());
                        }
                    }
                    break;
                case "shot":
                    View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    File out = new File(cmd.length > 1 ? cmd[1] : "target/shot.png");
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    System.out.println("wrote " + out.getAbsolutePath());
                    break;
                case "idle":
                    idle(cmd.length > 1 ? Integer.parseInt(cmd[1]) : 0);
                    break;
                default:
                    System.out.println("? " + line);
            }
        }

        /** the key pressed and let go in the window in front (the open dialog, else the open popup, else the activity), as the device delivers it */
        private void press(int code) {
            View window = windows().get(0).getRootView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }

        /** a finger's touch on the bar at the middle of the step that gives those stars, as the user sets them */
        private static void rate(RatingBar bar, float stars) {
            int progress = Math.round(stars * bar.getMax() / bar.getNumStars());
            if (stars < 0 || stars > bar.getNumStars() || Math.abs(progress - stars * bar.getMax() / bar.getNumStars()) > 1e-3) {
                throw new IllegalArgumentException("the bar takes 0 to " + bar.getNumStars() + " stars in steps of " + bar.getStepSize());
            }
            int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            float x = progress == 0 ? 0 : bar.getPaddingLeft() + width * (progress - 0.5f) / bar.getMax();
            tapAt(bar, x, bar.getHeight() / 2f);
        }

        /** the wheel picker with that id name, or the Nth one (from 1, left to right) in the open dialog, popup or activity */
        private NumberPicker picker(String name) {
            if (!name.matches("\\d+")) {
                return (NumberPicker) find(name);
            }
            List<NumberPicker> wheels = new ArrayList<>();
            for (View window : windows()) {
                if (wheels.isEmpty()) {
                    wheels(window, wheels);
                }
            }
            int n = Integer.parseInt(name);
            if (n < 1 || n > wheels.size()) {
                throw new IllegalArgumentException("no wheel " + name + " (" + wheels.size() + " shown)");
            }
            return wheels.get(n - 1);
        }

        private static void wheels(View v, List<NumberPicker> out) {
            if (v instanceof NumberPicker && v.isShown()) {
                out.add((NumberPicker) v);
            }
            for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }

        /**
         * turns the wheel to the value as a finger does: a drag a row at a time (up for a higher value), so the
         * wheel scrolls and its change listener hears each row it passes; then the finger rests and lifts
         */
        private static void turn(NumberPicker wheel, int value) {
            if (value < wheel.getMinValue() || value > wheel.getMaxValue()) {
                throw new IllegalArgumentException("the wheel holds " + wheel.getMinValue() + " to " + wheel.getMaxValue());
            }
            // the height of a row, as the wheel lays its rows out
            int row = ReflectionHelpers.getField(wheel, "mSelectorElementHeight");
            int direction = value > wheel.getValue() ? -1 : 1;
            float x = wheel.getWidth() / 2f;
            float y = wheel.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            long time = down;
            send(wheel, MotionEvent.ACTION_DOWN, down, time, x, y);
            // past the touch slop the wheel follows the finger
            y += direction * (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1);
            send(wheel, MotionEvent.ACTION_MOVE, down, time += 100, x, y);
            for (int before = -1; row > 0 && wheel.getValue() != value && wheel.getValue() != before; ) {
                before = wheel.getValue();
                y += direction * row;
                send(wheel, MotionEvent.ACTION_MOVE, down, time += 100, x, y);
            }
            send(wheel, MotionEvent.ACTION_MOVE, down, time += 1000, x, y);
            send(wheel, MotionEvent.ACTION_UP, down, time, x, y);
            if (wheel.getValue() != value) {
                throw new IllegalStateException("the wheel stopped at " + wheel.getValue());
            }
        }

        /** a tap at (x, y) of the view, in its pixels: a finger down and up there */
        private static void tapAt(View v, float x, float y) {
            long down = SystemClock.uptimeMillis();
            send(v, MotionEvent.ACTION_DOWN, down, down, x, y);
            send(v, MotionEvent.ACTION_UP, down, down + 50, x, y);
        }

        private static void send(View v, int action, long down, long time, float x, float y) {
            MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }

        /** taps the link showing those words in a text on screen (the open dialog's first, then the popup's, then the page's) */
        private void link(String words) {
            for (View root : windows()) {
                if (link(root, words)) {
                    return;
                }
            }
            throw new IllegalArgumentException("no link " + words);
        }

        private static boolean link(View v, String words) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText() instanceof Spanned) {
                Spanned text = (Spanned) ((TextView) v).getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    if (words.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                        span.onClick(v);
                        return true;
                    }
                }
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (link(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
            return false;
        }

        /** taps the newest notification: its content intent is sent, and the status bar takes away one that cancels itself */
        private void tapNotification() throws PendingIntent.CanceledException {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification newest = null;
            for (StatusBarNotification n : manager.getActiveNotifications()) {
                if (newest == null || n.getPostTime() >= newest.getPostTime()) {
                    newest = n;
                }
            }
            if (newest == null) {
                throw new IllegalStateException("no notification");
            }
            PendingIntent content = newest.getNotification().contentIntent;
            if (content == null || Shadows.shadowOf(content).getSavedIntent() == null) {
                System.out.println("(the notification opens nothing)");
                return;
            }
            if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(newest.getTag(), newest.getId());
            }
            content.send();
        }

        /** waits for the app's worker threads, then runs what they posted; SECONDS also lets that much time pass */
        private void idle(int seconds) {
            AppTestCase.awaitAppWork(hostThreads);
            if (seconds > 0) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            }
        }

        /** opens activities the last command started, and closes the top one once it finishes */
        private void follow() {
            for (int guard = 0; guard < 10 && !stack.isEmpty(); guard++) {
                // one list for the whole process: starts from the application context come here too
                ShadowActivity.IntentForResult next = Shadows.shadowOf(top()).getNextStartedActivityForResult();
                if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    // the host's permission dialog, answered "allow"
                    String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    Shadows.shadowOf(app).grantPermissions(names);
                    int[] results = new int[names.length];
                    // answered through the activity's result path, which also ends its pending request
                    Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                    Shadows.shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, answer);
                    System.out.println("(permissions allowed: " + String.join(", ", names) + ")");
                } else if (next != null) {
                    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                        takePicture(next);
                    } else if (AppTestCase.CROP.equals(next.intent.getAction())) {
                        // the host's crop app
                        int result = AppTestCase.crop(app, next.intent);
                        System.out.println(result == Activity.RESULT_OK ? "(crop: picture cropped)" : "(crop: nothing to crop)");
                        Shadows.shadowOf(top()).receiveResult(next.intent, result, null);
                    } else if (next.intent.getComponent() == null) {
                        System.out.println("(no activity here for " + next.intent + ")");
                    } else {
                        open(next.intent, next.requestCode);
                    }
                } else if (top().isFinishing()) {
                    ShadowActivity finished = Shadows.shadowOf(top());
                    ActivityController<? extends Activity> done = stack.pop();
                    int requestCode = requestCodes.pop();
                    done.pause().stop().destroy();
                    if (stack.isEmpty()) {
                        System.out.println("all activities closed");
                        return;
                    }
                    if (requestCode >= 0) {
                        Shadows.shadowOf(top()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.peek().restart().resume().windowFocusChanged(true);
                    System.out.println("back to " + top().getClass().getName());
                } else {
                    return;
                }
                ShadowLooper.idleMainLooper();
            }
        }

        /** the host's camera app: the picture named by ikoyofuel.camera.picture goes where the page asked */
        private void takePicture(ShadowActivity.IntentForResult next) {
            String picture = System.getProperty("ikoyofuel.camera.picture");
            Uri output = next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            int result = Activity.RESULT_CANCELED;
            if (picture != null && output != null) {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    Files.copy(new File(picture).toPath(), out);
                    result = Activity.RESULT_OK;
                } catch (IOException e) {
                    System.out.println("(camera: " + e + ")");
                }
            }
            System.out.println(result == Activity.RESULT_OK ? "(camera: picture taken)" : "(camera: no picture; set -Dikoyofuel.camera.picture=FILE)");
            Shadows.shadowOf(top()).receiveResult(next.intent, result, null);
        }

        private void open(Intent intent, int requestCode) {
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty()) {
                    stack.peek().windowFocusChanged(false).pause().stop();
                }
                // the window gains focus once shown, as on a device
                stack.push(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
                requestCodes.push(requestCode);
                AppTestCase.createSurfaces(top().getWindow().getDecorView());
                System.out.println("started " + cls.getName());
            } catch (ClassNotFoundException e) {
                System.out.println("no class " + intent.getComponent().getClassName());
            }
        }

        private Activity top() {
            return stack.peek().get();
        }

        private Dialog dialog() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && inFront(dialog.getContext()) ? dialog : null;
        }

        private PopupWindow popup() {
            PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() && inFront(popup.getContentView().getContext()) ? popup : null;
        }

        /** the windows in front, nearest first: the open dialog, the open popup (its content), the activity */
        private List<View> windows() {
            List<View> windows = new ArrayList<>();
            if (dialog() != null) {
                windows.add(dialog().getWindow().getDecorView());
            }
            if (popup() != null) {
                windows.add(popup().getContentView());
            }
            if (!stack.isEmpty()) {
                windows.add(top().getWindow().getDecorView());
            }
            return windows;
        }

        /** a window of a page under the top one is behind that page */
        private boolean inFront(Context context) {
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return !(context instanceof Activity) || stack.isEmpty() || context == top();
        }

        /** a long press on the view; in a list or grid, a view that takes none itself presses its row */
        private static void longTap(View v) {
            for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
                if (t.isLongClickable()) {
                    t.performLongClick();
                    return;
                }
                if (t.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) t.getParent();
                    int position = list.getPositionForView(t);
                    if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, t, position, list.getItemIdAtPosition(position));
                    }
                    return;
                }
            }
        }

        /** the view with that id name in the open dialog, the open popup, or the activity */
        private View find(String idName) {
            if (idName.startsWith("text:")) {
                // a view without an id, by the text it shows
                View view = null;
                for (View window : windows()) {
                    view = view == null ? AppTestCase.byText(window, idName.substring(5)) : view;
                }
                if (view == null) {
                    throw new IllegalArgumentException("no view showing " + idName.substring(5));
                }
                return view;
            }
            // NAME[N]: the N-th view with that id (a grid's cells, a list's rows)
            int nth = idName.matches(".+\\[\\d+]") ? Integer.parseInt(idName.replaceAll(".*\\[(\\d+)]", "$1")) : 1;
            int id = app.getResources().getIdentifier(idName.replaceAll("\\[\\d+]$", ""), "id", app.getPackageName());
            View view = null;
            for (View window : windows()) {
                view = id != 0 && view == null ? withId(window, id, new int[]{nth}) : view;
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + idName);
            }
            return view;
        }

        /** taps the view, or the nearest one holding it that takes taps: a clickable view or a list's row */
        private static void tap(View v) {
            for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
                if (t.hasOnClickListeners() || t.isClickable()) {
                    t.performClick();
                    return;
                }
                if (t.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) t.getParent();
                    int position = list.getPositionForView(t);
                    list.performItemClick(t, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            v.performClick();
        }

        /** the n-th view (counting from 1) with that id under v, in layout order */
        private static View withId(View v, int id, int[] n) {
            if (v.getId() == id && --n[0] == 0) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withId(((ViewGroup) v).getChildAt(i), id, n);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static void dump(View v) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                String name = v.getId() > 0 && (v.getId() >>> 24) != 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                System.out.println(v.getClass().getSimpleName() + " " + name + ": " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    dump(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }
}
