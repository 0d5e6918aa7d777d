/*
 * Shows a modal message dialog with a single confirm button, whose click is handled by
 * DismissListener.
 */
package ky.bai.util;

import android.app.AlertDialog;
import android.content.Context;

public class MessageHelper {
	public static void showMessage(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DismissListener());
		builder.create().show();
	}
}
