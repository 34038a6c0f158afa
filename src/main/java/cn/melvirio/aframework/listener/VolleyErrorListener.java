package cn.melvirio.aframework.listener;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.R;

/**
 * A request that failed on the network: the view's loading dialog is dismissed and failMsg (or a
 * default text) is shown as a toast.
 */
public class VolleyErrorListener implements Response.ErrorListener {

    protected IBaseView mView;
    // name labels the request in the log; failMsg is the toast text, the default one when null.
    protected String name;
    protected String failMsg;

    public VolleyErrorListener(IBaseView view) {
        this(view, null, null);
    }

    public VolleyErrorListener(IBaseView view, String name) {
        this(view, name, null);
    }

    public VolleyErrorListener(IBaseView view, String name, String failMsg) {
        this.mView = view;
        this.name = name;
        this.failMsg = failMsg;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("VolleyErrorListener", name == null ? "request failed" : name, error);
        if (mView != null) {
            mView.dismissLoading();
        }
        Context context = contextOf(mView);
        if (context != null) {
            AtyUtils.showShort(context, failMsg != null ? failMsg : context.getString(R.string.af_network_error), false);
        }
    }

    /** The view's context: the view itself when it is a Context, a fragment's activity, else null. */
    static Context contextOf(IBaseView view) {
        if (view instanceof Context) {
            return (Context) view;
        }
        return view instanceof Fragment ? ((Fragment) view).getActivity() : null;
    }

    static void toast(IBaseView view, String msg) {
        Context context = contextOf(view);
        if (context != null && !TextUtils.isEmpty(msg)) {
            AtyUtils.showShort(context, msg, false);
        }
    }
}
