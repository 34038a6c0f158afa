/*
 * Declares two no-argument callbacks, getAddSerivce and getUpdateSericer, on top of IBaseView.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface AddSerivceView extends IBaseView{
    void getAddSerivce();
    void getUpdateSericer();
}
