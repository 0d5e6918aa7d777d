/*
 * Button handler that dismisses the dialog and then finishes the activity passed to its
 * constructor.
 */
package ky.bai.util;

import android.app.Activity;
import android.content.DialogInterface;

class ExitActivityListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing first removes the dialog before the activity that owns its window goes away.
		dialog.dismiss();
		activity.finish();
	}
}
