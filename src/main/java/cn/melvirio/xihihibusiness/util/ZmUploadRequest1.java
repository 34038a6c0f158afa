package cn.melvirio.xihihibusiness.util;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.request.ZmUploadRequest;

/**
 * Multipart POST: every text param, every entry of the file map under its own key, and every file
 * of the list under listKey. The body is built when Volley sends the request, so files added to
 * the list until then are included. Null files are left out.
 */
public class ZmUploadRequest1 extends ZmUploadRequest {

    private final Map<String, File> mFileParams;
    private final String mListKey;
    private final List<File> mFiles;

    public ZmUploadRequest1(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, File> fileParams, String listKey, List<File> files, Map<String, String> params) {
        super(url, errorListener, listener, null, null, params);
        mFileParams = fileParams;
        mListKey = listKey;
        mFiles = files;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeParams(out);
        try {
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
        } catch (IOException e) {
            e.printStackTrace();
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return out.toByteArray();
    }
}
