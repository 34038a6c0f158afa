/*
 * Serializable holder for one income entry; money, status and type are Strings.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {
    public String createDate,id,incomeMoney,incomeStatus,incomeStatusLabel,incomeType,incomeTypeLabel;
    public String orderNo;
}
