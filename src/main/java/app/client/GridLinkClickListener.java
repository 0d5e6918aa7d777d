/*
 * Opens Show_1_Activity with a url and description captured at construction, starting it from the
 * banner task's outer fragment.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class GridLinkClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentA.LoadBannerTask bannerTask;
    private final String url;
    private final String desc;

    GridLinkClickListener(UserMainActivity.PlaceholderFragmentA.LoadBannerTask loadBannerTask, String url, String desc) {
        this.bannerTask = loadBannerTask;
        this.url = url;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string stops navigation; a null url passes this check and is sent
        // on as the "urlStr" extra.
        if (!"".equals(this.url)) {
            Intent intent = new Intent(this.bannerTask.outer.getActivity(), Show_1_Activity.class);
            intent.putExtra("urlStr", this.url);
            intent.putExtra("descStr", this.desc);
            this.bannerTask.outer.startActivity(intent);
        }
    }
}
