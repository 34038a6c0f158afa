/*
 * Stores chat user profiles as Gson JSON of EaseUser, keyed by SDK user name, in two places: an
 * ACache and a private SharedPreferences file named "EaseUser". getUser reads the cache first,
 * falls back to the preferences, and copies whichever entry it finds into the other store. setUser
 * merges new fields into the stored profile and writes both stores. MyChatService fills it from
 * message attributes, and ChatFragment reads it on avatar taps.
 */
package cn.melvirio.xihihibusiness.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvirio.aframework.cache.ACache;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 类: MyEaseUserProfileProvider</br> 包：cn.melvirio.xihihibusiness.chat</br> 描述: 用户信息</br>
 */
public class MyEaseUserProfileProvider implements EaseUI.EaseUserProfileProvider {

    private final String FILE_NAME = "EaseUser";
    private Context context;
    private ACache mCache;
    private SharedPreferences mSp;
    private Gson gson;

    public MyEaseUserProfileProvider(Context context) {
        this.context = context;
        mCache = ACache.get(context);
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public EaseUser getUser(String username) {
        // Stays null, and is returned as null, when neither store holds a non-empty entry for the
        // name.
        EaseUser user = null;
        String json = mCache.getAsString(username);
        if (!TextUtils.isEmpty(json)) {
            // A cache hit is also written to preferences with commit(), which blocks until the
            // write finishes.
            mSp.edit().putString(username, json).commit();
            user = gson.fromJson(json, EaseUser.class);
            return user;
        } else {
            json = mSp.getString(username, "");
            if (!TextUtils.isEmpty(json)) {
                // Refills the cache from the preferences copy, so the next lookup for this name is
                // served from the cache.
                mCache.put(username, json);
                user = gson.fromJson(json, EaseUser.class);
                return user;
            }
        }
        return user;
    }

    public void setUser(String huanxinID, String userId, String avatar, String nickname, String i_remark_t, String t_remark_i) {
        // Starting from the stored profile keeps fields this call does not set, such as earlier
        // remarks. A new EaseUser is made only when nothing is stored.
        EaseUser eu = getUser(huanxinID);
        if (eu == null) {
            eu = new EaseUser(huanxinID);
        }

        eu.setId(userId);
        eu.setAvatar(avatar);
        eu.setNickname(nickname);
        // Remarks go into custom info: with current user "me" and other "u1", "me_remark_u1" holds
        // the note about u1 and "u1_remark_me" the note about me. Only the second note also
        // becomes the EaseUser remark, and empty strings keep the old values.
        if (!TextUtils.isEmpty(i_remark_t)) {
            eu.setCustomInfo(EMClient.getInstance().getCurrentUser() + "_remark_" + huanxinID, i_remark_t);
        }
        if (!TextUtils.isEmpty(t_remark_i)) {
            eu.setCustomInfo(huanxinID + "_remark_" + EMClient.getInstance().getCurrentUser(), t_remark_i);
            eu.setRemark(t_remark_i);
        }
        // Both stores receive the same JSON, so either one can refill the other in getUser.
        String json = gson.toJson(eu);
        mCache.put(huanxinID, json);
        mSp.edit().putString(huanxinID, json).commit();
    }
}
