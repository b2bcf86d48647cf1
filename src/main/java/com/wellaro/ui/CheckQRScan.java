/*
 * Scans a barcode or QR code from the live camera preview and acts on the first code read. The
 * camera is opened in onResume and released in onPause, while the SurfaceHolder callbacks track
 * whether a display surface exists; the preview starts once both are ready. Each preview frame
 * goes to ZXing until one decodes, after which decoding stops for the life of this screen. A bonus
 * scan forwards the code to MemberPayActivity. Any other scan sends it as a payment auth code, and
 * the Volley callbacks then open WaitForUserPayingActivity or show an error and close.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renvatec.ServiceCode;
import com.renvatec.wxcallbackquery.QueryCallBackResponse;
import com.renvatec.wxscanpay.ScanedPayRequest;
import com.utils.Constants;
import com.utils.MessageUtils;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;
import common.DeviceInfo;
import common.SharedPreferencesManager;

import java.io.IOException;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

/**
 * 扫码：识别相机预览帧中的条码/二维码。
 * scanType "bonus"：卡券码，转到 MemberPayActivity；
 * scanType "pay"：顾客付款码，发起 20003 支付，转到 WaitForUserPayingActivity。
 */
public class CheckQRScan extends BaseFragmentActivity implements Camera.PreviewCallback,
		SurfaceHolder.Callback, CommandListener<CommandResponse> {

	private SurfaceView previewView;
	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume knows whether it can
	 * start the preview immediately.
	 */
	private boolean hasSurface = false;
	/** 每个界面只识别一次 */
	private boolean decoded = false;
	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	private int payMoney;
	private String payType;
	private String scanType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_qr_scan);
		setTitleBarTitle("扫一扫");
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
		// An absent "payMoney" extra defaults to 0, which is sent on as total_fee.
		payMoney = getIntent().getIntExtra("payMoney", 0);
		payType = getIntent().getStringExtra("PayType");
		scanType = getIntent().getStringExtra("scanType");
		previewView = (SurfaceView) findViewById(R.id.previewView);
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera.open() takes the first back-facing camera. Opening it here and releasing it in
		// onPause leaves it free while the screen is hidden.
		camera = Camera.open();
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		// Whichever of onResume and surfaceCreated runs last starts the preview, because each
		// checks whether the other has happened.
		if (hasSurface) {
			startPreview(previewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before stop and release, so no frame is delivered for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 预览帧为 NV21，取其亮度平面整帧识别
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames already queued can still arrive after decoding succeeds. This flag drops them.
		if (decoded) {
			return;
		}
		// In NV21 the first width*height bytes are the luminance plane. For example, a 640x480
		// preview decodes the first 307200 bytes, with no cropping or mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame. The next frame tries again.
			return;
		} finally {
			// Runs on success and failure alike, so no state carries over from one frame to the
			// next.
			reader.reset();
		}
		// The flag is set before the callback is removed, so frames still in flight stop at the
		// guard above.
		decoded = true;
		cam.setPreviewCallback(null);
		// The constant is on the left, so a null scanType takes the payment branch.
		if (CheckOutActivity.SCAN_TYPE_BONUS.equals(scanType)) {
			Intent intent = new Intent(this, MemberPayActivity.class);
			intent.putExtra("payMoney", payMoney);
			intent.putExtra("PayType", payType);
			intent.putExtra("bonusCode", result.getText());
			startActivity(intent);
			finish();
		} else {
			requestPay(result.getText());
		}
	}

	/**
	 * 以顾客付款码发起支付（20003）
	 */
	protected void requestPay(String authCode) {
		SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this);
		ScanedPayRequest scanedPayRequest = new ScanedPayRequest();
		scanedPayRequest.setAuth_code(authCode);
		scanedPayRequest.setTotal_fee(payMoney);
		// Only the exact string "aliPay" selects Alipay. Anything else, null included, is sent as
		// WeChat.
		scanedPayRequest.setPay_type("aliPay".equals(payType) ? Constants.PAY_ALIPAY : Constants.PAY_WEIXIN);
		// Merchant number and login name come from saved preferences and become "" when missing.
		scanedPayRequest.setGoods_sn(preferencesManager.getString("merchant_sn_key", ""));
		scanedPayRequest.setUser_name(preferencesManager.getString("login_name_key", ""));
		scanedPayRequest.setTerminalSn(DeviceInfo.getSerial());
		scanedPayRequest.setTerminalType(Constants.TERMINAL_TYPE);
		// Bonus id and member serial are optional extras and stay null when the caller did not
		// pass them.
		scanedPayRequest.setBonus_id(getIntent().getStringExtra("bonusId"));
		scanedPayRequest.setUser_sn(getIntent().getStringExtra("memberSn"));

		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_WECHAT_MICROPAY);
		commandRequest.setObject(scanedPayRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST,
				ServiceCode.SERVER_URL, commandRequest, this);
		VolleyManager.addRequest(request, this);
		// The dialog is shown right after queueing the request. Both result callbacks close it
		// first.
		showLoadingProgressDialog();
	}

	@Override
	public void onResponse(CommandResponse response) {
		closeLoadingProgressDialog();
		// A response for any other command only closes the dialog. Because decoded stays true,
		// this screen scans nothing more.
		if (ServiceCode.CMD_WECHAT_MICROPAY.equals(response.getCommand())) {
			Intent intent = new Intent(this, WaitForUserPayingActivity.class);
			// The response object is cast to QueryCallBackResponse, and its payment log is passed
			// under the "CapitalPayLogModel" key.
			intent.putExtra("CapitalPayLogModel", ((QueryCallBackResponse) response.getObject()).getCapitalPayLog());
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		closeLoadingProgressDialog();
		String message = null;
		// Business errors map their code to a message through MessageUtils. Network errors, and
		// codes without a message, fall back to the generic text.
		if (error instanceof VolleyBusinessError) {
			message = MessageUtils.getMessage(((VolleyBusinessError) error).getErrorCode());
		}
		ToastUtils.showShort(message != null ? message : "支付失败，请重试！");
		// The screen closes after any error, so another attempt starts from the previous screen.
		finish();
	}
}
