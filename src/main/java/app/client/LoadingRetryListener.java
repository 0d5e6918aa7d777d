package app.client;

import android.content.DialogInterface;

class LoadingRetryListener implements DialogInterface.OnClickListener {
	
	final Loading.PlaceholderFragment owner;
	
	LoadingRetryListener(Loading.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
	}
}
