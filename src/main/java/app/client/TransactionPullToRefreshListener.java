/*
 * Drives paging for the order list. Pulling down resets pageNum to 0 and reloads; pulling up
 * advances pageNum by one and loads again. For example, two pull-ups after a refresh request page
 * 2.
 */
package app.client;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TransactionPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final UsersJiaoYiJiLuActivity.PlaceholderFragment owner;
	
	TransactionPullToRefreshListener(UsersJiaoYiJiLuActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refView) {
		owner.pageNum = 0;
		//刷新
		owner.new LoadOrdersTask().execute();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refView) {
		owner.pageNum += 1;
		//刷新
		owner.new LoadOrdersTask().execute();
	}
}
