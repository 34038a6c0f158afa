package cn.melvirio.aframework.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.melvirio.aframework.view.IBaseView;

/**
 * Reads the envelope like VolleySuccessListener and, on code "200", hands data to onDatasResponse
 * as a List: an array as it is, an object as a one-element list. A response without data is not
 * handed on.
 */
public abstract class VolleyDatasListener<T> implements Response.Listener<String> {

    protected IBaseView mView;
    // name and mode work as in VolleySuccessListener: mode bit 1 toasts msg on success, bit 2 on failure (default 2).
    protected String name;
    protected int mode;
    protected Class<T> clazz;

    public VolleyDatasListener(IBaseView view, Class<T> clazz) {
        this(view, null, 2, clazz);
    }

    public VolleyDatasListener(IBaseView view, String name, Class<T> clazz) {
        this(view, name, 2, clazz);
    }

    public VolleyDatasListener(IBaseView view, String name, int mode, Class<T> clazz) {
        this.mView = view;
        this.name = name;
        this.mode = mode;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json = VolleySuccessListener.envelope(mView, response, name, mode);
        if (json == null) {
            return;
        }
        Object data = json.get("data");
        List<T> datas;
        if (data instanceof List) {
            datas = JSON.parseArray(JSON.toJSONString(data), clazz);
        } else if (data instanceof Map) {
            datas = new ArrayList<>();
            datas.add(JSON.parseObject(JSON.toJSONString(data), clazz));
        } else {
            return;
        }
        onDatasResponse(datas);
    }

    public abstract void onDatasResponse(List<T> datas);
}
