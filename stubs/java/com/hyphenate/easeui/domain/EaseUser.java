// Stand-in for EaseUI's EaseUser: a chat account's profile as the app's profile provider stores
// it (serialised with Gson).
package com.hyphenate.easeui.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a chat account's profile; only avatar and nickname have getters, while the other fields
 * are set but never read back here.
 */
public class EaseUser {

    private String username;
    private String id;
    private String avatar;
    private String nickname;
    private String remark;
    private Map<String, String> customInfo = new HashMap<>();

    public EaseUser(String username) {
        this.username = username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCustomInfo(String key, String value) {
        customInfo.put(key, value);
    }
}
