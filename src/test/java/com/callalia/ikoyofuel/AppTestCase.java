package com.callalia.ikoyofuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.albetia.hhbaseutils.model.HHSystemPhotoModel;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * What the app's tests share: the backend stand-in on a free loopback port for each test, pages
 * started as the host starts them, and waiting for the app's worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** seeded in stubs/server/data.json: a verified driver with a pay password and balances */
    protected static final String DRIVER_PHONE = "13800000001";
    protected static final String PASSWORD = "pass1234";
    /** the system crop's action */
    static final String CROP = "com.android.camera.action.CROP";

    protected BackendServer server;
    private Set<Thread> hostThreads;
    /** the device's gallery, empty for each test: the folder whose pictures its media store holds */
    private File gallery;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("ikoyofuel.api.url", server.baseUrl());
        hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
        gallery = Files.createTempDirectory("gallery").toFile();
        System.setProperty("ikoyofuel.gallery", gallery.getPath());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("ikoyofuel.gallery");
    }

    /** starts a page with string extras (key, value, ...); its window gains focus as on a device */
    protected <T extends Activity> T start(Class<T> page, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent, page);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> page) {
        T activity = Robolectric.buildActivity(page, intent).setup().windowFocusChanged(true).get();
        createSurfaces(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    /** the host gives each SurfaceView of a shown page its surface */
    static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            SurfaceHolder holder = Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** the page that {@code from} started last, checked to be {@code page}, started in turn */
    protected <T extends Activity> T follow(Activity from, Class<T> page) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started from " + from.getClass().getSimpleName(), next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return start(next, page);
    }

    /** an app worker pausing on its way (a timed wait in the app's own code) is still busy */
    private static boolean pausing(Thread t) {
        if (t.getState() != Thread.State.TIMED_WAITING) {
            return false;
        }
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().startsWith("com.callalia.") || e.getClassName().startsWith("com.albetia.")) {
                return true;
            }
        }
        return false;
    }

    /** waits for the app's worker threads, then runs what they posted on the main thread */
    protected void idle() {
        awaitAppWork(hostThreads);
    }

    /** waits for the app's worker threads (those not in hostThreads), then runs what they posted on the main thread */
    static void awaitAppWork(Set<Thread> hostThreads) {
        long end = System.currentTimeMillis() + 30000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // the JDK's file watcher and native graphics' render thread never end: not app work
                if (!hostThreads.contains(t) && t != Thread.currentThread() && !t.getName().equals("FileSystemWatchService")
                        && !t.getName().equals("RenderThread")
                        && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED || pausing(t))) {
                    busy = true;
                    try {
                        t.join(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // what a worker posted as it ended may start the next one
            busy |= !Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** lets time pass on the main looper (timers, delayed messages), then waits as idle() does */
    protected void idleFor(int seconds) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    /** types into the view, which takes the focus as a tap on it does */
    protected void type(Activity page, int id, String text) {
        TextView view = page.findViewById(id);
        view.requestFocus();
        Shadows.shadowOf(page).setCurrentFocus(view);
        view.setText(text);
    }

    protected void click(Activity page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** the view under root that shows exactly this text */
    protected TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the row or cell of a list or grid that shows this text */
    protected void clickItem(AdapterView<?> list, String text) {
        TextView shown = withText(list, text);
        assertNotNull("no item shows " + text, shown);
        int position = list.getPositionForView(shown);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** hands the result that the finished page {@code child} leaves back to {@code parent}, which started it for one */
    protected void returnResult(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** the text of the latest toast; the app's toasts show it in their own view */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View text = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(com.albetia.hhbaseutils.R.id.hh_tv_toast_content);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** the host's camera app answers the page's last picture request: the picture goes where the page asked */
    protected void takePicture(Activity page, File picture) throws IOException {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            Files.copy(picture.toPath(), out);
        }
        Shadows.shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** a small picture (PNG) on the host */
    protected static String picture() throws IOException {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * The user's gallery holds these pictures (copied into it); in the photo picker that the page
     * opened, the user taps them and confirms, and the page gets the picker's answer.
     */
    protected void pickFromGallery(Activity page, String... pictures) throws IOException {
        List<String> inGallery = new ArrayList<>();
        for (String picture : pictures) {
            File copy = new File(gallery, new File(picture).getName());
            Files.copy(new File(picture).toPath(), copy.toPath());
            inGallery.add(copy.getPath());
        }
        HHSelectPhotoActivity picker = follow(page, HHSelectPhotoActivity.class);
        GridView grid = picker.findViewById(com.albetia.hhbaseutils.R.id.hh_gv_photo);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // a frame draws the cells
        idle();
        for (String picture : inGallery) {
            int position = 0;
            while (!((HHSystemPhotoModel) grid.getAdapter().getItem(position)).getFilePath().equals(picture)) {
                position++;
            }
            // the cell, as the grid lays it out, shows its picture at the item's height (110dp)
            View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
            assertEquals(Math.round(110 * picker.getResources().getDisplayMetrics().density), cell.getHeight());
            ImageView photo = cell.findViewById(com.albetia.hhbaseutils.R.id.hh_iv_photo);
            // Glide decodes on its own threads, made by an earlier test as often as not
            for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
                LockSupport.parkNanos(50_000_000L);
                idle();
            }
            assertNotNull(photo.getDrawable());
            grid.performItemClick(cell, position, position);
        }
        click(picker, com.albetia.hhbaseutils.R.id.hh_tv_title_right);
        returnResult(page, picker);
    }

    /** the host's crop app answers the page's last crop request */
    protected void crop(Activity page) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CROP, request.intent.getAction());
        Shadows.shadowOf(page).receiveResult(request.intent, crop(page, request.intent), null);
        idle();
    }

    /**
     * The host's crop app (shared with the start runner): the picture the request names is written,
     * as it is, where the request asks (its output extra); RESULT_CANCELED where there is nothing to crop.
     */
    static int crop(Context context, Intent request) {
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (request.getData() == null || output == null) {
            return Activity.RESULT_CANCELED;
        }
        try (InputStream in = context.getContentResolver().openInputStream(request.getData());
             OutputStream out = context.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
            return Activity.RESULT_OK;
        } catch (IOException e) {
            return Activity.RESULT_CANCELED;
        }
    }

    /** the open popup window, or null */
    protected PopupWindow popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** taps the view showing text under root (or the nearest view holding it that takes taps, or its list row) */
    protected void tap(View root, String text) {
        View v = byText(root, text);
        assertNotNull("nothing shows " + text, v);
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.hasOnClickListeners() || t.isClickable()) {
                click(t);
                return;
            }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int position = list.getPositionForView(t);
                list.performItemClick(t, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        click(v);
    }

    /** the texts shown under v, in order; for a list, of every row as its adapter lays them out */
    protected List<String> allTexts(View v) {
        return allTexts(v, 0);
    }

    /** the texts shown under v by views with this id (any id: 0), as allTexts(v) finds them */
    protected List<String> allTexts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.addAll(allTexts(list.getAdapter().getView(i, null, list), id));
            }
        } else if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            if (id == 0 || v.getId() == id) {
                out.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** logs in through the login page with phone and password, as a user does */
    protected UserLoginActivity logIn(String phone, String password) {
        UserLoginActivity login = start(UserLoginActivity.class);
        type(login, R.id.et_password_login_account, phone);
        type(login, R.id.et_password_login_password, password);
        click(login, R.id.tv_do_login);
        return login;
    }
}
