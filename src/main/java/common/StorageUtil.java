/*
 * Static helpers for external storage: checking that it is mounted, getting its root path,
 * creating folders, and turning a byte count into readable text.
 */
package common;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtil {
	public static boolean sdcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getStorageRootDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean createDir(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// Returns true when the path already exists; otherwise returns whatever mkdirs
			// reports.
			return file.mkdirs();
		}
		return true;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileS
	 * @return
	 */
	public static String formatFileSize(long fileS) {
		// "#.00" keeps two decimals but no leading zero: 1536 bytes give "1.50KB", 512 bytes give
		// "512.00B" and 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

}
