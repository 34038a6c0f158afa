/*
 * Serializable holder for the logged-in shop account. It is the one bean here with behaviour:
 * saveUserInfo copies a subset of its fields into SpUtils storage under fixed keys. Counters such
 * as orderToday and levelPoint are ints, while money values stay Strings like 0.00. hxPassword and
 * hxUsername are typed Object, so readers must cast them or call toString.
 */
package cn.melvirio.xihihibusiness.bean;

import android.content.Context;

import cn.melvirio.aframework.utils.SpUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * address :
     * addressInfo :
     * balance : 0.00
     * cardAImg :
     * cardBImg :
     * cardInHandImg :
     * cashedTotal : 0.00
     * contactPhone :
     * coverImg :
     * endTime :
     * evaluateVal : 0.00
     * hxPassword : null
     * hxUsername : null
     * id : 8aab8dd464ca5e880164fafa9e4f0053
     * incomeToday : 0.00
     * incomeTotal : 0.00
     * latitude :
     * legalPerson :
     * levelId : 8aad2e1e6714bd4801671d15f40a0447
     * levelIdLabel : 洗洗新会员
     * levelPoint : 0
     * longitude :
     * openFlag : 1
     * openFlagLabel : 营业中
     * orderService : 可以跑腿
     * orderToday : 0
     * orderTotal : 0
     * orderWaitService : 0
     * othersImg :
     * refuseReason :
     * shopName : aaa
     * shopShowImg :
     * shopStatus : 2
     * shopStatusLabel : 待审核
     * startTime :
     * submitDate : 2018-08-18 18:25:57
     * tradeLicenseImg :
     */

    public String address;
    public String addressInfo;
    public String balance;
    public String cardAImg;
    public String cardBImg;
    public String cardInHandImg;
    public String cashedTotal;
    public String contactPhone;
    public String coverImg;
    public String endTime;
    /**
     * evaluateVal and its a, b and c siblings are ints here, whereas UserDateBean keeps them as
     * Strings.
     */
    public int evaluateVal;
    public int evaluateVala;
    public int evaluateValb;
    public int evaluateValc;
    public Object hxPassword;
    public Object hxUsername;
    public String id;
    public String incomeToday;
    public String incomeTotal;
    public String latitude;
    public String legalPerson;
    public String levelId;
    public String levelIdLabel;
    public int levelPoint;
    /**
     * loginPhone and payPassWord are absent from the sample above, yet saveUserInfo reads both.
     */
    public String loginPhone;
    public String longitude;
    public String openFlag;
    public String openFlagLabel;
    public String orderService;
    public int orderToday;
    public int orderTotal;
    public int orderWaitService;
    public String othersImg;
    public String payPassWord;
    public String refuseReason;
    public String shopName;
    public String shopShowImg;
    public String shopStatus;
    public String shopStatusLabel;
    public String startTime;
    public String submitDate;
    public String tradeLicenseImg;

    /**
     * Call this only after the fields are filled, since it writes their current values: eight
     * putData calls, each with a fixed key. shopName goes under both user_nick_name and shopName,
     * so either key yields the same value. Null fields are passed straight to putData.
     */
    public void saveUserInfo(Context mContext) {
        SpUtils.putData(mContext, "user_id", id);
        SpUtils.putData(mContext, "user_phone", loginPhone);
        SpUtils.putData(mContext, "user_nick_name", shopName);
        SpUtils.putData(mContext, "payPassWord", this.payPassWord);
        SpUtils.putData(mContext, "shopStatusLabel", shopStatusLabel);
        SpUtils.putData(mContext, "shopName", shopName);
        SpUtils.putData(mContext, "shopStatus", shopStatus);
        // The shop image is stored under the user_avatar key.
        SpUtils.putData(mContext, "user_avatar", shopShowImg);
    }

}
