/*
 * Pull-to-refresh handler for the order list. Pulling in either direction starts a new
 * OrderLoadTask with the same dialog and no page number, so both directions trigger the same load.
 */
package app.client;

import android.app.Dialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SMainActivity.PlaceholderFragment owner;
	private final Dialog dialog;

	RefreshListener(SMainActivity.PlaceholderFragment v, Dialog dialog) {
		owner = v;
		this.dialog = dialog;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.new OrderLoadTask(dialog).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.new OrderLoadTask(dialog).execute();
	}
	
}
