/*
 * Button handler that clears the FinalBitmap cache for the stored context and then ends the whole
 * process.
 */
package ky.bai.util;

import android.content.Context;
import android.content.DialogInterface;

import net.tsz.afinal.FinalBitmap;

class ExitAppListener implements DialogInterface.OnClickListener { 

	private final Context context ; 
	
	ExitAppListener(Context context) { 
		this.context = context; 
	}
	
	@Override 
	public void onClick(DialogInterface dialog, int which) { 
		// Must run before System.exit, which never returns.
		FinalBitmap.create(context).clearCache(); 
		System.exit(0); 		
	}
}
