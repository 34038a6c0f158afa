/*
 * WebContentsPresenter hands each loaded FAQ or configuration text to setWebContents.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.WebContents;

public interface WebContentsView extends IBaseView {

    void setWebContents(WebContents webContents);
}
