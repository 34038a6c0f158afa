/*
 * Extends IBaseView with one no-argument callback named getDelete.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;

public interface ServicemanagementView extends IBaseView{
    void getDelete();
}
