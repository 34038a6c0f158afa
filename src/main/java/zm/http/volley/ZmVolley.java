package zm.http.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue. When the system property backend.url is set (e.g.
 * "http://127.0.0.1:18080"), scheme, host and port of every request URL are replaced by it, path
 * and query kept; unset, URLs go out as written.
 */
public final class ZmVolley {

    private static RequestQueue sQueue;
    private static String sBackend;

    private ZmVolley() {
    }

    public static synchronized void init(Context context) {
        if (sQueue != null) {
            sQueue.stop();
        }
        sBackend = System.getProperty("backend.url");
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        });
        // built here rather than with Volley.newRequestQueue, whose class needs the Apache HTTP client
        sQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        sQueue.start();
    }

    /** The URL as it goes out: to the backend.url server when that is set. */
    public static String rewrite(String url) {
        String backend = sBackend;
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + (path < 0 ? "" : url.substring(path));
    }

    public static void request(Request<?> request) {
        sQueue.add(request);
    }

    public static void request(Request<?> request, Object tag) {
        request.setTag(tag);
        sQueue.add(request);
    }

    /** Cancels every queued or running request made with this tag. */
    public static void cancelAll(Object tag) {
        if (sQueue != null && tag != null) {
            sQueue.cancelAll(tag);
        }
    }
}
