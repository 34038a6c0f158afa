/*
 * Builds on VerifyCodeView, so VerifyCodePresenter accepts it. It adds callbacks that carry a user
 * name and password or a UserInfo.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface RegisterView extends VerifyCodeView {

	void registerSuccess(String userName, String userPwd);

	void loginSuccess(UserInfo userInfo);
	void findPwdSuccess(String userName, String userPwd);
}
