/*
 * Keeps a static stack of open activities so code anywhere can finish the newest one or a given
 * one. The single manager instance is created lazily and holds no state of its own; the stack is
 * static.
 */
package common;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：每个界面创建时入栈，关闭时出栈
 */
public class AppActivityManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppActivityManager instance;

	private AppActivityManager() {
	}

	public static AppActivityManager getAppManager() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈顶
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束栈顶（最后压入）的Activity
	 */
	public void finishActivity() {
		// Does nothing when the stack is empty.
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// The activity leaves the stack even if it is already finishing. A second call for the
			// same activity finds nothing to remove and does not call finish again.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
