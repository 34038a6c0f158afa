/*
 * Extends IBaseView with setBusinessOrderDetailsBean, a callback that receives a
 * UserOrderDetailsBean.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserOrderDetailsBean;

public interface UserOrderDetailsView  extends IBaseView {
    void setBusinessOrderDetailsBean(UserOrderDetailsBean bean);
}
