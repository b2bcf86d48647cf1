/*
 * Volley request that sends any object as a UTF-8 JSON body and turns the reply envelope into a
 * CommandResponse. parseNetworkResponse reads command and code on Volley's worker thread. A code
 * other than success becomes a VolleyBusinessError. Otherwise the object field is deserialized
 * into the class registered for that command in a static table. deliverResponse hands the result
 * to the same CommandListener that receives errors. T has to accept a CommandResponse, because the
 * result is cast unchecked.
 */
package volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.cashier.CashierMgmtResponse;
import com.renvatec.coopbonusquery.QueryLatestCooperBonusResponse;
import com.renvatec.diffuserexportimport.DiffUserExportImportResponse;
import com.renvatec.login.LoginResponse;
import com.renvatec.merchant.MerchantResponse;
import com.renvatec.paylog.QueryCapitalLogResponse;
import com.renvatec.paystatusquery.OrderQueryResponse;
import com.renvatec.statics.QueryCapitalPayLogReportResponse;
import com.renvatec.systemupdate.SystemUpdateResponse;
import com.renvatec.userbonus.QueryUserBounsResponse;
import com.renvatec.wxcallbackquery.QueryCallBackResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import volley.data.CommandListener;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;

/**
 * 以 JSON 提交命令请求，应答解析为 CommandResponse；返回码不是成功时回调 onErrorResponse（VolleyBusinessError）
 */
public class GsonRequest<T> extends Request<T> {

	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

	/** 命令号 → 应答对象的类，未列出的命令没有应答对象 */
	private static final Map<String, Class<?>> RESPONSE_CLASSES = new HashMap<String, Class<?>>();
	static {
		RESPONSE_CLASSES.put(ServiceCode.CMD_SYSTEM_UPDATE, SystemUpdateResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_APP_LOGIN, LoginResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_WECHAT_MICROPAY, QueryCallBackResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_WECHAT_ORDER_QUERY, OrderQueryResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_QUERY_USER_BONUS, QueryUserBounsResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_QUERY_DIFF_USER, DiffUserExportImportResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_CASHIER_MGMT, CashierMgmtResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_CAPITAL_LOG, QueryCapitalLogResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_QUERY_CAPITAL_PAY_LOG_REPORT, QueryCapitalPayLogReportResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_QUERY_MERCHANT, MerchantResponse.class);
		RESPONSE_CLASSES.put(ServiceCode.CMD_QUERY_LATEST_COOPER_BONUS, QueryLatestCooperBonusResponse.class);
	}

	private final Gson gson = new Gson();
	private final Object body;
	private final CommandListener<T> listener;

	public GsonRequest(int method, String url, Object body, CommandListener<T> listener) {
		// The listener is the error listener in Volley's base class and is also kept here for
		// success delivery.
		super(method, url, listener);
		this.body = body;
		this.listener = listener;
		// 所有命令同一地址，应答不可缓存
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			return gson.toJson(body).getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Uses the charset named in the Content-Type header, or utf-8 when there is none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			JsonObject root = JsonParser.parseString(json).getAsJsonObject();
			String command = root.get("command").getAsString();
			String code = root.get("code").getAsString();
			if (!ResponseCode.RC_CODE_SUCCESS.equals(code)) {
				// A business failure is delivered to onErrorResponse, and the object is not
				// parsed.
				return Response.error(new VolleyBusinessError(command, code));
			}
			CommandResponse commandResponse = new CommandResponse();
			commandResponse.setCommand(command);
			commandResponse.setCode(code);
			// Example: a command present in the table gets its object parsed into that class; an
			// absent command yields a response with only command and code.
			Class<?> objectClass = RESPONSE_CLASSES.get(command);
			if (objectClass != null) {
				commandResponse.setObject(gson.fromJson(root.get("object"), objectClass));
			}
			return Response.success((T) commandResponse, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Volley calls this on its delivery thread with the result built in parseNetworkResponse.
		listener.onResponse(response);
	}
}
