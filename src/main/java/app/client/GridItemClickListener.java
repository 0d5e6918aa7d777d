/*
 * Opens Show_1_Activity for a tapped grid cell, sending the matching secondaryList entry's HTML
 * path and description as "urlStr" and "descStr". The activity is reached through the banner
 * task's outer fragment.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.AppLists;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final UserMainActivity.PlaceholderFragmentA.LoadBannerTask bannerTask;

    GridItemClickListener(UserMainActivity.PlaceholderFragmentA.LoadBannerTask loadBannerTask) {
        this.bannerTask = loadBannerTask;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.bannerTask.outer.getActivity(), Show_1_Activity.class);
        // The position matches GridAdapter's, which also indexes secondaryList, so cells and
        // targets stay aligned only while that list is unchanged.
        intent.putExtra("urlStr", AppLists.secondaryList.get(position).getHtmlPath());
        intent.putExtra("descStr", AppLists.secondaryList.get(position).getImageDesc());
        this.bannerTask.outer.startActivity(intent);
    }
}
