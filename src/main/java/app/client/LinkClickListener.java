/*
 * Opens Show_1_Activity with the url and description fixed at construction, starting it from the
 * given fragment.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentA fragment;
    private final String url;
    private final String desc;

    LinkClickListener(UserMainActivity.PlaceholderFragmentA fragment, String url, String desc) {
        this.fragment = fragment;
        this.url = url;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        // Navigation is skipped only for the empty string; a null url still goes through and is
        // passed as the "urlStr" extra.
        if (!"".equals(this.url)) {
            Intent intent = new Intent(this.fragment.getActivity(), Show_1_Activity.class);
            intent.putExtra("urlStr", this.url);
            intent.putExtra("descStr", this.desc);
            this.fragment.startActivity(intent);
        }
    }
}
