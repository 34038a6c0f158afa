/*
 * Extends IBaseView with setUserBankList, a callback that receives a list of UserBankListBean
 * items.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;

import java.util.List;

public interface UserBankView extends IBaseView {
    void setUserBankList(List<UserBankListBean>list);
}
