/*
 * Extends IBaseView with getMessageWeiDu, which receives a MessageWeiDuBean, the same callback
 * FirstView declares.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;

public interface UserMessageView extends IBaseView {
    void getMessageWeiDu(MessageWeiDuBean messageWeiDuBean);
}
