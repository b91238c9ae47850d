/*
 * Inflates each file in the layout resource folder under the app theme and reports every layout
 * that throws, so one broken layout doesn't hide the others.
 */
package com.callalia.ikoyofuel;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates: each view class it names exists and each resource it uses. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The theme wrapper lets attributes that layouts take from the theme resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            // A file name maps to its R.layout constant, e.g. "main.xml" becomes "main".
            String name = file.getName().replace(".xml", "");
            try {
                // The static field is read with a null receiver; a null parent inflates without
                // layout params.
                inflater.inflate(R.layout.class.getField(name).getInt(null), null);
            } catch (Exception e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
