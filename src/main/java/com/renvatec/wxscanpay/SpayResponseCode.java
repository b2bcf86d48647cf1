package com.renvatec.wxscanpay;

/**
 * 微信响应码
 *
 */
public final class SpayResponseCode {

    /**
     * 系统错误
     */
    public static final String SYSTEM_ERROR = "SYSTEMERROR";

    /**
     * 订单已关闭
     */
    public static final String ORDERCLOSED = "ORDERCLOSED";

    /**
     * 订单已支付
     */
    public static final String ORDERPAID = "ORDERPAID";

    /**
     * 不支持的卡类型
     */
    public static final String NOTSUPORTCARD = "NOTSUPORTCARD";

    /**
     * 银行系统异常
     */
    public static final String BANKERROR = "BANKERROR";

    /**
     * 用户帐号余额不足
     */
    public static final String NOTENOUGH = "NOTENOUGH";

    /**
     * 验证码过期
     */
    public static final String AUTHCODEEXPIRE = "AUTHCODEEXPIRE";

    /**
     * 支付结果不明确
     */
    public static final String USERPAYING = "USERPAYING";

    /**
     * 交易状态不对应
     */
    public static final String TRADE_STATE_ERROR = "TRADE_STATE_ERROR";

    /**
     * 商户订单号重复
     */
    public static final String OUT_TRADE_NO_USED = "OUT_TRADE_NO_USED";

    /**
     * 开启短信认证
     */
    public static final String NOAUTH = "NOAUTH";

    /**
     * 订单已撤销
     */
    public static final String ORDERREVERSED = "ORDERREVERSED";

    /**
     * 参数错误
     */
    public static final String PARAM_ERROR = "PARAM_ERROR";

    /**
     * 传入的transaction_id不合法
     */
    public static final String INVALID_TRANSACTIONID = "INVALID_TRANSACTIONID";

    /**
     * 退款金额错误
     */
    public static final String REFUND_FEE_INVALID = "REFUND_FEE_INVALID";

    /**
     * 验证码错误 client
     */
    public static final String AUTH_CODE_ERROR = "AUTH_CODE_ERROR";

    /** 验证码不合法 client */
    public static final String AUTH_CODE_INVALID = "AUTH_CODE_INVALID";
}
