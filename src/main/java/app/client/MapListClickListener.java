/*
 * Opens MapListSpecialActivity from the fragment on each click, with no login check and no extras.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class MapListClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentA fragment;

    MapListClickListener(UserMainActivity.PlaceholderFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), MapListSpecialActivity.class);
        this.fragment.startActivity(intent);
    }
}
