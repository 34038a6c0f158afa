/*
 * Extends IBaseView with getShopData, a callback that receives a UserDateBean.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserDateBean;

public interface ShopDataView extends IBaseView {
    void getShopData(UserDateBean bean);
}
