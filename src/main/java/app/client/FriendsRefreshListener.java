/*
 * Pages the friends list from pull gestures. Each pull first sets the fragment's page counter,
 * then starts a LoadFriendsTask built on that fragment.
 */
package app.client;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Finish_reqFriends.PlaceholderFragment fragment;

    FriendsRefreshListener(Finish_reqFriends.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshable) {
        // Pulling down restarts from page 0 and pulling up asks for the next page. Each pull
        // starts a new task, even if one is running.
        this.fragment.page = 0;
        this.fragment.new LoadFriendsTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshable) {
        // The counter rises before the task starts, so from page 0 a pull-up gives page 1, then 2.
        // Nothing here caps it.
        this.fragment.page++;
        this.fragment.new LoadFriendsTask().execute();
    }
}
