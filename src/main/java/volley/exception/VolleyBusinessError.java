/*
 * Volley error for a reply whose code is not success. It carries the command and the code, so
 * listeners can tell it from network or parse errors with instanceof.
 */
package volley.exception;

import com.android.volley.VolleyError;

/**
 * 服务端返回非成功码。getMessage() 即返回码
 */
public class VolleyBusinessError extends VolleyError {

	private String command;

	private String errorCode;

	public VolleyBusinessError(String command, String errorCode) {
		// Using the code as the message makes getMessage return the code.
		super(errorCode);
		this.command = command;
		this.errorCode = errorCode;
	}

	public String getCommand() {
		return command;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
