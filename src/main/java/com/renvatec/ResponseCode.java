/*
 * Result codes kept as four-character strings, so compare them with equals rather than parsing
 * them: parsing "0200" as a number gives 200 and drops the leading zero. "0200" means success, the
 * "04xx" values name specific parameter, account, order, user, coupon or verification errors, and
 * "0500" marks a processing exception.
 */
package com.renvatec;

public interface ResponseCode
{
    /**
     * Interface fields are implicitly public static final, so callers can use these names directly
     * through the interface.
     */
    static final String RC_CODE_SUCCESS = "0200"; // 成功
    static final String RC_CODE_UNKNOWN_COMMAND = "0400"; // 未知命令
    static final String RC_PARAMS_ERROR = "0401"; // 参数错误
    static final String RC_ACCOUNT_ERROR = "0402"; // 账户错误
    static final String RC_DATA_INVALID_ERROR = "0403"; // 数据错误
    static final String RC_ORDER_INFO_EXIST = "0404"; // 订单信息已存在
    static final String RC_MERCHANT_PAYCONFIG_NOT_EXIST = "0405"; // 商家支付账户配置不存在
    static final String RC_GOODS_INFO_NOTEXIST = "0406"; // 商品信息不存在
    static final String RC_USER_BONUS_NOTEXIST = "0407"; // 用户卡券不存在
    static final String RC_USER_BONUS_INVALIDED = "0408"; // 用户卡券已失效
    static final String RC_USER_INFO_NOT_EXIST = "0409"; // 用户信息不存在
    static final String RC_UNCREAT_DIFF_COOPER = "0410"; // 未创建差异化商家信息
    static final String RC_SERVICE_ENDED = "0411"; // 服务已停止服务
    static final String RC_SERVICE_UNSTART ="0412"; // 服务还未启动
    static final String RC_POS_USER_EXISTED = "0413"; // 用户名重复
    static final String RC_POS_USER_NOT_EXIST = "0414"; // 用户不存在
    static final String RC_ORDER_NOT_EXIST = "0415"; // 订单不存在或创建关系错误
    static final String RC_UNJOIN_COOPER = "0416";  // 用户未加入商家
    static final String RC_MERCHANT_MOBILE_EXIST		= "0417" ;	// 商家用户手机号存在
    static final String RC_POS_USER_MOBILE_EXIST		= "0418" ;	// 前台用户手机号已存在
    static final String RC_CHECK_CODE_NOT_EQUAL = "0419";  // 验证码错误
    static final String RC_ORDER_UNPAYED	    = "0420"; // 订单未发起支付
    /**
     * A separate code from "0409", although both comments describe missing user information; match
     * each as its own value.
     */
    static final String RC_USER_INFO_NOTEXIST    = "0425"; //	 用户信息不存在
    static final String RC_INVITATION_CODE_NOT_EXIST   =  "0427"; //   邀请码错误
    /**
     * The values are not declared in numeric order; "0423" appears after "0427".
     */
    static final String RC_POS_USER_MOBILE_NOT_EXIST	 = "0423";	// 前台用户信息不存在
    static final String RC_RE_PASS_UNMATCH                ="0424";
    static final String RC_USER_OLD_PASS_ERROR    = "0426"; //原密码错误
    static final String RC_CODE_EXCEPTION	=	"0500";	// 交易处理异常

}
