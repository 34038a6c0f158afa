package cn.melvirio.xihihibusiness.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Multipart POST: every text param, every entry of the file map under its own key, and every file
 * of the list under listKey. The body is built when Volley sends the request, so files added to
 * the list until then are included. Null files are left out.
 */
public class ZmUploadRequest1 extends Request<String> {

    private static final String BOUNDARY = "----ZmUploadBoundary7d4a6d158c9";
    private final Response.Listener<String> mListener;
    private final Map<String, File> mFileParams;
    private final String mListKey;
    private final List<File> mFiles;
    private final Map<String, String> mParams;

    public ZmUploadRequest1(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, File> fileParams, String listKey, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFileParams = fileParams;
        mListKey = listKey;
        mFiles = files;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            if (mFileParams != null) {
                for (Map.Entry<String, File> entry : mFileParams.entrySet()) {
                    writeFile(out, entry.getKey(), entry.getValue());
                }
            }
            if (mFiles != null) {
                for (File file : new ArrayList<>(mFiles)) {
                    writeFile(out, mListKey, file);
                }
            }
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private void writeFile(ByteArrayOutputStream out, String key, File file) throws IOException {
        if (file == null) {
            return;
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        write(out, "\r\n");
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
