/*
 * VerifyCodePresenter calls setVerifyCode once the verification code request succeeds.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface VerifyCodeView extends IBaseView {

	void setVerifyCode();
}
