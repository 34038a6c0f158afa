package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.bean.AppVersion;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.view.IVersionView;

import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Asks the server for the newest app version and hands it to the attached IVersionView.
 */
public class VersionPresenter extends BasePresenter {

    /** POST, no params; data is one AppVersion record. */
    public static final String VERSION_URL = "https://admin.backend.example/rest/getAppVersion";

    protected IVersionView mVersionView;

    @Override
    public void onAttach(IBaseView view) {
        if (view instanceof IVersionView) {
            mVersionView = (IVersionView) view;
        }
    }

    @Override
    public void onDetach() {
        mVersionView = null;
    }

    /** Requests the version record from url, or from VERSION_URL when url is null. */
    public void getVersion(String url) {
        if (mVersionView != null) {
            ZmVolley.request(new ZmStringRequest(url == null ? VERSION_URL : url, new HashMap<String, String>(),
                    new VolleyDatasListener<AppVersion>(mVersionView, AppVersion.class) {
                        @Override
                        public void onDatasResponse(List<AppVersion> datas) {
                            if (mVersionView != null && !datas.isEmpty()) {
                                mVersionView.setVersion(datas.get(0));
                            }
                        }
                    }, new VolleyErrorListener(mVersionView)), mVersionView.getRequestTag());
        }
    }
}
