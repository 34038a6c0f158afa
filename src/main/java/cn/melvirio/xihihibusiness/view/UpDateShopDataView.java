/*
 * Extends IBaseView with getShopData, which receives a UserDateBean, and the no-argument
 * getUpDateShopData.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserDateBean;

public interface UpDateShopDataView extends IBaseView {
    void getShopData(UserDateBean userDateBean);
    void getUpDateShopData();
}
