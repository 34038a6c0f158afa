/*
 * Extends IBaseView with two no-argument callbacks, addPayPwd and UpDatePayPwd.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface SetPayPwdView extends IBaseView {
    void addPayPwd();
    void UpDatePayPwd();
}
