/*
 * Request envelope of a command code and a request object. Gson serializes fields directly, so
 * setters are enough to build a body.
 */
package volley.data;

/**
 * 请求报文：{"command":"20001","object":{请求对象}}
 */
public class CommandRequest {

	private String command;

	private Object object;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
