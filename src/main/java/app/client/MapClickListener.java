/*
 * Switches the main screen to the search fragment. It updates the shared title and action views,
 * creates a PlaceholderFragmentE kept in UserMainActivity.searchFragment, adds it to the container
 * and sets mapMode to false.
 */
package app.client;

import android.view.View;

class MapClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentA fragment;

    MapClickListener(UserMainActivity.PlaceholderFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.actionTextView.setVisibility(View.VISIBLE);
        UserMainActivity.actionTextView.setText(R.string.map_show);
        UserMainActivity.titleView.setText(R.string.wd);
        UserMainActivity.searchFragment = new UserMainActivity.PlaceholderFragmentE();
        // add rather than replace leaves the current fragment in the container under the new one.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.searchFragment).commit();
        UserMainActivity.mapMode = false;
    }
}
