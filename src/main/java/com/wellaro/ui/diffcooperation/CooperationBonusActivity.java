/*
 * Lets a merchant create or request changes to a cooperation coupon: onCreate wires the form, sets
 * default validity dates and immediately asks the server for the latest existing coupon.
 * onResponse either fills the form from that coupon (reusing it as requestData) or leaves the form
 * blank for a new one, and it also handles the reply to a publish. The publish button runs
 * getRequestData, which validates the fields for the current favourType and converts amounts to
 * cents and dates to epoch seconds, then posts it. startTime, endTime and the shared dateAndTime
 * calendar are kept in milliseconds and are updated by the date picker dialogs.
 */
package com.wellaro.ui.diffcooperation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ServiceCode;
import com.renvatec.coopbonus.IssueBonusTypeRequest;
import com.renvatec.coopbonusquery.QueryLatestCooperBonusRequest;
import com.renvatec.coopbonusquery.QueryLatestCooperBonusResponse;
import com.renvatec.userbonus.BonusTypeModel;
import com.utils.ConvertDate;
import com.utils.ToastUtils;
import com.widget.MoneyTextWatcher;
import com.zensatec.copborn.R;
import com.wellaro.dialog.BonusTemplateSelectDialog;
import com.wellaro.dialog.SpinnerSelectDialog;

import common.AppActivityManager;
import common.SharedPreferencesManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class CooperationBonusActivity extends BaseFragmentActivity implements
		View.OnClickListener, CommandListener<CommandResponse> {

	private LinearLayout favourTypeLayout;
	private TextView favourTypeTV;

	private LinearLayout discountLayout;
	private EditText discountEdit;

	private LinearLayout bonusMoneyLayout;
	private EditText bonusMoneyEdit;

	private EditText bonusNameEdit;
	private TextView bonusDescTV;
	private EditText bonusDescEdit;

	private EditText minMoneyLimitEdit;

	private EditText startDateEdit;
	private EditText endDateEdit;

	private Button publishBtn;

	/**
	 * Shared by show_date, its OnDateSetListener and MyDatePickerDialog, so each picker first
	 * reseeds it from startTime or endTime.
	 */
	private Calendar dateAndTime = Calendar
			.getInstance(Locale.CHINA);

	private String dateDialogTitle;
	protected SharedPreferencesManager preferencesManager;

	/**
	 * Both hold epoch milliseconds; they are converted to seconds only when copied into the
	 * request.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Selects the form variant: 0 shows and requires the money field, 1 requires only the
	 * description, 2 shows and requires the discount field.
	 */
	private int favourType = 0;

	/**
	 * Created on the first validation or replaced by a successful query, then reused across
	 * publish attempts; fields not set for the current favourType keep their earlier values.
	 */
	private IssueBonusTypeRequest requestData;

	private ImageView bonusTemplateImage;

	/**
	 * Template id "0", "1" or "2", sent as template_ext and mapped to a drawable by
	 * setBonusTemplate.
	 */
	private String bonusTemplate = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpay_diff_make_bonus_fragment);

		initTitle();

		bonusNameEdit = (EditText) findViewById(R.id.bonusNameEdit);
		bonusDescEdit = (EditText) findViewById(R.id.bonusDescEdit);
		minMoneyLimitEdit = (EditText) findViewById(R.id.minMoneyLimitEdit);
		discountEdit = (EditText) findViewById(R.id.discountEdit);
		bonusMoneyEdit = (EditText) findViewById(R.id.bonusMoneyEdit);
		startDateEdit = (EditText) findViewById(R.id.startDateEdit);

		favourTypeTV = (TextView) findViewById(R.id.favourTypeTV);

		bonusDescTV = (TextView) findViewById(R.id.bonusDescTV);

		bonusTemplateImage = (ImageView) findViewById(R.id.bonusTemplateImage);

		discountLayout = (LinearLayout) findViewById(R.id.discountLayout);

		bonusMoneyLayout = (LinearLayout) findViewById(R.id.bonusMoneyLayout);

		favourTypeLayout = (LinearLayout) findViewById(R.id.favourTypeLayout);

		endDateEdit = (EditText) findViewById(R.id.endDateEdit);

		publishBtn = (Button) findViewById(R.id.publishBtn);

		// Not focusable, so a tap only opens the date picker instead of the soft keyboard.
		startDateEdit.setFocusable(false);
		endDateEdit.setFocusable(false);
		publishBtn.setOnClickListener(this);
		startDateEdit.setOnClickListener(this);
		endDateEdit.setOnClickListener(this);

		favourTypeLayout.setOnClickListener(this);

		bonusTemplateImage.setOnClickListener(this);

		preferencesManager = new SharedPreferencesManager(this);

		long currentTimeMillis = System.currentTimeMillis();
		// The helper's result is multiplied by 1000L to give milliseconds for Date and the picker;
		// the 1 and 31 day offsets make the default validity window span 30 days.
		startTime = ConvertDate.getDayTimeBeforeCurrent(
				currentTimeMillis, 1) * 1000L;
		endTime = ConvertDate.getDayTimeBeforeCurrent(
				currentTimeMillis, 31) * 1000L;
		startDateEdit.setText(ConvertDate.dateToStr_ch(new Date(startTime)));
		endDateEdit.setText(ConvertDate.dateToStr_ch(new Date(endTime)));

		// The argument differs per field: 1 for the discount, 2 for the money fields.
		discountEdit.addTextChangedListener(new MoneyTextWatcher(1));
		minMoneyLimitEdit.addTextChangedListener(new MoneyTextWatcher(2));
		bonusMoneyEdit.addTextChangedListener(new MoneyTextWatcher(2));

		// Shows the favourType 0 layout until the query reply arrives and possibly switches it.
		changeUIWithFavourType(0);

		initQueryData();
	}

	/**
	 * Records the type and toggles the label, description hint and the money/discount rows; any
	 * value other than 0 to 2 still updates favourType but leaves the UI unchanged.
	 */
	private void changeUIWithFavourType(int type) {
		favourType = type;
		switch (type) {
		case 0:
			favourTypeTV.setText("满减");
			bonusDescTV.setText("券描述：");
			bonusDescEdit.setHint("请输入券描述");
			bonusMoneyLayout.setVisibility(View.VISIBLE);
			discountLayout.setVisibility(View.GONE);
			break;
		case 1:
			favourTypeTV.setText("赠品");
			bonusDescTV.setText("赠品描述：");
			bonusDescEdit.setHint("请输入赠品描述");
			bonusMoneyLayout.setVisibility(View.GONE);
			discountLayout.setVisibility(View.GONE);
			break;
		case 2:
			favourTypeTV.setText("打折");
			bonusDescTV.setText("券描述：");
			bonusDescEdit.setHint("请输入券描述");
			bonusMoneyLayout.setVisibility(View.GONE);
			discountLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	public void initTitle() {
		setTitleBarTitle(R.string.my_cooper_bonus_title);
		setTitleBarLeftImageAndListener(R.drawable.back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppActivityManager.getAppManager().finishActivity();
					}
				});
	}

	/**
	 * Returns null after a toast and focusing the offending field when any required input is
	 * missing, so publishBonus stops there; checks run in order name, minimum, type-specific
	 * fields, then dates.
	 */
	public IssueBonusTypeRequest getRequestData() {
		String bonusName = bonusNameEdit.getText().toString();
		String bonusDesc = bonusDescEdit.getText().toString();
		String bonusMinLimitMoney = minMoneyLimitEdit.getText().toString();
		String bonusMoney = bonusMoneyEdit.getText().toString();
		String discount = discountEdit.getText().toString();

		if (requestData == null)
			requestData = new IssueBonusTypeRequest();
		if (TextUtils.isEmpty(bonusName)) {
			ToastUtils.showShort("券名称不能为空");
			bonusNameEdit.requestFocus();
			return null;
		} else {
			requestData.setType_name(bonusName);
		}

		if (TextUtils.isEmpty(bonusMinLimitMoney)) {
			ToastUtils.showShort("消费满不能为空");
			minMoneyLimitEdit.requestFocus();
			return null;
		} else {
			// Converts yuan to cents with rounding, e.g. "12.34" becomes 1234.
			requestData.setMin_amount((int) Math.round(Double
					.valueOf(bonusMinLimitMoney) * 100));
		}

		if (favourType == 0) {
			requestData.setAct_type(0);

			if (TextUtils.isEmpty(bonusDesc)) {
				ToastUtils.showShort("券描述不能为空");
				bonusDescEdit.requestFocus();
				return null;
			} else {
				requestData.setType_desc(bonusDesc);
			}

			if (TextUtils.isEmpty(bonusMoney)) {
				ToastUtils.showShort("可抵用金额不能为空");
				bonusMoneyEdit.requestFocus();
				return null;
			} else {
				// Same yuan-to-cents conversion as the minimum amount, e.g. "5.5" becomes 550.
				requestData.setType_money((int) Math.round(Double.valueOf(bonusMoney) * 100));
			}
		} else if (favourType == 1) {
			requestData.setAct_type(1);

			if (TextUtils.isEmpty(bonusDesc)) {
				ToastUtils.showShort("赠品描述不能为空");
				bonusDescEdit.requestFocus();
				return null;
			} else {
				requestData.setType_desc(bonusDesc);
			}
		} else if (favourType == 2) {
			requestData.setAct_type(2);

			if (TextUtils.isEmpty(bonusDesc)) {
				ToastUtils.showShort("券描述不能为空");
				bonusDescEdit.requestFocus();
				return null;
			} else {
				requestData.setType_desc(bonusDesc);
			}

			if (TextUtils.isEmpty(discount)) {
				ToastUtils.showShort("优惠折扣不能为空");
				discountEdit.requestFocus();
				return null;
			} else {
				// The discount is stored in tenths, e.g. "8.5" becomes 85; anything above 10 is
				// rejected, and the int cast truncates further decimals, so "8.55" gives 85.
				double disdouble = Double.valueOf(discount) * 10;
				if (disdouble > 100) {
					ToastUtils.showShort("优惠折扣只能在0~10之间");
					return null;
				}
				requestData.setAct_type_ext((int) disdouble);
			}
		}

		// Only a start strictly after the end is rejected; equal dates pass.
		if (startTime > endTime) {
			ToastUtils.showShort("券有效期结束时间须大于开始时间");
			return null;
		}

		String goodsSn = preferencesManager.getString(
				"merchant_sn_key", "");
		requestData.setGoods_sn(goodsSn);
		// Milliseconds back to epoch seconds as int, the same unit onResponse multiplies by 1000L
		// when reading a queried coupon.
		requestData.setUse_end_date((int) (endTime / 1000));
		requestData.setUse_start_date((int) (startTime / 1000));

		requestData.setTemplate_ext("" + bonusTemplate);

		return requestData;
	}

	/**
	 * Sends a new request on every tap once validation passes; the loading dialog shown here is
	 * closed by onResponse or onErrorResponse.
	 */
	public void publishBonus() {
		IssueBonusTypeRequest requestData = getRequestData();
		if (requestData == null)
			return;
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_ISSUE_BONUS);
		commandRequest.setObject(requestData);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(
				Method.POST, ServiceCode.SERVER_URL,
				commandRequest, this);
		VolleyManager.addRequest(request, this);

		showLoadingProgressDialog();
	}

	/**
	 * Looks up the latest coupon for the merchant stored under "merchant_sn_key"; no loading
	 * dialog is shown for this call.
	 */
	public void initQueryData() {
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_QUERY_LATEST_COOPER_BONUS);
		QueryLatestCooperBonusRequest requestObj = new QueryLatestCooperBonusRequest();
		String goodsSn = preferencesManager.getString(
				"merchant_sn_key", "");
		requestObj.setGoods_sn(goodsSn);
		commandRequest.setObject(requestObj);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(
				Method.POST, ServiceCode.SERVER_URL,
				commandRequest, this);
		VolleyManager.addRequest(request, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Runs for both the query and the publish request, since both use this activity as
		// listener.
		closeLoadingProgressDialog();
		ToastUtils.showShort("合作券请求失败！");
	}

	/**
	 * Any value other than "0", "1" or "2" leaves the current background unchanged.
	 */
	public void setBonusTemplate(String bonusTemplate) {
		if ("0".equals(bonusTemplate)) {
			bonusTemplateImage
					.setBackgroundResource(R.drawable.bonus_template_0);
		}
		if ("1".equals(bonusTemplate)) {
			bonusTemplateImage
					.setBackgroundResource(R.drawable.bonus_template_1);
		}
		if ("2".equals(bonusTemplate)) {
			bonusTemplateImage
					.setBackgroundResource(R.drawable.bonus_template_2);
		}
	}

	@Override
	public void onResponse(CommandResponse response) {
		closeLoadingProgressDialog();
		// The command echoed in the response tells a publish reply from a query reply, because
		// both share this listener.
		if (ServiceCode.CMD_ISSUE_BONUS.equals(response.getCommand())) {
			ToastUtils.showShort("合作券发布成功！");
			publishBtn.setText("申请修改合作券");
			// A successful publish closes the screen.
			AppActivityManager.getAppManager().finishActivity();
		} else if (ServiceCode.CMD_QUERY_LATEST_COOPER_BONUS.equals(response
				.getCommand())) {
			QueryLatestCooperBonusResponse queryLatestCooperBonusResponse = (QueryLatestCooperBonusResponse) response
					.getObject();
			BonusTypeModel typeBonus = queryLatestCooperBonusResponse
					.getCooperBonus();
			// A non-null coupon means one already exists, so the form is filled from it and the
			// button switches to the modify wording.
			if (typeBonus != null) {
				// Replaces any earlier request object, so the next getRequestData edits this copy
				// of the existing coupon.
				requestData = new IssueBonusTypeRequest();
				requestData.setGoods_sn(preferencesManager.getString(
						"merchant_sn_key", ""));
				requestData.setMin_amount(typeBonus.getMin_goods_amount());
				requestData.setType_desc(typeBonus.getType_desc());
				requestData.setType_money(typeBonus.getType_money());
				requestData.setType_name(typeBonus.getType_name());
				requestData.setUse_end_date(typeBonus.getUse_end_date());
				requestData.setUse_start_date(typeBonus.getUse_start_date());
				requestData.setAct_type(typeBonus.getAct_type());
				requestData.setAct_type_ext(typeBonus.getAct_type_ext());
				requestData.setTemplate_ext(typeBonus.getTemplate_ext());

				if (requestData.getAct_type() == 0) {
					changeUIWithFavourType(0);
					// Server amounts are cents, e.g. 550 is shown as 5.5.
					bonusMoneyEdit.setText(""
							+ new BigDecimal(requestData.getType_money())
									.divide(new BigDecimal(100)).doubleValue());
				} else if (requestData.getAct_type() == 1) {
					changeUIWithFavourType(1);
				} else if (requestData.getAct_type() == 2) {
					changeUIWithFavourType(2);
					BigDecimal bigDecimal = new BigDecimal(requestData.getAct_type_ext());
					bigDecimal.divide(new BigDecimal(10));
					// Reverses the tenths encoding, e.g. act_type_ext 85 is shown as 8.5.
					discountEdit.setText(""
							+ bigDecimal.divide(new BigDecimal(10)).doubleValue());
				} else {
					ToastUtils.showShort("不支持的优惠类型！");
				}

				bonusTemplate = requestData.getTemplate_ext();
				setBonusTemplate(requestData.getTemplate_ext());

				bonusNameEdit.setText(requestData.getType_name());
				bonusDescEdit.setText(requestData.getType_desc());
				minMoneyLimitEdit.setText(""
						+ new BigDecimal(requestData.getMin_amount()).divide(
								new BigDecimal(100)).doubleValue());
				// Server dates are epoch seconds; the long multiply keeps the millisecond value
				// from overflowing int.
				startTime = requestData.getUse_start_date() * 1000L;
				endTime = requestData.getUse_end_date() * 1000L;
				startDateEdit.setText(ConvertDate.dateToStr_ch(new Date(
						startTime)));
				endDateEdit
						.setText(ConvertDate.dateToStr_ch(new Date(endTime)));

				publishBtn.setText("申请修改合作券");
			} else {
				publishBtn.setText("发布合作券");

				changeUIWithFavourType(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favourTypeLayout:
			final SpinnerSelectDialog dialog = new SpinnerSelectDialog(this,
					"选择优惠方式");
			// Dialog positions do not match type codes: index 1 selects type 2 (discount) and
			// index 2 selects type 1 (gift).
			dialog.setClicklistener(new SpinnerSelectDialog.SpinnerClickListener() {
				@Override
				public void onCompleted(int index) {
					dialog.cancel();
					if (index == 0) {
						favourType = 0;
						favourTypeTV.setText("满减");
						changeUIWithFavourType(0);
					} else if (index == 1) {
						favourType = 2;
						favourTypeTV.setText("折扣");
						changeUIWithFavourType(2);
					} else if (index == 2) {
						favourType = 1;
						favourTypeTV.setText("赠品");
						changeUIWithFavourType(1);
					}
				}
			});
			dialog.show();
			break;
		case R.id.bonusTemplateImage:
			final BonusTemplateSelectDialog backgroundDialog = new BonusTemplateSelectDialog(
					this, "选择背景模板样样式");
			backgroundDialog.setClicklistener(new SpinnerSelectDialog.SpinnerClickListener() {
				@Override
				public void onCompleted(int index) {
					backgroundDialog.cancel();
					if (index == 0) {
						bonusTemplate = "0";
						setBonusTemplate("0");
					} else if (index == 1) {
						bonusTemplate = "1";
						setBonusTemplate("1");
					} else if (index == 2) {
						bonusTemplate = "2";
						setBonusTemplate("2");
					}
				}
			});
			backgroundDialog.show();
			break;
		case R.id.startDateEdit:
			show_date(0);
			break;
		case R.id.endDateEdit:
			show_date(1);
			break;
		case R.id.publishBtn:
			publishBonus();
			break;

		default:
			break;
		}
	}

	/**
	 * dateType 0 edits startTime, anything else edits endTime; the calendar is seeded from the
	 * chosen value so the picker opens on that date.
	 */
	void show_date(final int dateType) {
		if (dateType == 0) {
			dateAndTime.setTimeInMillis(startTime);
		} else {
			dateAndTime.setTimeInMillis(endTime);
		}
		DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				// Only year, month and day change, so the time of day kept from the seeded value
				// carries into the new startTime or endTime.
				dateAndTime.set(Calendar.YEAR, year);
				dateAndTime.set(Calendar.MONTH, month);
				dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				if (dateType == 0) {
					startTime = dateAndTime.getTimeInMillis();
					startDateEdit.setText(ConvertDate.dateToStr_ch(new Date(
							startTime)));
				} else {
					endTime = dateAndTime.getTimeInMillis();
					endDateEdit.setText(ConvertDate.dateToStr_ch(new Date(
							endTime)));
				}
			}

		};
		MyDatePickerDialog dataPicker = new MyDatePickerDialog(this,
				R.style.Lightdialog, d, dateAndTime.get(Calendar.YEAR),
				dateAndTime.get(Calendar.MONTH),
				dateAndTime.get(Calendar.DAY_OF_MONTH));
		dataPicker.show();
	}

	/**
	 * Keeps the dialog title showing the selected date plus its weekday, recomputed on every wheel
	 * change through the shared dateAndTime.
	 */
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, int theme,
				DatePickerDialog.OnDateSetListener callBack, int year,
				int monthOfYear, int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
			dateAndTime.set(year, monthOfYear, dayOfMonth);
			dateDialogTitle = ConvertDate.dateToStr_ch(dateAndTime.getTime());
			dateDialogTitle += " "
					+ ConvertDate.getWeekOfDay(dateAndTime);
			setTitle(dateDialogTitle);
		}

		@Override
		protected void onStop() {
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			dateAndTime.set(year, month, day);
			dateDialogTitle = ConvertDate.dateToStr_ch(dateAndTime.getTime());
			dateDialogTitle += " "
					+ ConvertDate.getWeekOfDay(dateAndTime);
			setTitle(dateDialogTitle);
		}
	}

}
