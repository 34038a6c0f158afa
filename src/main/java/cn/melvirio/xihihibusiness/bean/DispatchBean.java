/*
 * Serializable mirror of a platform-wide settings record covering booking hours, point rewards,
 * shop and shifu evaluation scores, week counts, app download links and a working-time window. It
 * has no logic, only public fields. Numeric settings are ints, while dates, times and most text
 * are Strings, so readers parse those themselves. Paging and query fields sit alongside the
 * settings.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 分配信息
 */
public class DispatchBean implements Serializable{


    /**
     * bookBeginHour : 0
     * bookEndHour : 48
     * bookOrderCancelPrice : 9
     * bookOrderNotPay : 1
     * createDate : 2018-07-26 13:27:39
     * extendMap :
     * groupBy :
     * id : 8aab8dd460b7cd99016168b6216b004f
     * isNewRecord : false
     * memberBgImage :
     * memberEvaluatePlusPoint : 2
     * memberEvaluatePoint : 10
     * memberOrderPoint : 11
     * memberPointQuanyi :
     * memberPointShengji :
     * memberShoppingPoint : 3
     * orderBy :
     * pageNo : 0
     * pageSize : 2
     * remarks : 2
     * shifuApkUrlAndroid :
     * shifuApkUrlIos :
     * shifuBgImage :
     * shifuCondition : 成为洗洗平台筛不的条件
     * shifuEvaluate1 : 11
     * shifuEvaluate2 : 10
     * shifuEvaluate3 : 9
     * shifuEvaluate4 : 8
     * shifuEvaluate5 : 7
     * shifuGetCashDeal :
     * shifuMonthBadEvaluate : 3
     * shifuPointQuanyi : 让业务员下单
     * shifuPointShengji : 让手机售后
     * shifuPushDistance :
     * shifuRequire :
     * shifuTxWeek : 3
     * shopApkUrlAndroid :
     * shopApkUrlIos :
     * shopBgImage :
     * shopCondition :
     * shopEvaluate1 : 1
     * shopEvaluate2 : 2
     * shopEvaluate3 : 3
     * shopEvaluate4 : 4
     * shopEvaluate5 : 5
     * shopOrderCancelHour : 48小时系统自动取消订单，并退款
     * shopRefundDate : 48
     * shopRequire :
     * shopTxWeek : 3
     * shopXichePoint : 2
     * shufuPushDistance : 3
     * sysChoseShifuDate : 48
     * sysDefaultEvaluateTime : 24
     * sysMakeOrderTime : 4
     * sysShifuWorkingBeginTime : 01:45:00
     * sysShifuWorkingEndTime : 03:45:00
     * totalCount :
     * totalDate :
     * totalType :
     * updateDate : 2018-07-26 13:27:42
     * wechat : sdf
     */

    public int bookBeginHour;
    /**
     * bookBeginHour and bookEndHour bound a range of hours; with the sample's 0 and 48 the span is
     * 48.
     */
    public int bookEndHour;
    public int bookOrderCancelPrice;
    /**
     * A String even though the sample value is 1, so compare it as text, for example
     * "1".equals(bookOrderNotPay).
     */
    public String bookOrderNotPay;
    /**
     * These four fields also appear by the same names in AboutUsBean.
     */
    public String copyright;
    public String copyrightEn;
    public String createDate;
    public String email;
    public String extendMap;
    public String groupBy;
    public String id;
    /**
     * An unset boolean field stays false.
     */
    public boolean isNewRecord;
    public String memberBgImage;
    public int memberEvaluatePlusPoint;
    public int memberEvaluatePoint;
    public int memberOrderPoint;
    public String memberPointQuanyi;
    public String memberPointShengji;
    public int memberShoppingPoint;
    public String orderBy;
    /**
     * pageNo and pageSize, like every int here, are 0 when never set.
     */
    public int pageNo;
    public int pageSize;
    public String remarks;
    public String servicePhone;
    public String shifuApkUrlAndroid;
    public String shifuApkUrlIos;
    public String shifuBgImage;
    public String shifuCondition;
    /**
     * The five shifu scores are separate ints rather than an array; the sample runs from 11 down
     * to 7.
     */
    public int shifuEvaluate1;
    public int shifuEvaluate2;
    public int shifuEvaluate3;
    public int shifuEvaluate4;
    public int shifuEvaluate5;
    public String shifuGetCashDeal;
    public int shifuMonthBadEvaluate;
    public String shifuPointQuanyi;
    public String shifuPointShengji;
    /**
     * A String, while shufuPushDistance below is a distinct int field.
     */
    public String shifuPushDistance;
    public String shifuRequire;
    public int shifuTxWeek;
    public String shopApkUrlAndroid;
    public String shopApkUrlIos;
    public String shopBgImage;
    public String shopCondition;
    /**
     * The five shop scores are separate ints; the sample runs from 1 up to 5.
     */
    public int shopEvaluate1;
    public int shopEvaluate2;
    public int shopEvaluate3;
    public int shopEvaluate4;
    public int shopEvaluate5;
    /**
     * Free text, unlike shopRefundDate below, which is an int count (48 in the sample).
     */
    public String shopOrderCancelHour;
    public int shopRefundDate;
    public String shopRequire;
    public int shopTxWeek;
    public int shopXichePoint;
    public int shufuPushDistance;
    public int sysChoseShifuDate;
    public int sysDefaultEvaluateTime;
    public int sysMakeOrderTime;
    /**
     * Times such as 01:45:00 are Strings; plain string order matches time order only while the
     * fixed zero-padded HH:mm:ss form holds.
     */
    public String sysShifuWorkingBeginTime;
    public String sysShifuWorkingEndTime;
    public String totalCount;
    public String totalDate;
    public String totalType;
    public String updateDate;
    public String wechat;
}
