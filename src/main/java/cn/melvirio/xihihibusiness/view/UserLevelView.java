/*
 * Extends IBaseView with two callbacks: setLevelBean for a LevelBean and getUserInfo for a
 * UserInfo object.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.LevelBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface UserLevelView extends IBaseView {
    void setLevelBean(LevelBean levelBean);
    void getUserInfo(UserInfo userInfo);
}
