/*
 * Button handler that just dismisses the clicked dialog, exactly as CancelListener does.
 */
package ky.bai.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
