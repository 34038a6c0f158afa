/*
 * Declares one no-argument callback, getVeriFicateShopOrder, and extends IBaseView.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface CaptureView extends IBaseView {
    void getVeriFicateShopOrder();
}
