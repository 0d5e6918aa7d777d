/*
 * Handles a tab click on PlaceholderFragmentC's screen. It retitles the shared action bar, shows
 * the action text and replaces the map fragment with a new PlaceholderFragmentB. It works only
 * through UserMainActivity's static fields, so it changes whichever screen set them last. It also
 * sets searchFromLocation to true before the new fragment is added.
 */
package app.client;

import android.view.View;

class WdTabFromCClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    WdTabFromCClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText(this.fragment.getActivity().getResources().getString(R.string.wd));
        // The action text keeps whatever it was last set to.
        UserMainActivity.actionTextView.setVisibility(View.VISIBLE);
        UserMainActivity.searchFromLocation = true;
        // Removes the old map fragment and clears aMap before the new one is added, so aMap is not
        // used with the removed fragment.
        if (UserMainActivity.mapFragment != null) {
            UserMainActivity.aMap = null;
            this.fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(UserMainActivity.mapFragment).commit();
        }
        UserMainActivity.mapFragment = new UserMainActivity.PlaceholderFragmentB();
        // A fresh fragment is always created, even when none existed before; removal and addition
        // are committed as two separate transactions, removal first.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.mapFragment).commit();
    }
}
