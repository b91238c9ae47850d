/*
 * A minimal HHBaseActivity records what its permissionsGranted and permissionsDenied hooks
 * receive. Each test requests CAMERA and feeds results back through onRequestPermissionsResult,
 * and the assertions show the request code is 3. Results under another code are ignored. When the
 * permission is already held, a request reaches permissionsGranted with no result round trip.
 */
package com.albetia.hhbaseutils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

/**
 * HHActivity's permission flow through the easypermissions stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * A one-permission request shared by both tests.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static class Page extends HHBaseActivity {
        List<String> granted;
        boolean denied;

        @Override
        public View initView() {
            return new View(this);
        }

        @Override
        public void initValues() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void processHandlerMsg(Message msg) {
        }

        @Override
        protected void permissionsGranted(List<String> perms) {
            granted = perms;
        }

        @Override
        protected void permissionsDenied() {
            denied = true;
        }
    }

    @Test
    public void deniedRequestReachesPermissionsDenied() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // Robolectric's application starts with no runtime permissions granted.
        assertFalse(page.hasPermissions(CAMERA));
        page.requestAppPermissions("camera", CAMERA);
        // Robolectric records the last requestPermissions call, including its request code.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(3, request.requestCode);

        // another request code is not this page's request
        page.onRequestPermissionsResult(5, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(page.denied);
        // A denial under code 3 sets denied and leaves granted null.
        page.onRequestPermissionsResult(3, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(page.denied);
        assertNull(page.granted);
    }

    @Test
    public void grantedRequestReachesPermissionsGranted() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        page.requestAppPermissions("camera", CAMERA);
        // A grant under code 3 hands the granted permission names to permissionsGranted.
        page.onRequestPermissionsResult(3, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), page.granted);

        // once held, a request is answered at once
        page.granted = null;
        // Granting at the application level makes hasPermissions true for this page.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(page.hasPermissions(CAMERA));
        page.requestAppPermissions("camera", CAMERA);
        // No onRequestPermissionsResult call was needed, and denied stays false.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), page.granted);
        assertFalse(page.denied);
    }
}
