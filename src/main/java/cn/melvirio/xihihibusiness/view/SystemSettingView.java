/*
 * Extends IBaseView with one callback, getXhhSysAndroidVersion, that receives an
 * XhhSysAndroidVersion object.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;

public interface SystemSettingView extends IBaseView {
    void getXhhSysAndroidVersion(XhhSysAndroidVersion androidVersion);
}
