/*
 * Keeps the action bar's navigation selection in step with the pager: each selected page selects
 * the navigation item at the same index.
 */
package app.client;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
 	final SMainActivity owner;
	private final ActionBar actionBar;

	PageChangeListener(SMainActivity v, ActionBar bar) {
		actionBar = bar;
		owner = v;
	}
	
	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
 	
 }
