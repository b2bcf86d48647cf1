package volley.data;

import com.android.volley.Response;

/**
 * 命令请求的成功与失败回调
 */
public interface CommandListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
