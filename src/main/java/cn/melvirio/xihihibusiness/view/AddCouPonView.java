/*
 * Declares a single no-argument callback, getAddCouPon, on top of IBaseView.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface AddCouPonView extends IBaseView{
    void getAddCouPon();
}
