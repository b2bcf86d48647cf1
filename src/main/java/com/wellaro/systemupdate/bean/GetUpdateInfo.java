/*
 * Asks the server for update information and relays a matching reply to the handler given at
 * construction. requestUpdateVersion wraps the device serial and terminal type in a system-update
 * command and posts it through Volley, with this object as listener. onResponse unwraps the result
 * and sends it on as a message with what set to 1.
 */
package com.wellaro.systemupdate.bean;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.renvatec.ServiceCode;
import com.renvatec.systemupdate.SystemUpdateRequest;
import com.renvatec.systemupdate.SystemUpdateResponse;
import com.utils.Constants;

import common.DeviceInfo;

import volley.VolleyManager;
import volley.data.CommandListener;
import volley.data.CommandRequest;
import volley.data.CommandResponse;
import volley.request.GsonRequest;

public class GetUpdateInfo implements CommandListener<CommandResponse> {

	/**
	 * Receives the update reply; sendMessage delivers it on the thread this handler belongs to.
	 */
	private Handler handler;

	public GetUpdateInfo(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 请求更新信息
	 */
	public void requestUpdateVersion() {
		CommandRequest commandRequest = new CommandRequest();
		commandRequest.setCommand(ServiceCode.CMD_SYSTEM_UPDATE);
		SystemUpdateRequest updateRequest = new SystemUpdateRequest();
		updateRequest.setPosSn(DeviceInfo.getSerial());
		updateRequest.setTerminalType(Constants.TERMINAL_TYPE);
		commandRequest.setObject(updateRequest);
		GsonRequest<CommandResponse> request = new GsonRequest<CommandResponse>(Request.Method.POST, ServiceCode.SERVER_URL, commandRequest, this);
		VolleyManager.addRequest(request, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(CommandResponse response) {
		// Replies carrying any other command are dropped.
		if (ServiceCode.CMD_SYSTEM_UPDATE.equals(response.getCommand())) {
			SystemUpdateResponse sysUpdateResponse = (SystemUpdateResponse) response.getObject();

			Message msg = new Message();
			msg.obj = sysUpdateResponse;
			// Must match the case that the receiving handler checks, or the reply is ignored.
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

}
