package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map controller (the map SDK needs a native renderer; see README,
 * "Stand-ins under stubs/"). It keeps the camera, the markers, the my-location style and the
 * listeners. A camera move (moveCamera, animateCamera, a drag on the view) calls
 * onCameraChange and onCameraChangeFinish at once; a tap on the view reaches the marker click
 * listener when it lands on a marker, else the map click listener. With my-location enabled,
 * while the view is resumed, the device position ({@link DevicePosition}) goes to the
 * my-location listener on the main looper at once and then at each style interval.
 */
public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** How near (in pixels) to a marker's point a tap counts as a tap on it. */
    private static final float MARKER_HIT_RADIUS = 48f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean locating;
    private OnMyLocationChangeListener myLocationListener;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    private final Runnable reportLocation = new Runnable() {
        @Override
        public void run() {
            Location location = new Location("amap");
            location.setLatitude(DevicePosition.latitude());
            location.setLongitude(DevicePosition.longitude());
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(location);
            }
            handler.postDelayed(this, myLocationStyle.getInterval());
        }
    };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        cameraChanged(true);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocating();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocating();
    }

    private void updateLocating() {
        boolean wanted = myLocationEnabled && resumed;
        if (wanted && !locating) {
            handler.post(reportLocation);
        } else if (!wanted && locating) {
            handler.removeCallbacks(reportLocation);
        }
        locating = wanted;
    }

    private void cameraChanged(boolean finished) {
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            if (finished) {
                cameraListener.onCameraChangeFinish(camera);
            }
        }
    }

    /** A tap at (x, y) on a view of the given size. */
    void tap(float x, float y, int width, int height) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            double[] p = toWorld(marker.getPosition());
            double[] c = toWorld(camera.target);
            double dx = p[0] - c[0] - (x - width / 2f);
            double dy = p[1] - c[1] - (y - height / 2f);
            if (Math.hypot(dx, dy) <= MARKER_HIT_RADIUS) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y, width, height));
        }
    }

    /** A drag moving the map content by (dx, dy) pixels; finished at the end of the gesture. */
    void drag(float dx, float dy, boolean finished) {
        double[] c = toWorld(camera.target);
        camera = new CameraPosition(fromWorld(c[0] - dx, c[1] - dy), camera.zoom, camera.tilt,
                camera.bearing);
        cameraChanged(finished);
    }

    private LatLng fromScreen(float x, float y, int width, int height) {
        double[] c = toWorld(camera.target);
        return fromWorld(c[0] + x - width / 2f, c[1] + y - height / 2f);
    }

    // Web Mercator pixels at the camera's zoom: 256 pixels for the whole world at zoom 0.
    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double[] toWorld(LatLng latLng) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[]{(latLng.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }
}
