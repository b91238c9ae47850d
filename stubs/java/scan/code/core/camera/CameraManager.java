package scan.code.core.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the scanner library's camera (a camera device; see README, "Stand-ins under
 * stubs/"). What the camera sees is the picture named by the system property
 * ikoyofuel.scan.picture, read again for every frame; with no picture set it sees a plain grey
 * 1280x720 field. open fails with an IOException when the named picture cannot be read.
 * requestPreviewFrame, while previewing, sends one frame to the handler: message `what`, arg1
 * width, arg2 height, obj the luminance bytes (one byte a pixel, rows top to bottom), as
 * zxing's PlanarYUVLuminanceSource reads them. Frames come as from a preview, at most one each
 * FRAME_INTERVAL_MS: a request sooner than that gets the next frame when it is due.
 */
public final class CameraManager {
    public static final String PICTURE = "ikoyofuel.scan.picture";

    private boolean open;
    private boolean previewing;
    private boolean torch;
    private Point resolution;
    private long nextFrameAt;

    private static final long FRAME_INTERVAL_MS = 100;

    public CameraManager(Context context) {
    }

    public synchronized void open(SurfaceHolder holder) throws IOException {
        Frame frame = readFrame();
        resolution = new Point(frame.width, frame.height);
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void close() {
        open = false;
        previewing = false;
        torch = false;
    }

    public synchronized void startPreview() {
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized void setTorch(boolean on) {
        if (open) {
            torch = on;
        }
    }

    /** The size of the camera's frames; set once open. */
    public Point getResolution() {
        return resolution;
    }

    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (!previewing || handler == null) {
            return;
        }
        Frame frame;
        try {
            frame = readFrame();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        long now = SystemClock.uptimeMillis();
        long delay = Math.max(0, nextFrameAt - now);
        nextFrameAt = now + delay + FRAME_INTERVAL_MS;
        handler.sendMessageDelayed(handler.obtainMessage(message, frame.width, frame.height, frame.luminance), delay);
    }

    private static final class Frame {
        final int width;
        final int height;
        final byte[] luminance;

        Frame(int width, int height, byte[] luminance) {
            this.width = width;
            this.height = height;
            this.luminance = luminance;
        }
    }

    private static Frame readFrame() throws IOException {
        String path = System.getProperty(PICTURE);
        if (path == null) {
            byte[] grey = new byte[1280 * 720];
            java.util.Arrays.fill(grey, (byte) 128);
            return new Frame(1280, 720, grey);
        }
        byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("cannot read the camera picture " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            luminance[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
        }
        return new Frame(width, height, luminance);
    }
}
