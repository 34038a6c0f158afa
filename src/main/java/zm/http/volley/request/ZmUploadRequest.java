package zm.http.volley.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data POST: each param as a text part, plus the file under fileKey (left out
 * when there is no such file). The response body is read as UTF-8 text.
 */
public class ZmUploadRequest extends Request<String> {

    protected static final String BOUNDARY = "----ZmUploadBoundary7MA4YWxkTrZu0gW";

    private final Response.Listener<String> mListener;
    private final String mFileKey;
    private final File mFile;
    private final Map<String, String> mParams;

    public ZmUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                           String fileKey, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFileKey = fileKey;
        mFile = file;
        mParams = params;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeParams(out);
            writeFile(out, mFileKey, mFile);
        } catch (IOException e) {
            VolleyLog.e(e, "could not read %s", mFile);
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return out.toByteArray();
    }

    /** Each non-null param as a text part. */
    protected void writeParams(ByteArrayOutputStream out) {
        if (mParams != null) {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (e.getValue() != null) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
        }
    }

    /** The file as a part under key; left out when there is no such file. */
    protected static void writeFile(ByteArrayOutputStream out, String key, File file) throws IOException {
        if (file == null || !file.isFile()) {
            return;
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        write(out, "\r\n");
    }

    protected static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
