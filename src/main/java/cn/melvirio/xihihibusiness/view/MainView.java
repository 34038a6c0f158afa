/*
 * Extends IVersionView with setUserInfo, which receives a UserInfo, and setAndroidAPKUpdate, which
 * receives an XhhSysAndroidVersion.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IVersionView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;

public interface MainView extends IVersionView {

	void setUserInfo(UserInfo userInfo);

	void setAndroidAPKUpdate(XhhSysAndroidVersion bean);
}
