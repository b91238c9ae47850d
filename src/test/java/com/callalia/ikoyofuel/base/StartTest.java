/*
 * Checks the splash page. On the first launch it shows the privacy dialog and opens the main page
 * only after agreement and the wait. A later launch skips the dialog. A splash paused during the
 * wait opens nothing until it resumes and waits again. opened drains the queue of started
 * activities, so earlier starts do not leak into later checks.
 */
package com.callalia.ikoyofuel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchAsksForAgreementThenOpensMainAndSecondLaunchGoesStraightOn() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog privacy = dialog();
        assertNotNull("the privacy dialog", privacy);
        click(privacy.findViewById(R.id.tv_privacy_ok));
        // Runs the main looper through the splash wait, after which the main page must have been
        // started.
        idleFor(3);
        follow(splash, MainActivity.class);

        SplashActivity again = start(SplashActivity.class);
        // The agreement from the first launch is remembered, so no dialog appears.
        assertNull(dialog());
        idleFor(3);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // leaving during the wait opens nothing; coming back waits again
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
        // setup and window focus come first so the wait has begun before the pause.
        left.pause();
        idleFor(3);
        assertFalse(opened(left.get(), MainActivity.class));
        left.resume();
        idleFor(3);
        assertTrue(opened(left.get(), MainActivity.class));
    }

    /** whether the page has started {@code next}, among all it started since last asked */
    private static boolean opened(Activity page, Class<?> next) {
        boolean found = false;
        // Loops until the queue is empty, so every intent started so far is consumed rather than
        // only the first; an intent without a component never counts.
        for (Intent started; (started = Shadows.shadowOf(page).getNextStartedActivity()) != null; ) {
            found |= started.getComponent() != null && started.getComponent().getClassName().equals(next.getName());
        }
        return found;
    }
}
