/*
 * Holds the client's fixed values: connection defaults, intent extra names, preference keys,
 * response codes, command codes and local folder paths, grouped into nested classes that act only
 * as namespaces. getMessage turns a response code into a user-facing message. When the code is
 * empty or carries a connection exception, it falls back to the server-connection message.
 */
package common;

import java.util.HashMap;

public class Constant {

	/**
	 * Path placed after the host and port to form the service address.
	 */
	public static final String API_CONTEXT_PATH = "/DevTalkServer/cigarette/devtalk-client/service";
	public static final String APP_NAME = "DevTalk";
	public static final String APP_ID = "ryautodevtalk";

	public static final String DEFAULT_HOST = "10.10.208.5";
	public static final String DEFAULT_PORT = "8080";
	public static final String HTTP_START = "http://";
	/**
	 * Equals HTTP_START, DEFAULT_HOST, a colon, DEFAULT_PORT and API_CONTEXT_PATH joined together.
	 * Changing any of those parts leaves this string out of step unless it is edited too.
	 */
	public static final String DEFAULT_URL = "http://10.10.208.5:8080/DevTalkServer/cigarette/devtalk-client/service";

	/**
	 * 数据同步状态
	 */
	public class _SYN_STATUS {
		/**
		 * Two distinct sync states, stored as 0 and 1; code that compares stored values should use
		 * these names rather than bare numbers.
		 */
		public static final int NEED_SYN = 0;
		public final static int FINISHED_SYN = 1;
	}

	/**
	 * intent 传递参数
	 */
	public class _INTENT {
		/**
		 * Keys for intent extras. The string values, not the field names, are what sender and
		 * receiver share, so changing a value breaks any reader still using the old key.
		 */
		public static final String FROM_NFC = "from_nfc";
		public static final String FROM_HAND = "from_hand";

		public static final String SEARCH_KEY = "search_key";

		public static final String IS_QRSCAN_FROM = "is_qrscan_from"; // 是否来自扫描二维码
		public static final String QRSCAN_RESULTS_SN = "qrscan_results_sn"; // 二维码结果
		public static final String FROM_QR = "from_zxing"; // 扫码
		public static final String QRSCAN_RESULTS_INVALID = "qrscan_results_invalid";
	}

	/**
	 * 本地存储
	 */
	public class _SHARED_PREFERENCES {
		// 是否需要刷新
		public static final String WEBVIEW_NEED_REFRESH_KEY = "webview_need_refresh";
		// 版本升级下载链接
		public static final String VERSION_DOWNLOAD_URL = "version_download_url";
		// 版本升级判断
		public static final String VERSION_KEY = "version_key";
		/*** user info key */
		public static final String USER_ID_KEY = "USERID";
		/**
		 * These user keys and the host and port keys below are preference storage keys; changing a
		 * value orphans data already saved under the old key.
		 */
		public static final String USER_REALNAME_KEY = "USER_REALNAME";
		public static final String USER_NAME_KEY = "USERNAME";
		public static final String USER_GROUPNAME_KEY = "USER_GROUPNAME";
		public static final String USER_DESCRIPTION_KEY = "USER_DESCRIPTION";
		public static final String PORT = "port";
		public static final String HOST = "host";
	}

	/**
	 * response message code
	 */
	public class _EXCEPTION {
		// success
		public static final String ERR_CODE_SUCCESS = "0000";
		/**
		 * App
		 */
		// 未知命令
		public static final String ERR_CODE_UNKNOWN_COMMAND = "4000";
		/**
		 * Codes are strings, so "4002" never equals the int 4002. Code 4001 is declared further
		 * down among the server codes.
		 */
		public static final String ERR_CODE_PARAMETER_EMPTY = "4002";
		public static final String ERR_CODE_PARAMETER_ID_EMPTY = "4003";
		public static final String ERR_CODE_PARAMETER_PHONE_ERROR = "4004";
		public static final String ERR_CODE_PARAMETER_PASSWORD_ERROR = "4005";
		public static final String ERR_CODE_PARAMETER_VERIFICATION_CODE_ERROR = "4006";
		public static final String ERR_CODE_PARAMETER_PHONE_EXSITS_ERROR = "4007";
		public static final String ERR_CODE_SMS_SEND_FAILURE = "4008";// 短信发送失败
		public static final String ERR_CODE_PARAMETER_NICKNAME_ALREADY_EXISTS = "4009";// 用户名存在
		public static final String ERR_CODE_PARAMETER_USER_NOT_EXISTS = "4010";// 用户名不存在
		public static final String ERR_CODE_PARAMETER_RECORD_ALREADY_EXISTS = "4011";// 记录存在，重复请求
		// 权限不够
		public static final String ERR_CODE_INSUFFICIENT_PERMISSIONS = "4012";
		// 上传失败
		public static final String ERR_CODE_UPLOAD_ORDER_FAILURE = "4013";
		// 没有用户list信息
		public static final String ERR_CODE_PHONTE_DOWNLOAD_NO_USER = "4014";
		// 没有modellist信息
		public static final String ERR_CODE_PHONTE_DOWNLOAD_NO_MODEL = "4015";
		// 没有区域信息
		public static final String ERR_CODE_PHONTE_DOWNLOAD_NO_GOODS = "4016";
		// 没有属性信息
		public static final String ERR_CODE_PHONTE_DOWNLOAD_NO_ATTR = "4017";
		// app版本不存在
		public static final String ERR_APP_VERION_NOT_EXISTS = "4018";
		// app应用标识为空或者app应用不存在
		public static final String ERR_APP_ID_NULL = "4019";
		// 上传时基本信息不全
		public static final String ERR_UPLOAD_ATTR_NOT_COMPLETE = "4020";

		public static final String ERR_GOODS_NOT_EXIST = "4021";
		// 用户名为空
		public static final String ERR_USERNAME_NULL = "4022";
		// 老密码为空
		public static final String ERR_OLD_PASSWORD_NULL = "4024";
		// 新密码为空
		public static final String ERR_NEW_PASSWORD_NULL = "4023";
		// 修改密码失败
		public static final String ERR_UPDATE_PASSWORD = "4025";

		/**
		 * Server
		 */
		// 服务器连接失败
		public static final String ERR_CODE_EXCEPTION = "5000";
		// 数据读写异常
		public static final String ERR_CODE_EXCEPTION_IO = "5001";
		// 未捕获异常的崩溃报告
		public static final String UNCATCH_EXCEPTION_CRASH_REPORT = "crashReport";
		// 没有数据
		public static final String ERR_CODE_NO_DATA = "4001";
	}

	/**
	 * CMD
	 */
	public class _COMMAND {

		/**
		 * Six command codes, consecutive strings from "100001" to "100006"; each must stay unique
		 * so one command is never taken for another.
		 */
		public static final String CMD_APP_LOGIN = "100001";
		public static final String CMD_DJ_DATA_UPLOAD = "100002";
		public static final String CMD_DJ_DATA_QUERY = "100003";
		public static final String CMD_DJ_DATA_DOWNLOAD = "100004";
		public static final String CMD_DJ_GET_APP_VERSION = "100005";
		public static final String CMD_DJ_UPDATE_USER_PASSWORD = "100006";
	}

	/**
	 * 缓存目录
	 */
	public static final String CRASH_PATH = "/DevTalk/crash/";

	public static final String PIC_TEMP_PATH = "/DevTalk/photo";

	/**
	 * 图片相关
	 */
	public static final int DEFAULT_PER_IMAGE_SIZE = 20000;

	/**
	 * Builds a fresh map on every call holding nine codes. Any other code, including the success
	 * code "0000" and "4001", yields null, so callers must handle a null message.
	 */
	public static String getMessage(String code) {
		HashMap<String, String> msgMap = new HashMap<String, String>();
		msgMap.put("4000", "未知命令");
		msgMap.put("4010", "用户名不存在");
		msgMap.put("4005", "密码错误 ");
		msgMap.put("4014", "没有用户信息");
		msgMap.put("4015", "没有模块信息");
		msgMap.put("4016", "没有区域信息");
		msgMap.put("4017", "没有属性信息");
		msgMap.put("5000", "服务器连接失败");
		msgMap.put("5001", "数据读写异常 ");
		String message = null;
		// An empty code, or text containing "ConnectException" such as an exception message passed
		// in place of a code, maps to the "5000" message. This check runs before the lookup, so
		// such text never reaches the map.
		if (StringUtil.isEmpty(code) || code.contains("ConnectException")) {
			message = msgMap.get("5000");
		} else {
			message = msgMap.get(code);
		}
		return message;
	}

}
