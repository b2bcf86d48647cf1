/*
 * Collects the second registration step's personal, store, bank and invitation details. They are
 * merged into the ApplyRegisterRequest received from the first step under the
 * "ApplyRegisterRequest" extra, which is then posted under CMD_APPLY_REGISTER. The progress dialog
 * opened by registerRequest is closed by both callbacks, and success opens LoginActivity and
 * closes this screen. The inner NumTextWatch reformats the bank-card field into groups of four
 * digits, with its three TextWatcher callbacks coordinating through shared buffer, length and flag
 * fields.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.base.BaseFragmentActivity;
import com.renvatec.ResponseCode;
import com.renvatec.ServiceCode;
import com.renvatec.register.ApplyRegisterRequest;
import com.utils.ToastUtils;
import com.zensatec.copborn.R;

import common.AppActivityManager;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.exception.VolleyBusinessError;
import volley.request.GsonRequest;

/**
 * @Description 注册第二步创建账户
 */
public class RegisterTwoActivity extends BaseFragmentActivity implements View.OnClickListener,CommandListener<CommandResponse>{

	private EditText realNameEdit,storeNameEdit,storeAdressEdit,bankNameEdit,
	bankAcountUserEdit,invitationEdit,bankAccountNumEdit;
	private Button completeBtn;
	/**
	 * Filled from the intent extra only when every field passes validation.
	 */
	private ApplyRegisterRequest registerRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.winwin_register_two_activity);
		initTile();
		realNameEdit = (EditText) findViewById(R.id.realNameEdit);
		storeNameEdit = (EditText) findViewById(R.id.storeNameEdit);
		storeAdressEdit = (EditText) findViewById(R.id.storeAdressEdit);
		bankNameEdit = (EditText) findViewById(R.id.bankNameEdit);
		bankAccountNumEdit = (EditText) findViewById(R.id.bankAccountNumEdit);
		bankAcountUserEdit = (EditText) findViewById(R.id.bankAcountUserEdit);
		invitationEdit = (EditText) findViewById(R.id.invitationEdit);
		completeBtn = (Button) findViewById(R.id.completeBtn);
		completeBtn.setOnClickListener(this);
	}
	
	
	protected void initTile() {
		setTitleBarTitle("完善资料");
		setTitleBarLeftImageAndListener(R.drawable.back, new View.OnClickListener() {
			public void onClick(View v) {
				AppActivityManager.getAppManager().finishActivity();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.completeBtn) {
			String realName = realNameEdit.getText().toString();
			String storeName = storeNameEdit.getText().toString();
			String storeAdress = storeAdressEdit.getText().toString();
			String bankName = bankNameEdit.getText().toString();
			String bankAccount = bankAccountNumEdit.getText().toString();
			String bankAcountUser = bankAcountUserEdit.getText().toString();
			String invitation = invitationEdit.getText().toString();
			// Checks run in a fixed order and stop at the first empty field; each one except the
			// invitation code also moves focus to the offending field.
			if(TextUtils.isEmpty(invitation)){
				ToastUtils.showShort("请输入您的邀请码！");
			} else if (TextUtils.isEmpty(realName)) {
				ToastUtils.showShort("请输入您的姓名");
				realNameEdit.requestFocus();
			} else if (TextUtils.isEmpty(storeName)) {
				ToastUtils.showShort("请输入您的店名称");
				storeNameEdit.requestFocus();
			} else if (TextUtils.isEmpty(storeAdress)) {
				ToastUtils.showShort("请输入您的店地址");
				storeAdressEdit.requestFocus();
			} else if (TextUtils.isEmpty(bankName)) {
				ToastUtils.showShort("请输入开户行名称");
				bankNameEdit.requestFocus();
			} else if (TextUtils.isEmpty(bankAccount)) {
				ToastUtils.showShort("请输入银行卡号");
				bankAccountNumEdit.requestFocus();
			} else if (TextUtils.isEmpty(bankAcountUser)) {
				ToastUtils.showShort("请输入银行开户名称");
				bankAcountUserEdit.requestFocus();
			} else {
				// Reusing the step-one object means its mobile number, verification code and
				// password hash are sent together with the fields set below.
				registerRequest = (ApplyRegisterRequest) getIntent().getExtras().get("ApplyRegisterRequest");
				registerRequest.setGoods_name(storeName);
				registerRequest.setGoods_address(storeAdress);
				registerRequest.setUser_name(realName);
				registerRequest.setBank_acount_num(bankAccount);
				registerRequest.setBank_acount_user(bankAcountUser);
				registerRequest.setBank_name(bankName);
				registerRequest.setInvitation_code(invitation);
				registerRequest(registerRequest);
			}
		}
	}

	
	/**
	 * Does nothing for a null request; otherwise posts it with this activity as listener and opens
	 * the loading dialog that both callbacks close.
	 */
	private void registerRequest(ApplyRegisterRequest registerRequest) {
		if (registerRequest != null) {
			CommandRequest commandRequest = new CommandRequest();
			commandRequest.setCommand(ServiceCode.CMD_APPLY_REGISTER);
			commandRequest.setObject(registerRequest);
			GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
			VolleyManager.addRequest(request, this);
			showLoadingProgressDialog();
		}
	}

	/*返回监听*/
	@Override
	public void onErrorResponse(VolleyError vError) {
		closeLoadingProgressDialog();
		// Only a business error with RC_INVITATION_CODE_NOT_EXIST gets a specific message; every
		// other failure shows the same generic text.
		if(vError instanceof VolleyBusinessError){
			VolleyBusinessError error = (VolleyBusinessError) vError;
			String code = error.getErrorCode();
			if(ResponseCode.RC_INVITATION_CODE_NOT_EXIST.equals(code)){
				ToastUtils.showShort("邀请码不存在，请重新注册！");
			}else{
				ToastUtils.showShort("注册失败，请重新注册！");
			}
		}else{
			ToastUtils.showShort("注册失败，请重新注册！");
		}
	}

	@Override
	public void onResponse(CommandResponse resposne) {
		closeLoadingProgressDialog();
		// A response for any other command only closes the dialog.
		if(ServiceCode.CMD_APPLY_REGISTER.equals(resposne.getCommand())){
			ToastUtils.showShort("恭喜你，完成注册！");
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			AppActivityManager.getAppManager().finishActivity();
		}
	}
	
	
	//格式化输入银行卡号
	protected class NumTextWatch implements TextWatcher {

		/**
		 * Snapshot taken in beforeTextChanged and compared in onTextChanged to tell whether the
		 * edit changed the length.
		 */
		int beforeTextLength = 0;  //改变之前输入框中的长度
		int onTextLength = 0;      //改变之后输入框中得长度
		/**
		 * Guards against re-entry. setText in afterTextChanged fires the watcher again, and the
		 * nested onTextChanged finds this flag true and resets it to false. The nested
		 * afterTextChanged then does nothing, which ends the loop.
		 */
		boolean isChanged = false; //是否被改变

		int location = 0;		//记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		/**
		 * Spaces before the edit; konggeNumberC counts the spaces inserted by reformatting, and
		 * their difference shifts the cursor.
		 */
		int konggeNumberB = 0;
		int konggeNumberC = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			// Cleared on every edit, so after onTextChanged the buffer holds only the new text.
			if (buffer.length()>0){
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i =0; i<s.length();i++){
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Reformats only when the length changed and exceeds 3; typing "1234" triggers a pass,
			// but no space is inserted until a fifth digit.
			if (onTextLength != beforeTextLength && onTextLength >3 && !isChanged)
			{
				isChanged = true;
			} else {
				isChanged = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(isChanged){
				location = bankAccountNumEdit.getSelectionEnd();
				int index = 0;
				// The index advances only when nothing is deleted, so runs of consecutive spaces
				// are all removed.
				while (index < buffer.length()){
					if (buffer.charAt(index) == ' ')
						buffer.deleteCharAt(index);
					else 
						index++;
				}

				index = 0;
				konggeNumberC = 0;
				while (index < buffer.length())
				{
					// Positions count the spaces already inserted: "123456789" becomes "1234
					// 56789" at index 4, then at index 9 the next group's start gives "1234 5678
					// 9".
					if (index == 4 || index ==9 || index ==14 || index == 19){
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++; 
				}

				// For example, typing "5" after "1234" leaves the cursor at 5 with no old spaces
				// and one new one, so it moves to 6, the end of "1234 5".
				if (konggeNumberC > konggeNumberB){
					location+=(konggeNumberC-konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Clamps the cursor into 0..length so Selection.setSelection gets a valid offset.
				if (location > str.length())
				{
					location = str.length();
				}else if(location < 0) 
				{
					location = 0;
				}
				bankAccountNumEdit.setText(str);
				Editable etable = bankAccountNumEdit.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}

	}

	
}
