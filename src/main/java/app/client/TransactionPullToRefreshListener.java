package app.client;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TransactionPullToRefreshListener implements PullToRefreshBase.f {
	
	final UsersJiaoYiJiLuActivity.PlaceholderFragment owner;
	
	TransactionPullToRefreshListener(UsersJiaoYiJiLuActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(PullToRefreshBase refView) {
		owner.pageNum = 0;
		//刷新
		owner.new LoadOrdersTask().execute();
	}
	
	@Override
	public void b(PullToRefreshBase refView) {
		owner.pageNum += 1;
		//刷新
		owner.new LoadOrdersTask().execute();
	}
}
