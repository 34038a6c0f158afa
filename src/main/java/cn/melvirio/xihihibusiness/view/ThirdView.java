/*
 * Extends IBaseView with two callbacks: one receives a UserInfo and one receives an AboutUsBean,
 * like AboutUsView's.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface ThirdView extends IBaseView {
    void getUserInfo(UserInfo userInfo);
    void getAboutUs(AboutUsBean aboutUsBean);
}
