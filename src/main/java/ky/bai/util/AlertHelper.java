/*
 * Shows a two-button dialog with the given message. The positive button runs ExitAppListener,
 * which clears the image cache and ends the process; the negative button only dismisses the
 * dialog.
 */
package ky.bai.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertHelper {
	public static void showExitDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("退出", new ExitAppListener(context)); 
		builder.setNegativeButton("取消", new CancelListener());
		builder.create().show();
	}
}
