package cn.melvirio.xihihibusiness.net;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters and response parsing shared by every request. Responses have the form
 * {"code":"200","msg":"...","data":...}.
 */
public class APIUtils {

    /**
     * A new mutable map on every call, so callers can put their own parameters into it.
     */
    public static Map<String, String> getUserTokenMap() {
        return new HashMap<>();
    }

    public static Map<String, String> getUserTokenMap(String key, String value) {
        Map<String, String> map = getUserTokenMap();
        map.put(key, value);
        return map;
    }

    /**
     * The logged-in shop centre's id, saved under "user_id" by UserInfo.saveUserInfo.
     */
    public static String getUserId() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_id", "");
    }

    /**
     * True only for a JSON response whose code is "200".
     */
    public static boolean filterJson(String json) {
        try {
            return "200".equals(JSON.parseObject(json).getString("code"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses "data" into a list: an array gives its elements, an object a one-element list, and
     * anything else an empty list. Never returns null.
     */
    public static <T> List<T> parseJson(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Object data = JSON.parseObject(json).get("data");
            if (data instanceof JSONArray) {
                list.addAll(((JSONArray) data).toJavaList(clazz));
            } else if (data instanceof JSONObject) {
                list.add(((JSONObject) data).toJavaObject(clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
