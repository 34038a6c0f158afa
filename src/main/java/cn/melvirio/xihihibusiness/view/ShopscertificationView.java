/*
 * Extends IBaseView with one no-argument callback, getShopscertification.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface ShopscertificationView extends IBaseView {
    void getShopscertification();
}
