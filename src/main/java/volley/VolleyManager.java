/*
 * Holds one request queue for the whole process. init has to run before addRequest, because
 * addRequest uses the queue without checking it.
 */
package volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局请求队列，AppContext 启动时 init
 */
public class VolleyManager {

	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 加入请求队列，tag 一般为发起请求的界面
	 */
	public static void addRequest(Request<?> request, Object tag) {
		// The tag lets a screen drop its own pending requests later through
		// RequestQueue.cancelAll(tag).
		request.setTag(tag);
		mRequestQueue.add(request);
	}
}
