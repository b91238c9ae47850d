package com.callalia.ikoyofuel.base;

import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The app as the host device runs it (named in robolectric.properties): before the app starts, its
 * shared storage is mounted, as on every phone, as one tree (the public folders such as Pictures at
 * its root, the app's own folders under Android/data, see DeviceStorage), empty at each start, and
 * its media store (DeviceMediaStore) is set up.
 */
public class DeviceApplication extends AlbetiaApplication {
    /** the shared storage's root, one for the whole run: the app keeps paths under it in static fields */
    private static Path storage;

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(emptyStorage());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        super.onCreate();
    }

    private static Path emptyStorage() {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory("storage");
            }
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(storage)).map(Path::toFile).forEach(File::delete);
            }
            return storage;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
