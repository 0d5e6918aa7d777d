/*
 * Dialog button for Loading's fragment. It closes the prompt first, then asks the fragment for its
 * download dialog.
 */
package app.client;

import android.content.DialogInterface;

class LoadingDownloadListener implements DialogInterface.OnClickListener {
	
	final Loading.PlaceholderFragment owner;
	
	LoadingDownloadListener(Loading.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
	}
}
