/*
 * Extends IBaseView with one callback, getUsetInfo, that receives a UserInfo object.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;

public interface DatamanagementView extends IBaseView {
    void getUsetInfo(UserInfo userInfo);
}
