/*
 * Stand-in for the real pay server, which cannot be had. It speaks the app's command protocol over
 * TLS (one POST of a CommandRequest as JSON per command at ServiceCode.SERVER_URL; the reply carries
 * command, code and the command's reply object) and does the work on in-memory state seeded from
 * stub-seed.json: accounts, check codes, cashiers, merchants, pay records, reports, coupons and the
 * members that coupons carry from one merchant to another. What lies outside the server (the SMS,
 * the customer paying, coupons given to customers, a newer release) comes through its own calls.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.cashier.CashierMgmtRequest;
import com.renvatec.cashier.CashierMgmtResponse;
import com.renvatec.cashier.PosUserModel;
import com.renvatec.common.CapitalPayLogModel;
import com.renvatec.coopbonus.IssueBonusTypeRequest;
import com.renvatec.coopbonusquery.QueryLatestCooperBonusRequest;
import com.renvatec.coopbonusquery.QueryLatestCooperBonusResponse;
import com.renvatec.diffuserexportimport.DiffUserExportImportItem;
import com.renvatec.diffuserexportimport.DiffUserExportImportRequest;
import com.renvatec.diffuserexportimport.DiffUserExportImportResponse;
import com.renvatec.login.LoginRequest;
import com.renvatec.login.LoginResponse;
import com.renvatec.merchant.MerchantRequest;
import com.renvatec.merchant.MerchantResponse;
import com.renvatec.password.UpdatePassRequest;
import com.renvatec.paylog.QueryCapitalLogRequest;
import com.renvatec.paylog.QueryCapitalLogResponse;
import com.renvatec.paystatusquery.OrderQueryRequest;
import com.renvatec.paystatusquery.OrderQueryResponse;
import com.renvatec.refundlog.MerchantRefundLogRequest;
import com.renvatec.register.ApplyRegisterRequest;
import com.renvatec.statics.CapitalPayLogReportModel;
import com.renvatec.statics.QueryCapitalPayLogReportRequest;
import com.renvatec.statics.QueryCapitalPayLogReportResponse;
import com.renvatec.systemupdate.SystemUpdateResponse;
import com.renvatec.userbonus.BonusTypeModel;
import com.renvatec.userbonus.QueryUserBounsRequest;
import com.renvatec.userbonus.QueryUserBounsResponse;
import com.renvatec.userbonus.WriteOffBonusRequest;
import com.renvatec.wxcallbackquery.QueryCallBackResponse;
import com.renvatec.wxscanpay.ScanedPayRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.utils.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PayServer {

	// What stub-seed.json holds (passwords there are MD5 only)
	public static final String MERCHANT_SN = "M10001";
	public static final String MANAGER_NAME = "13800000001";
	public static final String MANAGER_PASSWORD = "123456";
	public static final String CASHIER_NAME = "13800000002";
	public static final String CASHIER_PASSWORD = "654321";
	/** The other merchant's manager, whose account is disabled (0403). */
	public static final String DISABLED_NAME = "13900000001";
	public static final String DISABLED_PASSWORD = "111111";
	public static final String INVITATION_CODE = "HX2016";
	/** Coupon type ids: of this merchant act_type 0 (5 yuan off from 20) and 1 (a gift, from 10); of the other merchant 2 (90%) and an expired one. */
	public static final String TYPE_MINUS = "1", TYPE_GIFT = "2", TYPE_DISCOUNT = "3", TYPE_EXPIRED = "4";

	private static final String SEED = "stub-seed.json";
	private static final String CMD_PATH = URI.create(ServiceCode.SERVER_URL).getPath();
	private static final String APK_PATH = URI.create(ServiceCode.PROJECT_IP).getPath() + "apk/";
	/** The user agreement page that RegisterActivity opens, kept as a file beside the seed. */
	private static final String AGREEMENT = "user_service.html";
	/** The key and self-signed certificate for payserver.example that it serves TLS with; tests trust it as their trust store. */
	private static final String KEY_STORE = "payserver.p12";
	private static final char[] KEY_STORE_PASSWORD = "payserver".toCharArray();

	private static PayServer running;

	private final Gson gson = new Gson();
	private final Random random = new SecureRandom();
	private final String seed = new String(resource(SEED), StandardCharsets.UTF_8);
	private int port, apkPort;
	private State s;

	// ---- state ----

	static class Merchant {
		String sn, name, desc, contact_name, mobile, address, bank_name, bank_acount_num, bank_acount_user;
	}

	static class Account {
		int id, is_manager;
		String user_sn, user_name, contact_name, password, goods_sn;
		boolean enabled = true;
	}

	/** A coupon type, issued by one merchant. */
	static class Type {
		String goods_sn;
		BonusTypeModel bonus;
	}

	/** A coupon in a customer's hands. */
	static class Coupon {
		String code, user_sn, type_id;
		boolean used;
	}

	/** A member of merchant 'from' who spent 'fee' at merchant 'to' with a coupon of 'from'. */
	static class Carry {
		String from, to, user_sn;
		int fee;
	}

	static class Release {
		int version_code;
		String version_name, app_name, update_content;
	}

	/** A pay record: what the app sees (log) and what only the server keeps. */
	static class Rec {
		CapitalPayLogModel log;
		String goods_sn, user_sn, coupon;
		long added, paid;
	}

	static class State {
		List<Merchant> merchants = new ArrayList<Merchant>();
		List<Account> accounts = new ArrayList<Account>();
		List<String> invitation_codes = new ArrayList<String>();
		List<Type> bonus_types = new ArrayList<Type>();
		List<Coupon> coupons = new ArrayList<Coupon>();
		List<Carry> carries = new ArrayList<Carry>();
		List<Rec> records = new ArrayList<Rec>();
		Release release;
		byte[] apk;
		Map<String, String> checkCodes = new HashMap<String, String>();
		Map<String, String> initialPasswords = new HashMap<String, String>();
		int orderSeq;
	}

	/** A refusal: the reply carries this code and no object. */
	static class Fail extends RuntimeException {
		Fail(String code) {
			super(code);
		}
	}

	// ---- the stand-in's own calls ----

	public static synchronized PayServer start() {
		if (running == null) {
			PayServer server = new PayServer();
			server.listen(Integer.getInteger("stub.port", 443), Integer.getInteger("stub.apkPort", 80));
			running = server;
		}
		return running;
	}

	private PayServer() {
		reset();
	}

	public synchronized void reset() {
		s = gson.fromJson(seed, State.class);
		s.apk = resource(s.release.app_name);
	}

	/** The check code last sent to that mobile (what the SMS would carry), or null. */
	public synchronized String checkCode(String mobile) {
		return s.checkCodes.get(mobile);
	}

	/** The password that the SMS to a newly added cashier would carry, or null. */
	public synchronized String initialPassword(String mobile) {
		return s.initialPasswords.get(mobile);
	}

	/** The order number of the newest pay record, or null. */
	public synchronized String lastOrderSn() {
		return s.records.isEmpty() ? null : s.records.get(s.records.size() - 1).log.getOut_trade_no();
	}

	/** The customer pays that order (unpaid -> paid); the full order number or its last digits as the app shows them. */
	public synchronized void customerPays(String orderSn) {
		Rec found = null;
		for (Rec r : s.records) {
			if (r.log.getOut_trade_no().endsWith(orderSn)) {
				if (found != null) {
					throw new IllegalArgumentException("more than one order ends with " + orderSn);
				}
				found = r;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("no order " + orderSn);
		}
		if (found.log.getPay_status() != 0) {
			throw new IllegalStateException("order " + orderSn + " is not unpaid");
		}
		pay(found, System.currentTimeMillis());
	}

	/** A record paid at an earlier time (what the server would already hold); returns its order number. */
	public synchronized String paidRecord(String goodsSn, int totalFee, int payType, long paidAtMillis) {
		Rec r = newRecord(merchant(goodsSn), totalFee, payType, null, null, paidAtMillis);
		pay(r, paidAtMillis);
		return r.log.getOut_trade_no();
	}

	/** Gives the customer userSn a coupon of that type (TYPE_... or one issued by 20008); returns the code to scan. */
	public synchronized String giveCoupon(String userSn, String typeId) {
		type(typeId);
		Coupon c = new Coupon();
		do {
			c.code = "8" + digits(11);
		} while (coupon(c.code) != null);
		c.user_sn = userSn;
		c.type_id = typeId;
		s.coupons.add(c);
		return c.code;
	}

	/** A newer release; the 1008 reply announces it and its apk is served for download. */
	public synchronized void publishRelease(int versionCode, String versionName, byte[] apk) {
		s.release.version_code = versionCode;
		s.release.version_name = versionName;
		s.release.update_content = null;
		s.apk = apk.clone();
	}

	public static void main(String[] args) throws InterruptedException {
		PayServer server = start();
		System.out.println("pay server stand-in listening on port " + server.port + " for " + ServiceCode.SERVER_URL + ", apk downloads on port " + server.apkPort);
		Thread.currentThread().join();
	}

	// ---- HTTP ----

	/**
	 * Commands and the agreement page over TLS on port; the apk over plain HTTP on apkPort, because
	 * under Robolectric the framework's own org.apache.http.conn.ssl classes shadow those of the
	 * httpclient that SystemUpdateBusiness downloads with, so that it cannot open a TLS connection.
	 */
	private void listen(int port, int apkPort) {
		this.port = port;
		this.apkPort = apkPort;
		try {
			InetSocketAddress host = new InetSocketAddress(InetAddress.getByName(URI.create(ServiceCode.SERVER_URL).getHost()), port);
			HttpsServer https = HttpsServer.create(host, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			https.createContext(CMD_PATH, this::command);
			https.createContext(URI.create(ServiceCode.PROJECT_IP).getPath() + "user_service.do", ex -> {
				send(ex, 200, "text/html; charset=utf-8", resource(AGREEMENT));
				ex.close();
			});
			HttpServer http = HttpServer.create(new InetSocketAddress(host.getAddress(), apkPort), 0);
			http.createContext(APK_PATH, this::apk);
			Executor threads = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "pay-server-stub");
				t.setDaemon(true);
				return t;
			});
			https.setExecutor(threads);
			http.setExecutor(threads);
			https.start();
			http.start();
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on ports " + port + " and " + apkPort, e);
		}
	}

	private static SSLContext tls() {
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(new ByteArrayInputStream(resource(KEY_STORE)), KEY_STORE_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEY_STORE_PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private void command(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject req;
			try {
				req = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (RuntimeException e) {
				send(ex, 400, "text/plain", "not a command".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String command = req.has("command") ? req.get("command").getAsString() : "";
			JsonObject object = req.has("object") && req.get("object").isJsonObject() ? req.getAsJsonObject("object") : new JsonObject();
			send(ex, 200, "application/json; charset=utf-8", gson.toJson(dispatch(command, object)).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void apk(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring(APK_PATH.length());
			byte[] data;
			synchronized (this) {
				data = name.equals(s.release.app_name) ? s.apk : null;
			}
			if (data == null) {
				send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/vnd.android.package-archive", data);
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized JsonObject dispatch(String command, JsonObject object) {
		JsonObject reply = new JsonObject();
		reply.addProperty("command", command);
		try {
			Object result = handle(command, object);
			reply.addProperty("code", ResponseCode.RC_CODE_SUCCESS);
			if (result != null) {
				reply.add("object", gson.toJsonTree(result));
			}
		} catch (Fail f) {
			reply.addProperty("code", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply.addProperty("code", ResponseCode.RC_CODE_EXCEPTION);
		}
		return reply;
	}

	private Object handle(String command, JsonObject o) {
		switch (command) {
		case ServiceCode.CMD_SYSTEM_UPDATE:
			return release();
		case ServiceCode.CMD_APP_LOGIN:
			return login(gson.fromJson(o, LoginRequest.class));
		case ServiceCode.CMD_APPLY_CHECKCODE:
			return sendCheckCode(gson.fromJson(o, ApplyRegisterRequest.class), true);
		case ServiceCode.CMD_APPLY_CHECKCODE_FOR_FORGET_PASSWORD:
			return sendCheckCode(gson.fromJson(o, ApplyRegisterRequest.class), false);
		case ServiceCode.CMD_VERIFY_CHECKCODE:
			verifyCheckCode(gson.fromJson(o, ApplyRegisterRequest.class));
			return null;
		case ServiceCode.CMD_APPLY_REGISTER:
			return register(gson.fromJson(o, ApplyRegisterRequest.class));
		case ServiceCode.CMD_UPDATE_POS_USER_PASSWORD:
			return resetPassword(gson.fromJson(o, ApplyRegisterRequest.class));
		case ServiceCode.CMD_UPDATE_PASSWORD:
			return changePassword(gson.fromJson(o, UpdatePassRequest.class));
		case ServiceCode.CMD_CASHIER_MGMT:
			return cashiers(gson.fromJson(o, CashierMgmtRequest.class));
		case ServiceCode.CMD_QUERY_MERCHANT:
			return merchantInfo(merchant(gson.fromJson(o, MerchantRequest.class).getMerchant_sn()));
		case ServiceCode.CMD_MERCHANT_UPDATE:
			return updateMerchant(gson.fromJson(o, MerchantRequest.class));
		case ServiceCode.CMD_WECHAT_MICROPAY:
			return scanPay(gson.fromJson(o, ScanedPayRequest.class));
		case ServiceCode.CMD_WECHAT_ORDER_QUERY:
			return orderQuery(gson.fromJson(o, OrderQueryRequest.class));
		case ServiceCode.CMD_CAPITAL_LOG:
			return payLogs(gson.fromJson(o, QueryCapitalLogRequest.class));
		case ServiceCode.CMD_MERCHANT_REFUND_REQUEST:
			return refund(gson.fromJson(o, MerchantRefundLogRequest.class));
		case ServiceCode.CMD_QUERY_CAPITAL_PAY_LOG_REPORT:
			return report(gson.fromJson(o, QueryCapitalPayLogReportRequest.class));
		case ServiceCode.CMD_QUERY_USER_BONUS:
			return userBonus(gson.fromJson(o, QueryUserBounsRequest.class));
		case ServiceCode.CMD_WRITE_OFF_BONUS:
			return writeOff(gson.fromJson(o, WriteOffBonusRequest.class));
		case ServiceCode.CMD_ISSUE_BONUS:
			return issueBonus(gson.fromJson(o, IssueBonusTypeRequest.class));
		case ServiceCode.CMD_QUERY_LATEST_COOPER_BONUS:
			return latestBonus(gson.fromJson(o, QueryLatestCooperBonusRequest.class));
		case ServiceCode.CMD_QUERY_DIFF_USER:
			return carriedMembers(gson.fromJson(o, DiffUserExportImportRequest.class));
		default:
			throw new Fail(ResponseCode.RC_CODE_UNKNOWN_COMMAND);
		}
	}

	// ---- commands ----

	private SystemUpdateResponse release() {
		SystemUpdateResponse res = new SystemUpdateResponse();
		res.setCurrentVersionCode(s.release.version_code);
		res.setCurrentVersionName(s.release.version_name);
		res.setAppName(s.release.app_name);
		res.setUpdateContent(s.release.update_content);
		res.setDownLoadURL("http://" + URI.create(ServiceCode.PROJECT_IP).getHost() + (apkPort == 80 ? "" : ":" + apkPort) + APK_PATH + s.release.app_name);
		return res;
	}

	private LoginResponse login(LoginRequest req) {
		Account a = account(req.getUserName());
		if (a == null || !a.password.equalsIgnoreCase(String.valueOf(req.getPassword()))) {
			throw new Fail(ResponseCode.RC_ACCOUNT_ERROR);
		}
		if (!a.enabled) {
			throw new Fail(ResponseCode.RC_DATA_INVALID_ERROR);
		}
		Merchant m = merchant(a.goods_sn);
		LoginResponse res = new LoginResponse();
		res.setGoodsNn(m.sn);
		res.setGoodsName(m.name);
		res.setPos_user_sn(a.user_sn);
		res.setPos_user_name(a.contact_name);
		res.setIs_manager(a.is_manager);
		return res;
	}

	/** 20011 (a new mobile) and 20017 (a mobile with an account): a random 6-digit code by SMS. */
	private Object sendCheckCode(ApplyRegisterRequest req, boolean forRegister) {
		String mobile = req.getMobile();
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		boolean known = account(mobile) != null;
		if (forRegister && known) {
			throw new Fail(ResponseCode.RC_MERCHANT_MOBILE_EXIST);
		}
		if (!forRegister && !known) {
			throw new Fail(ResponseCode.RC_POS_USER_MOBILE_NOT_EXIST);
		}
		s.checkCodes.put(mobile, digits(6));
		return null;
	}

	private void verifyCheckCode(ApplyRegisterRequest req) {
		String code = s.checkCodes.get(req.getMobile());
		if (code == null || !code.equals(req.getCheck_code())) {
			throw new Fail(ResponseCode.RC_CHECK_CODE_NOT_EQUAL);
		}
	}

	/** A new merchant and its manager account; the manager signs in with the mobile. */
	private Object register(ApplyRegisterRequest req) {
		verifyCheckCode(req);
		if (account(req.getMobile()) != null) {
			throw new Fail(ResponseCode.RC_MERCHANT_MOBILE_EXIST);
		}
		if (!s.invitation_codes.contains(req.getInvitation_code())) {
			throw new Fail(ResponseCode.RC_INVITATION_CODE_NOT_EXIST);
		}
		if (empty(req.getPassword()) || empty(req.getGoods_name()) || empty(req.getUser_name())) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		Merchant m = new Merchant();
		m.sn = String.format("M%05d", 10001 + s.merchants.size());
		m.name = req.getGoods_name();
		m.address = req.getGoods_address();
		m.contact_name = req.getUser_name();
		m.mobile = req.getMobile();
		m.bank_name = req.getBank_name();
		m.bank_acount_num = req.getBank_acount_num();
		m.bank_acount_user = req.getBank_acount_user();
		s.merchants.add(m);
		Account a = newAccount(m, req.getMobile(), req.getUser_name());
		a.is_manager = 1;
		a.password = req.getPassword();
		s.checkCodes.remove(req.getMobile());
		return null;
	}

	private Object resetPassword(ApplyRegisterRequest req) {
		verifyCheckCode(req);
		Account a = account(req.getMobile());
		if (a == null) {
			throw new Fail(ResponseCode.RC_POS_USER_MOBILE_NOT_EXIST);
		}
		if (empty(req.getPassword())) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		a.password = req.getPassword();
		s.checkCodes.remove(req.getMobile());
		return null;
	}

	private Object changePassword(UpdatePassRequest req) {
		Account a = account(req.getUser_name());
		if (a == null) {
			throw new Fail(ResponseCode.RC_USER_INFO_NOTEXIST);
		}
		if (!a.password.equalsIgnoreCase(String.valueOf(req.getOld_pass()))) {
			throw new Fail(ResponseCode.RC_USER_OLD_PASS_ERROR);
		}
		if (empty(req.getNew_pass()) || !req.getNew_pass().equals(req.getRe_pass())) {
			throw new Fail(ResponseCode.RC_RE_PASS_UNMATCH);
		}
		a.password = req.getNew_pass();
		return null;
	}

	/** oper_type 0 lists, 1 adds (a random password goes to the cashier's mobile), 2 edits, 3 deletes; every reply lists. */
	private CashierMgmtResponse cashiers(CashierMgmtRequest req) {
		Merchant m = merchant(req.getGoods_sn());
		int op = req.getOper_type();
		if (op == 1 || op == 2) {
			if (empty(req.getUser_name()) || empty(req.getContact_name())) {
				throw new Fail(ResponseCode.RC_PARAMS_ERROR);
			}
			Account same = account(req.getUser_name());
			Account a = op == 2 ? cashier(m, req.getUser_sn()) : null;
			if (same != null && same != a) {
				throw new Fail(ResponseCode.RC_POS_USER_EXISTED);
			}
			if (a == null) {
				a = newAccount(m, req.getUser_name(), req.getContact_name());
				String password = digits(6);
				a.password = MD5Util.string2MD5(password);
				s.initialPasswords.put(a.user_name, password);
			}
			a.user_name = req.getUser_name();
			a.contact_name = req.getContact_name();
		} else if (op == 3) {
			s.accounts.remove(cashier(m, req.getUser_sn()));
		} else if (op != 0) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		List<PosUserModel> list = new ArrayList<PosUserModel>();
		for (Account a : s.accounts) {
			if (a.goods_sn.equals(m.sn) && a.is_manager == 0) {
				PosUserModel p = new PosUserModel();
				p.setId(a.id);
				p.setUser_sn(a.user_sn);
				p.setUser_name(a.user_name);
				p.setContact_name(a.contact_name);
				list.add(p);
			}
		}
		CashierMgmtResponse res = new CashierMgmtResponse();
		res.setCashiers(list);
		return res;
	}

	private MerchantResponse merchantInfo(Merchant m) {
		MerchantResponse res = new MerchantResponse();
		res.setMerchantName(m.name);
		res.setMerchantDesc(m.desc);
		res.setContactName(m.contact_name);
		res.setContactMobile(m.mobile);
		res.setGoodsAddress(m.address);
		res.setBankName(m.bank_name);
		res.setBankAcountNum(m.bank_acount_num);
		res.setBankAcountUser(m.bank_acount_user);
		return res;
	}

	private Object updateMerchant(MerchantRequest req) {
		Merchant m = merchant(req.getMerchant_sn());
		if (empty(req.getMerchant_name())) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		m.name = req.getMerchant_name();
		m.desc = req.getMerchant_desc();
		m.contact_name = req.getContact_name();
		m.address = req.getGoods_address();
		return null;
	}

	/** 20003: the customer's pay code starts an order, unpaid until customerPays; a coupon (bonus_id = its type id, 0 or none for no coupon) is checked now, used on payment. */
	private QueryCallBackResponse scanPay(ScanedPayRequest req) {
		Merchant m = merchant(req.getGoods_sn());
		if (req.getAuth_code() == null || !req.getAuth_code().matches("\\d{10,24}") || req.getTotal_fee() <= 0
				|| req.getPay_type() < 0 || req.getPay_type() > 1) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		Coupon coupon = null;
		if (!empty(req.getBonus_id()) && !"0".equals(req.getBonus_id())) {
			for (Coupon c : s.coupons) {
				if (!c.used && c.user_sn.equals(req.getUser_sn()) && c.type_id.equals(req.getBonus_id())) {
					coupon = c;
				}
			}
			if (coupon == null) {
				throw new Fail(ResponseCode.RC_USER_BONUS_NOTEXIST);
			}
			usable(coupon);
		}
		Rec r = newRecord(m, req.getTotal_fee(), req.getPay_type(), req.getUser_sn(), coupon, System.currentTimeMillis());
		QueryCallBackResponse res = new QueryCallBackResponse();
		res.setCapitalPayLog(r.log);
		return res;
	}

	/** 20004: refused (0420) while the order is unpaid; the record once the customer has paid. */
	private OrderQueryResponse orderQuery(OrderQueryRequest req) {
		Rec r = record(req.getGoodsSn(), req.getOutTradeNo());
		if (r.log.getPay_status() == 0) {
			throw new Fail(ResponseCode.RC_ORDER_UNPAYED);
		}
		OrderQueryResponse res = new OrderQueryResponse();
		res.setCapitalPayLog(r.log);
		res.setTrade_state(r.log.getPay_status() == 1 ? "SUCCESS" : "REFUND");
		return res;
	}

	/** 20009: the merchant's records of a time span, newest first; query_type 1 (refunds) takes paid, refunding and refunded ones. */
	private QueryCapitalLogResponse payLogs(QueryCapitalLogRequest req) {
		merchant(req.getGoods_sn());
		List<CapitalPayLogModel> list = new ArrayList<CapitalPayLogModel>();
		int total = 0;
		for (int i = s.records.size() - 1; i >= 0; i--) {
			Rec r = s.records.get(i);
			long t = (r.paid > 0 ? r.paid : r.added) / 1000;
			int status = r.log.getPay_status();
			if (r.goods_sn.equals(req.getGoods_sn()) && t >= req.getStart() && t <= req.getEnd()
					&& (req.getQuery_type() == 1 ? status >= 1 : status == req.getPay_status())
					&& (empty(req.getOut_trade_no()) || r.log.getOut_trade_no().endsWith(req.getOut_trade_no()))) {
				list.add(r.log);
				total += r.log.getTotal_fee();
			}
		}
		QueryCapitalLogResponse res = new QueryCapitalLogResponse();
		res.setCapitalLogs(list);
		res.setTotalFee(total);
		return res;
	}

	private Object refund(MerchantRefundLogRequest req) {
		Rec r = record(req.getGoods_sn(), req.getOut_trade_no());
		if (r.log.getPay_status() != 1) {
			throw new Fail(ResponseCode.RC_DATA_INVALID_ERROR);
		}
		r.log.setPay_status(2);
		return null;
	}

	/** 20010: one row per day with paid records in the span: count and sum; total is the count of all. */
	private QueryCapitalPayLogReportResponse report(QueryCapitalPayLogReportRequest req) {
		merchant(req.getGoods_sn());
		TreeMap<String, int[]> days = new TreeMap<String, int[]>();
		for (Rec r : s.records) {
			long t = r.paid / 1000;
			if (r.goods_sn.equals(req.getGoods_sn()) && r.log.getPay_status() == 1 && t >= req.getStart() && t <= req.getEnd()) {
				String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.paid));
				int[] row = days.get(day);
				if (row == null) {
					days.put(day, row = new int[2]);
				}
				row[0]++;
				row[1] += r.log.getTotal_fee();
			}
		}
		List<CapitalPayLogReportModel> rows = new ArrayList<CapitalPayLogReportModel>();
		int count = 0, sum = 0;
		for (Map.Entry<String, int[]> e : days.entrySet()) {
			CapitalPayLogReportModel row = new CapitalPayLogReportModel();
			row.setId(rows.size() + 1);
			row.setGoods_sn(req.getGoods_sn());
			row.setReported_time(e.getKey());
			row.setReport_time(e.getKey());
			row.setYesterday_total(e.getValue()[0]);
			row.setTotal_money(e.getValue()[1]);
			rows.add(row);
			count += e.getValue()[0];
			sum += e.getValue()[1];
		}
		QueryCapitalPayLogReportResponse res = new QueryCapitalPayLogReportResponse();
		res.setPayLogs(rows);
		res.setTotal(count);
		res.setTotalFee(sum);
		return res;
	}

	/** 20005: the scanned coupon, with its owner; 0407 unknown, 0408 used or out of its dates. */
	private QueryUserBounsResponse userBonus(QueryUserBounsRequest req) {
		merchant(req.getGoods_sn());
		Coupon c = scanned(req.getUser_bonus_sn());
		QueryUserBounsResponse res = new QueryUserBounsResponse();
		res.setUser_sn(c.user_sn);
		res.setUser_bonus(type(c.type_id).bonus);
		return res;
	}

	/** 20021: the coupon is used here for total_fee. */
	private Object writeOff(WriteOffBonusRequest req) {
		Merchant m = merchant(req.getGoods_sn());
		Coupon c = scanned(req.getUser_bonus_sn());
		use(c, m.sn, req.getTotal_fee());
		return null;
	}

	/** 20008: a new coupon type of the merchant, the latest one from now on. */
	private Object issueBonus(IssueBonusTypeRequest req) {
		merchant(req.getGoods_sn());
		if (empty(req.getType_name()) || req.getAct_type() < 0 || req.getAct_type() > 2
				|| req.getUse_end_date() < req.getUse_start_date()) {
			throw new Fail(ResponseCode.RC_PARAMS_ERROR);
		}
		BonusTypeModel b = new BonusTypeModel();
		int id = 0;
		for (Type t : s.bonus_types) {
			id = Math.max(id, Integer.parseInt(t.bonus.getType_id()));
		}
		b.setType_id(String.valueOf(id + 1));
		b.setType_name(req.getType_name());
		b.setAct_type(req.getAct_type());
		b.setAct_type_ext(req.getAct_type_ext());
		b.setType_money(req.getType_money());
		b.setMin_goods_amount(req.getMin_amount());
		b.setType_desc(req.getType_desc());
		b.setTemplate_ext(req.getTemplate_ext());
		b.setUse_start_date(req.getUse_start_date());
		b.setUse_end_date(req.getUse_end_date());
		Type t = new Type();
		t.goods_sn = req.getGoods_sn();
		t.bonus = b;
		s.bonus_types.add(t);
		return null;
	}

	private QueryLatestCooperBonusResponse latestBonus(QueryLatestCooperBonusRequest req) {
		merchant(req.getGoods_sn());
		QueryLatestCooperBonusResponse res = new QueryLatestCooperBonusResponse();
		for (Type t : s.bonus_types) {
			if (t.goods_sn.equals(req.getGoods_sn())) {
				res.setCooperBonus(t.bonus);
			}
		}
		return res;
	}

	/** 20006: per other merchant, the members carried (query_type 0: into this one, else out of it) and their spending. */
	private DiffUserExportImportResponse carriedMembers(DiffUserExportImportRequest req) {
		Merchant m = merchant(req.getGoods_sn());
		boolean imports = req.getQuery_type() == 0;
		Map<String, DiffUserExportImportItem> items = new LinkedHashMap<String, DiffUserExportImportItem>();
		Map<String, Set<String>> members = new HashMap<String, Set<String>>();
		for (Carry c : s.carries) {
			if (!(imports ? c.to : c.from).equals(m.sn)) {
				continue;
			}
			String other = imports ? c.from : c.to;
			DiffUserExportImportItem item = items.get(other);
			if (item == null) {
				item = new DiffUserExportImportItem();
				item.setFrom_goods_sn(c.from);
				item.setFrom_goods_name(merchant(c.from).name);
				item.setTo_goods_sn(c.to);
				item.setTo_goods_name(merchant(c.to).name);
				items.put(other, item);
				members.put(other, new HashSet<String>());
			}
			members.get(other).add(c.user_sn);
			item.setUser_number(members.get(other).size());
			item.setTotal_amount(item.getTotal_amount() + c.fee);
		}
		DiffUserExportImportResponse res = new DiffUserExportImportResponse();
		res.setDiffUsers(new ArrayList<DiffUserExportImportItem>(items.values()));
		return res;
	}

	// ---- helpers ----

	private Rec newRecord(Merchant m, int fee, int payType, String userSn, Coupon coupon, long at) {
		Rec r = new Rec();
		r.goods_sn = m.sn;
		r.user_sn = userSn;
		r.coupon = coupon == null ? null : coupon.code;
		r.added = at;
		String sn = new SimpleDateFormat("yyyyMMdd").format(new Date(at)) + (100000 + ++s.orderSeq);
		CapitalPayLogModel log = new CapitalPayLogModel();
		log.setOut_trade_no(sn);
		log.setTransaction_id((payType == 1 ? "2088" : "4200") + sn);
		log.setGoods_name(m.name);
		log.setShop_goods_name(m.name + "收款");
		log.setTotal_fee(fee);
		log.setPay_type(payType);
		log.setTrade_type("MICROPAY");
		log.setLog_source(0);
		log.setPay_status(0);
		log.setFormAddTime(time(at));
		r.log = log;
		s.records.add(r);
		return r;
	}

	private void pay(Rec r, long at) {
		r.paid = at;
		r.log.setPay_status(1);
		r.log.setFormTimeEnd(time(at));
		if (r.coupon != null) {
			use(coupon(r.coupon), r.goods_sn, r.log.getTotal_fee());
		}
	}

	/** The coupon is used at merchant goodsSn; a coupon of another merchant carries its member here. */
	private void use(Coupon c, String goodsSn, int fee) {
		c.used = true;
		String from = type(c.type_id).goods_sn;
		if (!from.equals(goodsSn)) {
			Carry carry = new Carry();
			carry.from = from;
			carry.to = goodsSn;
			carry.user_sn = c.user_sn;
			carry.fee = fee;
			s.carries.add(carry);
		}
	}

	private Coupon scanned(String code) {
		Coupon c = coupon(code);
		if (c == null) {
			throw new Fail(ResponseCode.RC_USER_BONUS_NOTEXIST);
		}
		usable(c);
		return c;
	}

	private void usable(Coupon c) {
		BonusTypeModel b = type(c.type_id).bonus;
		long now = System.currentTimeMillis() / 1000;
		if (c.used || now < b.getUse_start_date() || now > b.getUse_end_date()) {
			throw new Fail(ResponseCode.RC_USER_BONUS_INVALIDED);
		}
	}

	private Coupon coupon(String code) {
		for (Coupon c : s.coupons) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		return null;
	}

	private Type type(String typeId) {
		for (Type t : s.bonus_types) {
			if (t.bonus.getType_id().equals(typeId)) {
				return t;
			}
		}
		throw new IllegalArgumentException("no coupon type " + typeId);
	}

	private Merchant merchant(String sn) {
		for (Merchant m : s.merchants) {
			if (m.sn.equals(sn)) {
				return m;
			}
		}
		throw new Fail(ResponseCode.RC_PARAMS_ERROR);
	}

	private Account account(String userName) {
		for (Account a : s.accounts) {
			if (a.user_name.equals(userName)) {
				return a;
			}
		}
		return null;
	}

	private Account cashier(Merchant m, String userSn) {
		for (Account a : s.accounts) {
			if (a.user_sn.equals(userSn) && a.goods_sn.equals(m.sn) && a.is_manager == 0) {
				return a;
			}
		}
		throw new Fail(ResponseCode.RC_POS_USER_NOT_EXIST);
	}

	private Account newAccount(Merchant m, String userName, String contactName) {
		Account a = new Account();
		for (Account other : s.accounts) {
			a.id = Math.max(a.id, other.id);
		}
		a.id++;
		a.user_sn = String.format("P%06d", a.id);
		a.user_name = userName;
		a.contact_name = contactName;
		a.goods_sn = m.sn;
		s.accounts.add(a);
		return a;
	}

	private Rec record(String goodsSn, String outTradeNo) {
		for (Rec r : s.records) {
			if (r.goods_sn.equals(goodsSn) && r.log.getOut_trade_no().equals(outTradeNo)) {
				return r;
			}
		}
		throw new Fail(ResponseCode.RC_ORDER_NOT_EXIST);
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String time(long at) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static byte[] resource(String name) {
		try (InputStream in = PayServer.class.getResourceAsStream("/" + name)) {
			if (in == null) {
				throw new IllegalStateException("missing " + name + " on the class path");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
