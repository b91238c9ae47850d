package com.callalia.ikoyofuel.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the text of a QR code (or bar code) in a picture: the picture's luminance goes through
 * zxing's MultiFormatReader.
 */
final class QrImageDecoder {

    /** Longest side a picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 1024;

    private QrImageDecoder() {
    }

    /**
     * @param imagePath a file path or a content: uri of the picture
     * @return the text, or empty text when the picture can't be read or holds no code
     */
    static String decode(Context context, String imagePath) {
        Bitmap bitmap = loadBitmap(context, imagePath);
        String text = bitmap == null ? null : decode(bitmap, null);
        return text == null ? "" : text;
    }

    /**
     * @param formats the formats to look for; null for all
     */
    static String decode(Bitmap bitmap, Collection<BarcodeFormat> formats) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels), formats);
    }

    /**
     * @param formats the formats to look for; null for all
     */
    static String decode(LuminanceSource source, Collection<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (formats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return decode(reader, new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            try {
                return decode(reader, new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (ReaderException e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }

    private static String decode(MultiFormatReader reader, BinaryBitmap binaryBitmap) throws NotFoundException {
        Result result = reader.decodeWithState(binaryBitmap);
        return result.getText();
    }

    private static Bitmap loadBitmap(Context context, String imagePath) {
        if (imagePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readBitmap(context, imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return readBitmap(context, imagePath, options);
    }

    private static Bitmap readBitmap(Context context, String imagePath, BitmapFactory.Options options) {
        try (InputStream in = imagePath.startsWith("content:")
                ? context.getContentResolver().openInputStream(Uri.parse(imagePath)) : new FileInputStream(imagePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
