/*
 * Callback interface, extending IBaseView, through which a screen receives an AboutUsBean.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;

public interface AboutUsView extends IBaseView {
    void getAboutUs(AboutUsBean aboutUsBean);
}
