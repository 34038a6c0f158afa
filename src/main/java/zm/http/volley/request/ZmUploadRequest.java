/*
 * Builds a multipart/form-data body by hand on top of ZmStringRequest's POST. getBodyContentType
 * announces the fixed BOUNDARY, and getBody writes the param parts, then the file part, then the
 * closing delimiter into one in-memory array. writeParams, writeFile and write are protected, so
 * subclasses can build other part lists with the same framing. The whole file is read into memory
 * when Volley asks for the body.
 */
package zm.http.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data POST: each param as a text part, plus the file under fileKey (left out
 * when there is no such file).
 */
public class ZmUploadRequest extends ZmStringRequest {

    /**
     * Parts are not escaped, so this string must not appear in any param value or file content.
     */
    protected static final String BOUNDARY = "----ZmUploadBoundary7MA4YWxkTrZu0gW";

    private final String mFileKey;
    private final File mFile;

    public ZmUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                           String fileKey, File file, Map<String, String> params) {
        super(url, params, listener, errorListener);
        mFileKey = fileKey;
        mFile = file;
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
        // This sits outside the try, so the closing delimiter ends the body whether or not reading
        // the file succeeded.
        write(out, "--" + BOUNDARY + "--\r\n");
        return out.toByteArray();
    }

    /** Each non-null param as a text part. */
    protected void writeParams(ByteArrayOutputStream out) {
        if (getParams() != null) {
            for (Map.Entry<String, String> e : getParams().entrySet()) {
                if (e.getValue() != null) {
                    // Each part is the delimiter line, the Content-Disposition header with the
                    // name, a blank line, the value and CRLF. For key "id" and value "7" the part
                    // ends with name="id", then CRLF CRLF, then 7 and CRLF.
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
        }
    }

    /** The file as a part under key; left out when there is no such file. */
    protected static void writeFile(ByteArrayOutputStream out, String key, File file) throws IOException {
        // A null file, a directory or a missing path adds no part and throws nothing.
        if (file == null || !file.isFile()) {
            return;
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop. It never returns 0 for this
            // non-empty buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // This CRLF ends the file content before the next delimiter.
        write(out, "\r\n");
    }

    protected static void write(ByteArrayOutputStream out, String text) {
        // UTF-8 turns non-ASCII names and values into their UTF-8 bytes.
        // ByteArrayOutputStream.write throws no IOException, so write declares none.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
