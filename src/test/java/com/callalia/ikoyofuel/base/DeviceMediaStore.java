/*
 * Keeps an in-memory image table keyed by file path, fed from two sources: rows inserted with a
 * DATA path, and pictures found in the gallery folder at each lookup. Every public operation
 * except onCreate goes through matching, which checks the uri, scans the gallery and filters by
 * the selection. query then sorts with order and builds each row through value, which reads size
 * and folder from the file itself. The public methods share images and lastId and are
 * synchronized. Ids come from a counter that only grows, so a deleted row's id is not handed out
 * again.
 */
package com.callalia.ikoyofuel.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's media store (authority "media", set up by DeviceApplication), as a phone keeps it
 * for an app that targets SDK 28: its images are the pictures in the gallery folder that the
 * setting ikoyofuel.gallery names, found as the media scanner finds them, and the rows the app
 * inserts by file path (MediaStore.Images.Media.DATA). Queries take a projection, a selection of
 * "column=?" terms joined by AND, and a sort order "column [asc|desc], ..."; an image's uri opens
 * its file.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * The columns returned when no projection is given, and the only names that value accepts.
     */
    private static final String[] COLUMNS = {ImageColumns._ID, ImageColumns.DATA, ImageColumns.DISPLAY_NAME,
            ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.MIME_TYPE, ImageColumns.SIZE, ImageColumns.DATE_ADDED,
            ImageColumns.ORIENTATION};
    /**
     * Code 1 is the whole image collection and code 2 one image by numeric id; matching, getType
     * and openFile branch on these codes.
     */
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(MediaStore.AUTHORITY, "external/images/media", 1);
        URIS.addURI(MediaStore.AUTHORITY, "external/images/media/#", 2);
    }

    /** the images by file path, in the order the store took them */
    private final Map<String, ContentValues> images = new LinkedHashMap<>();
    /**
     * The last id handed out; add pre-increments it, so the first image gets 1.
     */
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        // Without a sort order the rows keep the map's order, which is the order the rows were
        // first taken in.
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            found.sort(order(sortOrder));
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues image : found) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // value checks each requested column, so a projection naming an unknown column
                // fails with IllegalArgumentException.
                row[i] = value(image, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Called only to check the uri and scan the gallery; its result is not used.
        matching(uri, null, null);
        String path = values == null ? null : values.getAsString(ImageColumns.DATA);
        if (path == null) {
            // Without a DATA path there is no key for the row, so nothing is stored and null is
            // returned.
            return null;
        }
        // Inserting a path already held updates that row instead of adding a second one; a new
        // row's date added is the current time in seconds.
        ContentValues image = images.containsKey(path) ? images.get(path) : add(path, System.currentTimeMillis() / 1000);
        set(image, values);
        // The collection uri with the row's id appended is what code 2 matches in later queries
        // and in openFile.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.getAsLong(ImageColumns._ID));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues image : found) {
            set(image, values);
        }
        // Returns how many rows matched, whether or not the values changed anything.
        return found.size();
    }

    /** takes the images out of the store; their files, the user's own pictures on the host, stay */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues image : found) {
            // Rows are keyed by path, so this drops exactly that row; a picture still in the
            // gallery folder is added again by the next scan, with a new id.
            images.remove(image.getAsString(ImageColumns.DATA));
        }
        return found.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        // The collection uri gets the directory type without looking at any rows.
        if (URIS.match(uri) == 1) {
            return "vnd.android.cursor.dir/image";
        }
        List<ContentValues> found = matching(uri, null, null);
        // A single image's type is its MIME_TYPE, or null when no row has that id.
        return found.isEmpty() ? null : found.get(0).getAsString(ImageColumns.MIME_TYPE);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only a single-image uri can be opened; the collection uri ends in FileNotFoundException.
        List<ContentValues> found = URIS.match(uri) == 2 ? matching(uri, null, null) : new ArrayList<>();
        if (found.isEmpty()) {
            throw new FileNotFoundException("no image " + uri);
        }
        // A mode string such as "r" or "rw" becomes ParcelFileDescriptor flags; the descriptor is
        // opened on the row's DATA path.
        return ParcelFileDescriptor.open(new File(found.get(0).getAsString(ImageColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    /** the images the uri and selection name; the gallery folder's new pictures join the store first */
    private List<ContentValues> matching(Uri uri, String selection, String[] selectionArgs) {
        int match = URIS.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // An unknown uri fails at once, before the gallery is scanned.
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        scanGallery();
        // Splits on AND in any letter case with whitespace around it: "_data = ? and mime_type=?"
        // gives two terms.
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.trim().split("(?i)\\s+and\\s+");
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues image : images.values()) {
            // For a single-image uri, the row's id must equal the number in the uri's last
            // segment.
            boolean matches = match == 1 || image.getAsLong(ImageColumns._ID) == ContentUris.parseId(uri);
            for (int i = 0; matches && i < terms.length; i++) {
                String[] term = terms[i].split("\\s*=\\s*");
                // Each term must be exactly "column = ?"; literals and other operators are
                // refused. The i-th term is compared with selectionArgs[i], so the arguments must
                // follow the order of the terms.
                if (term.length != 2 || !term[1].trim().equals("?")) {
                    throw new IllegalArgumentException("selection not taken: " + selection);
                }
                // Compares the value's string form: an _id of 3 matches "3", and a missing value
                // reads as "null".
                matches = String.valueOf(value(image, term[0].trim())).equals(selectionArgs[i]);
            }
            if (matches) {
                found.add(image);
            }
        }
        return found;
    }

    /** the gallery folder's pictures that the store does not hold yet, newest last */
    private void scanGallery() {
        String folder = System.getProperty("ikoyofuel.gallery");
        // When the setting is absent, or listFiles returns null for the path, no scan takes place.
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files == null) {
            return;
        }
        // Oldest modified first, with the name breaking ties, so newer pictures get higher ids.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            // Only regular files with a known image extension that are not yet held are added;
            // their date added is the file's modified time in seconds.
            if (file.isFile() && mimeType(file.getName()) != null && !images.containsKey(file.getAbsolutePath())) {
                add(file.getAbsolutePath(), file.lastModified() / 1000);
            }
        }
    }

    /** the values given, but an image keeps its id and file */
    private static void set(ContentValues image, ContentValues values) {
        // Kept before putAll so that values naming _ID or DATA cannot change the row's id or the
        // path it is keyed by.
        Long id = image.getAsLong(ImageColumns._ID);
        String path = image.getAsString(ImageColumns.DATA);
        image.putAll(values);
        image.put(ImageColumns._ID, id);
        image.put(ImageColumns.DATA, path);
    }

    private ContentValues add(String path, long dateAdded) {
        ContentValues image = new ContentValues();
        image.put(ImageColumns._ID, ++lastId);
        image.put(ImageColumns.DATA, path);
        // The display name is the file name: "/s/Pictures/a.jpg" gives "a.jpg".
        image.put(ImageColumns.DISPLAY_NAME, new File(path).getName());
        image.put(ImageColumns.MIME_TYPE, mimeType(path));
        image.put(ImageColumns.DATE_ADDED, dateAdded);
        images.put(path, image);
        return image;
    }

    /** a column of the image; the size and folder come from its file as it is now */
    private static Object value(ContentValues image, String column) {
        // Every row has DATA, because add always sets it.
        File file = new File(image.getAsString(ImageColumns.DATA));
        switch (column) {
            case ImageColumns.SIZE:
                // Read at query time; a file that is gone gives 0 from File.length.
                return file.length();
            case ImageColumns.BUCKET_DISPLAY_NAME:
                // The parent folder's name: "/s/Pictures/a.jpg" gives "Pictures".
                return file.getParentFile() == null ? null : file.getParentFile().getName();
            case ImageColumns.ORIENTATION:
                // Orientation is always reported as 0.
                return 0;
            default:
                if (!Arrays.asList(COLUMNS).contains(column)) {
                    throw new IllegalArgumentException("no such column: " + column);
                }
                // The remaining known columns come from the row as add and set left them.
                return image.get(column);
        }
    }

    /** "column [asc|desc], ..." as a comparison of images: numbers as numbers, no value first */
    private static Comparator<ContentValues> order(String sortOrder) {
        // Starts from an all-equal comparator so that each term can be chained with thenComparing;
        // later terms only break ties.
        Comparator<ContentValues> order = (a, b) -> 0;
        for (String term : sortOrder.trim().split("\\s*,\\s*")) {
            String[] parts = term.split("\\s+");
            Comparator<ContentValues> byColumn = (a, b) -> compare(value(a, parts[0]), value(b, parts[0]));
            // Anything other than desc, or no direction at all, sorts ascending: "date_added desc,
            // _id" sorts newest first, then by id.
            order = order.thenComparing(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? byColumn.reversed() : byColumn);
        }
        return order;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            // A null value sorts before any other value, and two nulls are equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            // Numbers compare by value, so 10 sorts after 9, the reverse of comparing them as
            // strings.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed or non-numeric values fall back to comparing their strings.
        return a.toString().compareTo(b.toString());
    }

    private static String mimeType(String name) {
        // Locale.US makes the lowercasing independent of the default locale: "PHOTO.JPG" becomes
        // "photo.jpg", which gives image/jpeg.
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        for (String type : new String[]{"png", "gif", "bmp", "webp"}) {
            if (lower.endsWith("." + type)) {
                return "image/" + type;
            }
        }
        // Any other extension gives null, which scanGallery uses to skip files that are not
        // images.
        return null;
    }
}
