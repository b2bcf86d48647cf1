/*
 * Endpoint address and command identifiers for one server. SERVER_URL appends the servlet path to
 * PROJECT_IP, and each CMD_ constant is a string naming an operation such as login, payment,
 * coupons, reports or password changes.
 */
package com.renvatec;

public interface ServiceCode
{
    String PROJECT_IP= "https://payserver.example/win-pay/";
     /**
      * Joining two constants gives a compile-time constant, so classes that use SERVER_URL inline
      * the full string and need recompiling when PROJECT_IP changes.
      */
     String SERVER_URL = PROJECT_IP + "winPayServer.do";

    static final String CMD_APP_LOGIN         = "20001";
    static final String CMD_APPLY_REGISTER    = "20002";

    // 微信
    static final String CMD_WECHAT_MICROPAY             = "20003";		// 微信支付
    static final String CMD_WECHAT_ORDER_QUERY          = "20004";		// 微信订单查询
    // 系统参数
    static final String CMD_SYSTEM_UPDATE               = "1008"; //	系统升级

    // 商品业务
    static final String CMD_QUERY_USER_BONUS                 = "20005"; //	查询用户卡券列表
    static final String CMD_QUERY_DIFF_USER                  = "20006"; //	查询差异化商品用户列表
    static final String CMD_CASHIER_MGMT                     = "20007"; //	收银员管理
    static final String CMD_ISSUE_BONUS                      = "20008"; //	卡券发行
    static final String CMD_CAPITAL_LOG                      = "20009"; //	收入明细
    static final String CMD_QUERY_CAPITAL_PAY_LOG_REPORT     = "20010"; //  收支明细汇总报表
    static final String CMD_APPLY_CHECKCODE                  = "20011"; //  申请验证码
    static final String CMD_VERIFY_CHECKCODE                 = "20012"; //  验证验证码
    static final String CMD_MERCHANT_REFUND_REQUEST          = "20013"; //  申请退款
    static final String CMD_MERCHANT_UPDATE                  = "20014"; //  更新商家账户配置
    static final String CMD_QUERY_MERCHANT                   = "20015"; //  商家详情
    static final String CMD_QUERY_LATEST_COOPER_BONUS        = "20016"; //  查询最近差异化商品信息
    /**
     * A different code from CMD_APPLY_CHECKCODE ("20011"), although both comments describe
     * requesting a verification code; this one serves the forgotten-password flow.
     */
    static final String CMD_APPLY_CHECKCODE_FOR_FORGET_PASSWORD = "20017"; //  申请验证码
    static final String CMD_UPDATE_POS_USER_PASSWORD         = "20018";  //  修改密码
    static final String CMD_QUERY_AD                         = "20019";   //  查询广告
    static final String CMD_UPDATE_PASSWORD                   = "20020";  // 修改用户密码
    static final String CMD_WRITE_OFF_BONUS                  = "20021";   //  用户核销票券

}
