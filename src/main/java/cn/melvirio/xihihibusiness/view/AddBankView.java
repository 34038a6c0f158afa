/*
 * Extends IBaseView with a callback that receives a BankBean list and a no-argument getAddBank
 * callback.
 */
package cn.melvirio.xihihibusiness.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.BankBean;

import java.util.List;

public interface AddBankView extends IBaseView{
    void getBankList(List<BankBean>list);
    void getAddBank();
}
