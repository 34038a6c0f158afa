/*
 * Extends IBaseView with one no-argument callback, getFeedBanckMessage.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface FeedBackView extends IBaseView {
    void getFeedBanckMessage();
}
