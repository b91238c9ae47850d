package com.callalia.ikoyofuel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchAsksForAgreementThenOpensMainAndSecondLaunchGoesStraightOn() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog privacy = dialog();
        assertNotNull("the privacy dialog", privacy);
        click(privacy.findViewById(R.id.tv_privacy_ok));
        idleFor(3);
        follow(splash, MainActivity.class);

        SplashActivity again = start(SplashActivity.class);
        assertNull(dialog());
        idleFor(3);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
