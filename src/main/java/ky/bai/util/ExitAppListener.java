package ky.bai.util;

import android.content.Context;
import android.content.DialogInterface;

import net.tsz.afinal.a_2;

class ExitAppListener implements DialogInterface.OnClickListener { 

	private final Context context ; 
	
	ExitAppListener(Context context) { 
		this.context = context; 
	}
	
	@Override 
	public void onClick(DialogInterface dialog, int which) { 
		a_2.a(context).a(); 
		System.exit(0); 		
	}
}
