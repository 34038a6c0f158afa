/*
 * Extends IBaseView with two UserInfo callbacks, setUserInfo and setUser. It also adds one
 * callback for a MessageWeiDuBean and a boolean passed to getUpDateCenter.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface FirstView extends IBaseView {
    void setUserInfo(UserInfo userInfo);
    void getMessageWeiDu(MessageWeiDuBean weiDuBean);
    void setUser(UserInfo userInfo);
    void getUpDateCenter(boolean open);
}
