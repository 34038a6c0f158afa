/*
 * Extends IBaseView with one no-argument callback, getUpdateLoginPwd.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface UpdateLoginPwdView extends IBaseView {
    void getUpdateLoginPwd();
}
