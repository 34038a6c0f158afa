package cn.melvirio.aframework.listener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import cn.melvirio.aframework.view.IBaseView;

/**
 * Reads the envelope {"code":"200","msg":"…","data":…}: dismisses the view's loading dialog and
 * calls onSuccessResponse with the whole response when the code is "200".
 */
public abstract class VolleySuccessListener implements Response.Listener<String> {

    protected IBaseView mView;
    protected String name;
    // mode is a bit set: 1 toasts the server's msg on success, 2 on failure (default 2); name stands in for an empty msg.
    protected int mode;

    public VolleySuccessListener(IBaseView view) {
        this(view, null, 2);
    }

    public VolleySuccessListener(IBaseView view, String name) {
        this(view, name, 2);
    }

    public VolleySuccessListener(IBaseView view, String name, int mode) {
        this.mView = view;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response) {
        if (envelope(mView, response, name, mode) != null) {
            onSuccessResponse(response);
        }
    }

    public abstract void onSuccessResponse(String response);

    /** Dismisses loading, shows the toasts the mode asks for; the parsed envelope on code "200", else null. */
    static JSONObject envelope(IBaseView view, String response, String name, int mode) {
        if (view != null) {
            view.dismissLoading();
        }
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
        } catch (RuntimeException e) {
            // not JSON: a failure
        }
        boolean ok = json != null && "200".equals(json.getString("code"));
        if ((mode & (ok ? 1 : 2)) != 0) {
            String msg = json == null ? null : json.getString("msg");
            if (TextUtils.isEmpty(msg) && name != null) {
                msg = name + (ok ? "成功" : "失败");
            }
            VolleyErrorListener.toast(view, msg);
        }
        return ok ? json : null;
    }
}
