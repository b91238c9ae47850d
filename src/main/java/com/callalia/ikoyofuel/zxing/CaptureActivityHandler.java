package com.callalia.ikoyofuel.zxing;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalia.ikoyofuel.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import scan.code.core.camera.CameraManager;

/**
 * Runs the scan loop of CaptureActivity: asks the camera for a preview frame, decodes it on a
 * worker thread and either hands the text to the activity or asks for the next frame.
 * decodeMode picks the formats: BARCODE_MODE (one-dimensional codes), QRCODE_MODE, or both
 * (ALL_MODE, 768).
 */
final class CaptureActivityHandler extends Handler {

    static final int BARCODE_MODE = 0x100;
    static final int QRCODE_MODE = 0x200;
    static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, this, formatsFor(decodeMode));
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleResult((String) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // Nothing found in that frame: try the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Scans again after a result was handled.
     */
    void restartPreview() {
        restartPreviewAndDecode();
    }

    /**
     * Stops the scan loop and the decode thread; the camera itself is closed by the activity.
     */
    void quit() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    private static Collection<BarcodeFormat> formatsFor(int decodeMode) {
        Collection<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        return formats;
    }

    /**
     * Worker thread with its own looper: R.id.decode carries a preview frame to decode (obj the
     * luminance bytes, one a pixel, arg1 its width, arg2 its height), R.id.quit ends the thread.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivity activity;
        private final Handler resultHandler;
        private final Collection<BarcodeFormat> formats;
        private final Object lock = new Object();
        private Handler handler;

        DecodeThread(CaptureActivity activity, Handler resultHandler, Collection<BarcodeFormat> formats) {
            this.activity = activity;
            this.resultHandler = resultHandler;
            this.formats = formats;
        }

        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == R.id.decode) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == R.id.quit) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        /**
         * Decodes the scan area of the frame (the whole frame when the area is unknown or does
         * not fit in it) and reports decode_succeeded with the text or decode_failed.
         */
        private void decode(byte[] frame, int width, int height) {
            String text = null;
            if (frame != null && frame.length >= width * height && width > 0 && height > 0) {
                Rect rect = activity.getFramingRect();
                if (rect == null || rect.left < 0 || rect.top < 0 || rect.width() <= 0 || rect.height() <= 0
                        || rect.right > width || rect.bottom > height) {
                    rect = new Rect(0, 0, width, height);
                }
                text = QrImageDecoder.decode(new PlanarYUVLuminanceSource(frame, width, height,
                        rect.left, rect.top, rect.width(), rect.height(), false), formats);
            }
            if (text != null) {
                Message.obtain(resultHandler, R.id.decode_succeeded, text).sendToTarget();
            } else {
                Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
