/*
 * Extends IBaseView with a no-argument setDeposit callback and setDispatch, which receives a
 * DispatchBean.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.DispatchBean;

public interface DepositView extends IBaseView{
    void setDeposit();
    void setDispatch(DispatchBean dispatch);
}
