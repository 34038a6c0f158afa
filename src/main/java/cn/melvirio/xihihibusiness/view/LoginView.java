/*
 * Extends IVersionView rather than IBaseView and adds loginSuccess, which receives a UserInfo.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IVersionView;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface LoginView extends IVersionView {

	void loginSuccess(UserInfo userInfo);
}
