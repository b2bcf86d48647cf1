/*
 * Handles uncaught exceptions in two steps. First it writes a text report with the time, device,
 * thread name and stack trace into a crash folder on external storage. Then it passes the same
 * exception to the handler that was the default when the singleton was created. Writing the report
 * returns early when storage is missing or the folder cannot be created, so the hand-off still
 * happens.
 */
package volley.exception;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import common.Constant;
import common.DateUtil;
import common.StorageUtil;

/**
 * 未捕获异常处理：崩溃报告写到外部存储 Constant.CRASH_PATH 下，再交给原来的处理器
 */
public class UncatchException implements Thread.UncaughtExceptionHandler {

	private static UncatchException instance;

	/** 被替换的默认处理器 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private UncatchException() {
		// Captured once, so the handler in place at the first getInstance call is the one chained
		// to. This instance is meant to be installed as default only after that call.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized UncatchException getInstance() {
		if (instance == null) {
			instance = new UncatchException();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashReport(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashReport(Thread thread, Throwable ex) {
		if (!StorageUtil.sdcardExist()) {
			return;
		}
		String dir = StorageUtil.getStorageRootDir() + Constant.CRASH_PATH;
		if (!StorageUtil.createDir(dir)) {
			return;
		}
		// The second-precision timestamp in the name keeps reports of different crashes in
		// separate files.
		File file = new File(dir, Constant._EXCEPTION.UNCATCH_EXCEPTION_CRASH_REPORT + "-"
				+ DateUtil.format("yyyyMMddHHmmss") + ".txt");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileOutputStream(file));
			writer.println("time: " + DateUtil.getCurrDateTime());
			writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
			writer.println("thread: " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				// Closing flushes the writer's buffered text into the file; without it the report
				// could stay empty.
				writer.close();
			}
		}
	}
}
