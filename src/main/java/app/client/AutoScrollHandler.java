/*
 * Drives the banner pager's auto-scroll: each message moves it one page forward and, while the
 * owner's autoScroll flag is true, posts the next message 3000 ms later.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final UserMainActivity.PlaceholderFragmentA owner;
	AutoScrollHandler(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}

    @Override
    public void handleMessage(Message msg) {
                    
         owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem()+1);
         if(owner.autoScroll)
       	 owner.scrollHandler.sendEmptyMessageDelayed(0, 3000);
               }
}
