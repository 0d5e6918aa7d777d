/*
 * Moves the enabled indicator dot to the newly selected banner page, using the banner task's outer
 * fragment for the indicator layout and currentBannerIndex; scroll callbacks are ignored.
 */
package app.client;

import android.support.v4.view.ViewPager;

import app.data.AppLists;

class GridPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserMainActivity.PlaceholderFragmentA.LoadBannerTask bannerTask;

    GridPageChangeListener(UserMainActivity.PlaceholderFragmentA.LoadBannerTask loadBannerTask) {
        this.bannerTask = loadBannerTask;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Wraps the pager position into the banner range: 5 banners and position 12 give 12 % 5 =
        // 2. A zero-size primaryList throws ArithmeticException.
        int newPosition = arg0 % AppLists.primaryList.size();
        this.bannerTask.outer.indicatorLayout.getChildAt(newPosition).setEnabled(true);
        this.bannerTask.outer.indicatorLayout.getChildAt(this.bannerTask.outer.currentBannerIndex).setEnabled(false);
        // Stored last because the line above still reads the previous index.
        this.bannerTask.outer.currentBannerIndex = newPosition;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
