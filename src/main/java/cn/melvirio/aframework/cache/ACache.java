/*
 * Stores and reads strings as whole files in the cache directory's ACache folder, one file per
 * key. Each call to get builds a fresh instance over the same folder, so instances share nothing
 * but the files. put creates the folder when it is needed, and getAsString treats a missing file
 * as no value.
 */
package cn.melvirio.aframework.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * String cache kept as one file per key in the app's cache dir ("ACache"); it goes away with
 * the app cache.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        try {
            // URL-encoding turns the key into one flat file name, so "a/b" becomes "a%2Fb" rather
            // than a subfolder; UTF-8 is always supported, so the catch is not reached.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            // Overwrites any earlier value for the key; a null value throws NullPointerException
            // here.
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored string, or null when the key has none. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the file ends early, and only the n bytes actually read are decoded.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
