/*
 * Holds the server base address and the full URL of each REST endpoint as string constants, which
 * the presenters hand to ZmStringRequest or ZmUploadRequest together with a parameter map. Every
 * endpoint is built by appending its method name to URL, so changing IP moves all of them at once.
 * The token and user-id helpers that presenters call through API, such as getUserTokenMap and
 * getUserId, are not declared here; they reach callers through the APIUtils superclass.
 */
package cn.melvirio.xihihibusiness.net;

/**
 * Declared final and holding only static constants, so it is used purely by class name and can't
 * be subclassed. Callers write API.x both for the endpoints here and for the inherited helpers.
 */
public final class API extends APIUtils{
    /**
     * Server root with no trailing slash. URL and IMAGE_URL both derive from it, so it must stay
     * declared above them, since Java rejects a forward reference by simple name in a field
     * initializer.
     */
    public static final String IP = "https://admin.backend.example";// 服务器地址
    /**
     * Ends in a slash, so each endpoint is a plain concatenation: getXhhSysConfig, for example,
     * becomes IP followed by "/rest/getXhhSysConfig".
     */
    public static final String URL = IP + "/rest/";// 接口地址
    /**
     * Same value as IP, without the "/rest/" segment that URL adds.
     */
    public static final String IMAGE_URL = IP;// 图片地址

    // =========================一下是接口===========================
    //1、系统配置
    public static final String getXhhSysConfig = URL + "getXhhSysConfig";

    //2、登录接口
    public static final String loginXhhShopCenter = URL + "loginXhhShopCenter";
    //3、忘记密码
    public static final String findPwdXhhShopCenter = URL + "findPwdXhhShopCenter";
    //4、注册
    public static final String registerXhhShopCenter = URL + "registerXhhShopCenter";
    //5、获取验证码
    public static final String getXhhSysSmsCode = URL + "getXhhSysSmsCode";
    //6、首页订单
    public static final String listXhhShopOrder = URL + "listXhhShopOrder";
    //7、开通服务(添加编辑我的)
    public static final String pageXhhShopService = URL + "pageXhhShopService";
    //8、删除服务
    public static final String deleteXhhShopService = URL + "deleteXhhShopService";
    //9、编辑的服务
    public static final String getXhhShopService = URL + "getXhhShopService";
    //10、添加 编辑行我的
    public static final String saveXhhShopService = URL + "saveXhhShopService";
    //11、根据订单id查询订单
    public static final String getXhhShopOrder = URL + "getXhhShopOrder";
    //12、消息列表
    public static final String listXhhSysPushMsgShop = URL + "listXhhSysPushMsgShop";
    //13、获取消息详情
    public static final String listMsgDetail = URL + "listMsgDetail";
    //14、查询未读消息
    public static final String countXhhSysPushMsgShop = URL + "countXhhSysPushMsgShop";
    //15、优惠券列表
    public static final String listXhhCouponSys = URL + "listXhhCouponSys";
    //16、删除优惠券
    public static final String deleteXhhCouponSys = URL + "deleteXhhCouponSys";
    //17、添加优惠券
    public static final String saveXhhCouponSys = URL + "saveXhhCouponSys";
    //18、卡列表
    public static final String listXhhShopCenterCards = URL + "listXhhShopCenterCards";
    //19、添加编辑银行卡
    public static final String saveXhhShopCenterCards = URL + "saveXhhShopCenterCards";
    //20、删除银行卡
    public static final String deleteXhhShopCenterCards = URL + "deleteXhhShopCenterCards";
    //21、提现
    public static final String xhhShopCenterTixian = URL + "xhhShopCenterTixian";
    //22、反馈
    public static final String saveFeedBack = URL + "saveFeedBack";
    //23、修改密码
    public static final String updatePwdXhhShopCenter = URL + "updatePwdXhhShopCenter";
    //24、查询收入
    public static final String listXhhShopCenterIncome = URL + "listXhhShopCenterIncome";
    //25、获取商家
    public static final String getXhhShopCenter = URL + "getXhhShopCenter";
    //26、查询常见问题
    public static final String getXhhSysFaq = URL + "getXhhSysFaq";
    //27、更新商家信息
    public static final String xhhShopCenterUpdate = URL + "xhhShopCenterUpdate";
    //28、修改手机号码
    public static final String updateTelXhhShopCenter = URL + "updateTelXhhShopCenter";
    //29、设置或者修改支付密码
    public static final String setPayPwdXhhShopCenter = URL + "setPayPwdXhhShopCenter";
    //30、手动核销优惠券列表
    public static final String verificateShopOrderList = URL + "verificateShopOrderList";
    //31、商家订单扫码核销
    public static final String verificateShopOrder = URL + "verificateShopOrder";
    //32、查询银行卡
    public static final String listXhhSysBank = URL + "listXhhSysBank";
    //33、开通
    public static final String openXhhShopCenter = URL + "openXhhShopCenter";
    //34、常见问题推荐
    public static final String listXhhSysFaq = URL + "listXhhSysFaq";
    //35、等级
    public static final String getLevel = URL + "getLevel";
    //36、全部配置
    public static final String getAllConfig = URL + "getAllConfig";
    //37、评价列表
    public static final String evaluateListXhhShopOrder = URL + "evaluateListXhhShopOrder";
    //38、获取版本号
    public static final String getXhhSysAndroidVersion = URL + "getXhhSysAndroidVersion";
}
