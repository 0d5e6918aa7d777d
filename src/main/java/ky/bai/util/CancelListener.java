/*
 * Button handler that only dismisses its dialog; AlertHelper uses it for the cancel button.
 */
package ky.bai.util;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener { 
	
	@Override 
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss(); 		
	}
}
