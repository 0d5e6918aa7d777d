/*
 * Returns from the map tab (PlaceholderFragmentB) to the home tab. It sets the shared title,
 * resets and hides the action text, and adds a fresh PlaceholderFragmentA.
 */
package app.client;

import android.view.View;

class HomeTabFromBClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentB fragment;

    HomeTabFromBClickListener(UserMainActivity.PlaceholderFragmentB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The title is a literal here, while onCreate takes it from R.string.sy.
        UserMainActivity.titleView.setText("首页");
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // Adds a new home fragment over the container instead of replacing it.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, new UserMainActivity.PlaceholderFragmentA()).commit();
    }
}
