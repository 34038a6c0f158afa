package cn.melvirio.xihihibusiness.constant;

import cn.melvirio.aframework.constant.AfConstant;

/**
 * 类: Constant</br> 包：cn.melvirio.xihihibusiness.constant</br>
 */
public class Constant extends AfConstant {

    /**
     * 用户令牌
     */
    public static final String USER_TOKEN = "user_token";
}
