/*
 * Pull-to-refresh handler for the recharge records. It tracks the page to load in the fragment's
 * pageNum and starts a new RecordLoadTask for each pull.
 */
package app.client;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RechargeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final UserChongZhiJiLuActivity.PlaceholderFragment owner;
	RechargeRefreshListener(UserChongZhiJiLuActivity.PlaceholderFragment v) {
		owner = v;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down starts over at page 0.
		owner.pageNum = 0;
		owner.new RecordLoadTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up moves to the next page before loading; starting from 0, two pull-ups load pages
		// 1 and then 2.
		owner.pageNum = owner.pageNum + 1;
		owner.new RecordLoadTask().execute();
	}
	
}
