/*
 * Holds the server base address and every request endpoint as static strings. SERVER is read once,
 * when the class is first loaded, from the system property tese.server, with a fixed default if it
 * is absent. Each endpoint is then built by appending a path to SERVER during that same class
 * initialisation. The property must therefore be set before any code first touches ApiUrls.
 */
package com.mitezo.tese.api;

public class ApiUrls {
    /**
     * SERVER is final, but the endpoints below are plain public static fields, so reassigning one
     * endpoint leaves the others unchanged. The base should have no trailing slash: every path
     * starts with one, so a base ending in a slash yields a doubled slash.
     */
    public static final String SERVER = System.getProperty("tese.server", "http://203.0.113.10");


    /**
     * Each URL is the base followed by its path; for example, with tese.server set to a base B,
     * loginUrl below becomes B plus /shop/front/login/login/json.
     */
    public static String recommendUrl=SERVER+"/shop/front/index/recommend/json";
    public static String registerUrl=SERVER+"/shop/front/login/register/json";//注册
    public static String loginUrl=SERVER+"/shop/front/login/login/json";//登陆
    public static String logoutUrl=SERVER+"/shop/front/login/logout/json";//注销
    public static String addToCartUrl=SERVER+"/shop/front/shoppingcart/add/json";//添加到购物车
    public static String cartListUrl=SERVER+"/shop/front/shoppingcart/list/json";//购物车列表
    public static String areaListUrl=SERVER+"/shop/front/dicarea/list/json";//区域列表
    public static String addAddressUrl=SERVER+"/shop/front/address/add/json";//增加地址
    public static String addressListUrl=SERVER+"/shop/front/address/list/json";//地址列表
    public static String deleteAddressesUrl=SERVER+"/shop/front/address/delete/more/json";//删除地址
    public static String updateAddressUrl=SERVER+"/shop/front/address/update/json";//修改地址
    public static String productDetailUrl=SERVER+"/shop/front/product/look/json";//商品详情
    public static String deleteCartItemsUrl=SERVER+"/shop/front/shoppingcart/delete/more/json";//删除购物车商品
    public static String addOrderUrl=SERVER+"/shop/front/order/add/json";//添加订单
    public static String orderListUrl=SERVER+"/shop/front/order/list/json";//获得订单列表
    public static String deleteOrderUrl=SERVER+"/shop/front/order/delete/json";//删除订单
    public static String createPayOrderUrl=SERVER+"/shop/front/orderpay/create/json";//生成支付订单
    /**
     * This path and the WeChat one below have no /json suffix, unlike the rest.
     */
    public static String alipayNotifyUrl=SERVER+"/shop/front/alipay/notify";//回调
    public static String orderDetailUrl=SERVER+"/shop/front/order/look/json";//订单详情
    public static String orgListUrl=SERVER+"/shop/front/org/list/json";//校区列表
    public static String orgContentUrl=SERVER+"/shop/front/org/content/json";
    public static String wxUnifiedOrderUrl=SERVER+"/shop/front/wxpay/unifiedorder";//微信支付
    public static String addFeedbackUrl=SERVER+"/shop/front/feedback/add/json";
    public static String userDataUrl=SERVER+"/shop/front/user/data/json";
    public static String perfectUserUrl=SERVER+"/shop/front/user/perfect/json";//完善信息
    /**
     * The only path here without the /front segment.
     */
    public static String uploadImageUrl=SERVER+"/shop/upload/image/json";//上传图片
    public static String sendCodeUrl=SERVER+"/shop/front/login/getcode/json";//获取验证码
    public static String changePasswordUrl=SERVER+"/shop/front/user/changepassword/json";//改变密码
    /**
     * The trailing comment matches the line above, but the path ends in changepswcode rather than
     * changepassword, so these are two separate endpoints.
     */
    public static String changePasswordCodeUrl=SERVER+"/shop/front/user/changepswcode/json";//改变密码
    public static String subIndexContentUrl=SERVER+"/shop/front/subindex/content/json";
    public static String articleListUrl=SERVER+"/shop/front/article/list/json";
    public static String completeOrderUrl=SERVER+"/shop/front/order/complete/json";//确定收货
    public static String getFreightsUrl=SERVER+"/shop/front/freight/getfreights/json";//邮费列表
    public static String searchProductUrl=SERVER+"/shop/front/search/product/json";//搜索商品
    public static String searchOrgUrl=SERVER+"/shop/front/search/org/json";//搜索区域
    public static String expressLookUrl=SERVER+"/shop/front/express/look/json";//快递查询

}
