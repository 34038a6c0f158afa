/*
 * Extends IBaseView with setUserInfo, a callback that receives a UserInfo object.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface UsercommentView extends IBaseView {
    void setUserInfo(UserInfo userInfo);
}
