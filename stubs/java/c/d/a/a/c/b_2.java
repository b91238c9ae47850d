package c.d.a.a.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Stand-in for the HTTP helper library's file callback (see README, "Stand-ins under stubs/"):
 * the body is written to the named file in the named folder (made when missing), with
 * progress (0 to 1 of the total length) reported on the main looper; the result is the file.
 */
public abstract class b_2 extends a_2<File> {
    private final String destFileDir;
    private final String destFileName;

    public b_2(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File f(Response response, final int id) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        new File(destFileDir).mkdirs();
        File file = new File(destFileDir, destFileName);
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1f / total : 0f;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        a(progress, total, id);
                    }
                });
            }
        }
        return file;
    }
}
