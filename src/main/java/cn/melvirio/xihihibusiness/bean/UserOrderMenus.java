/*
 * Serializable entry for a user-account menu. The five-argument constructor fills the id, name,
 * image resource, unread count and target Activity class, while the empty constructor leaves them
 * 0 or null.
 */
package cn.melvirio.xihihibusiness.bean;

import android.app.Activity;

import java.io.Serializable;

/**
 * 用户账户菜单
 */

public class UserOrderMenus implements Serializable {
    public UserOrderMenus() {
    }

    public UserOrderMenus(int id, String name, int imgId, Class clazz, int message) {
        this.id = id;
        this.name = name;
        this.imgId = imgId;
        this.clazz = clazz;
        this.message = message;
    }

    public int id;// ID
    public String name;// 名称
    public int imgId;// 图片
    public int message;// 未读消息数
    public Class<Activity> clazz;// 页面
}
