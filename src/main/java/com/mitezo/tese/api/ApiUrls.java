package com.mitezo.tese.api;

public class ApiUrls {


    public static String recommendUrl="http://203.0.113.10/shop/front/index/recommend/json";
    public static String registerUrl="http://203.0.113.10/shop/front/login/register/json";//注册
    public static String loginUrl="http://203.0.113.10/shop/front/login/login/json";//登陆
    public static String logoutUrl="http://203.0.113.10/shop/front/login/logout/json";//注销
    public static String addToCartUrl="http://203.0.113.10/shop/front/shoppingcart/add/json";//添加到购物车
    public static String cartListUrl="http://203.0.113.10/shop/front/shoppingcart/list/json";//购物车列表
    public static String areaListUrl="http://203.0.113.10/shop/front/dicarea/list/json";//区域列表
    public static String addAddressUrl="http://203.0.113.10/shop/front/address/add/json";//增加地址
    public static String addressListUrl="http://203.0.113.10/shop/front/address/list/json";//地址列表
    public static String deleteAddressesUrl="http://203.0.113.10/shop/front/address/delete/more/json";//删除地址
    public static String updateAddressUrl="http://203.0.113.10/shop/front/address/update/json";//修改地址
    public static String productDetailUrl="http://203.0.113.10/shop/front/product/look/json";//商品详情
    public static String deleteCartItemsUrl="http://203.0.113.10/shop/front/shoppingcart/delete/more/json";//删除购物车商品
    public static String addOrderUrl="http://203.0.113.10/shop/front/order/add/json";//添加订单
    public static String orderListUrl="http://203.0.113.10/shop/front/order/list/json";//获得订单列表
    public static String deleteOrderUrl="http://203.0.113.10/shop/front/order/delete/json";//删除订单
    public static String createPayOrderUrl="http://203.0.113.10/shop/front/orderpay/create/json";//生成支付订单
    public static String alipayNotifyUrl="http://203.0.113.10/shop/front/alipay/notify";//回调
    public static String orderDetailUrl="http://203.0.113.10/shop/front/order/look/json";//订单详情
    public static String orgListUrl="http://203.0.113.10/shop/front/org/list/json";//校区列表
    public static String orgContentUrl="http://203.0.113.10/shop/front/org/content/json";
    public static String wxUnifiedOrderUrl="http://203.0.113.10/shop/front/wxpay/unifiedorder";//微信支付
    public static String addFeedbackUrl="http://203.0.113.10/shop/front/feedback/add/json";
    public static String userDataUrl="http://203.0.113.10/shop/front/user/data/json";
    public static String perfectUserUrl="http://203.0.113.10/shop/front/user/perfect/json";//完善信息
    public static String uploadImageUrl="http://203.0.113.10/shop/upload/image/json";//上传图片
    public static String sendCodeUrl="http://203.0.113.10/shop/front/login/getcode/json";//获取验证码
    public static String changePasswordUrl="http://203.0.113.10/shop/front/user/changepassword/json";//改变密码
    public static String changePasswordCodeUrl="http://203.0.113.10/shop/front/user/changepswcode/json";//改变密码
    public static String subIndexContentUrl="http://203.0.113.10/shop/front/subindex/content/json";
    public static String articleListUrl="http://203.0.113.10/shop/front/article/list/json";
    public static String completeOrderUrl="http://203.0.113.10/shop/front/order/complete/json";//确定收货
    public static String getFreightsUrl="http://203.0.113.10/shop/front/freight/getfreights/json";//邮费列表
    public static String searchProductUrl="http://203.0.113.10/shop/front/search/product/json";//搜索商品
    public static String searchOrgUrl="http://203.0.113.10/shop/front/search/org/json";//搜索区域
    public static String expressLookUrl="http://203.0.113.10/shop/front/express/look/json";//快递查询

}
