/*
 * Holds shop account data with every field as a String, including counts and balances such as
 * 650.00. UserInfo carries the same names but types its evaluation, level and order counts as
 * ints. Not Serializable.
 */
package cn.melvirio.xihihibusiness.bean;

/**
 * 用户数据
 */

public class UserDateBean {

    /**
     * balance : 650.00
     */

    public String address,addressInfo,balance,cardAImg,cardBImg,cardInHandImg,cashedTotal,contactPhone;
    public String coverImg,endTime,evaluateVal,evaluateVala,evaluateValb,evaluateValc;
    public String hxPassword,hxUsername,id,incomeToday,incomeTotal,latitude;
    public String legalPerson,levelId,levelIdLabel,levelPoint,loginPhone,longitude,openFlag,openFlagLabel;
    public String orderService,orderToday,orderTotal,orderWaitService,othersImg,payPassWord,refuseReason;
    public String shopName,shopShowImg,shopStatus,shopStatusLabel,startTime,submitDate,tradeLicenseImg;
}
