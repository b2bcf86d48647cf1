/*
 * Result that GsonRequest builds from a successful reply. command and code come from the reply,
 * and object holds the body deserialized into the class registered for that command. When
 * GsonRequest builds it, code is always the success code.
 */
package volley.data;

/**
 * 应答报文：{"command":"20001","code":"0200","object":{应答对象}}。
 * object 为该命令的应答类（见 GsonRequest），无应答对象的命令为 null
 */
public class CommandResponse {

	private String command;

	private String code;

	private Object object;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
