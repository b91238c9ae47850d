package com.callalia.ikoyofuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.callalia.ikoyofuel.activity.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    protected BackendServer server;
    private Set<Thread> hostThreads;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("ikoyofuel.api.url", server.baseUrl());
        hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    @After
    public void stopBackend() {
        server.stop();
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
        idle();
        return activity;
    }

    /** the page that {@code from} started last, checked to be {@code page}, started in turn */
    protected <T extends Activity> T follow(Activity from, Class<T> page) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started from " + from.getClass().getSimpleName(), next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return start(next, page);
    }

    /** waits for the app's worker threads, then runs what they posted on the main thread */
    protected void idle() {
        long end = System.currentTimeMillis() + 30000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // the JDK's file watcher polls natively and never ends: not app work
                if (!hostThreads.contains(t) && t != Thread.currentThread() && !t.getName().equals("FileSystemWatchService")
                        && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                    busy = true;
                    try {
                        t.join(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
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

    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // the app's toasts show their own view; its text is the message
        return toast != null && toast.getView() != null ? texts(toast.getView(), 0).get(0) : ShadowToast.getTextOfLatestToast();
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

    /** the texts shown under v by views with this id (any id: 0), in order; for a list, of every row its adapter lays out */
    protected List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.addAll(texts(list.getAdapter().getView(i, null, list), id));
            }
        } else if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            if (id == 0 || v.getId() == id) {
                out.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    private static View byText(View v, String text) {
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
