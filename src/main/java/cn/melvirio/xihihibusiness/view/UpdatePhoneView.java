/*
 * Builds on VerifyCodeView and adds updatePhoneSuccess, which receives a phone string.
 */
package cn.melvirio.xihihibusiness.view;

public interface UpdatePhoneView extends VerifyCodeView {

	void updatePhoneSuccess(String phone);
}
