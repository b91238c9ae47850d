package scan.code.core.util;

import android.app.Activity;

/**
 * Stand-in for the scanner library's ambient light manager (a light sensor; see README,
 * "Stand-ins under stubs/"): there is no sensor here, so it never turns the torch on or off.
 */
public final class AmbientLightManager {
    public AmbientLightManager(Activity activity) {
    }

    public void onResult() {
    }

    public void close() {
    }
}
