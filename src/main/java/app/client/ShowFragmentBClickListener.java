/*
 * Switches from the PlaceholderFragmentD page to the map page, PlaceholderFragmentB, makes the
 * action text visible and sets the static searchFromLocation flag to true.
 */
package app.client;

import android.view.View;

class ShowFragmentBClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    ShowFragmentBClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 启动PlaceholderFragmentB
        UserMainActivity.titleView.setText(fragment.getActivity().getResources().getString(R.string.wd));
        UserMainActivity.actionTextView.setVisibility(View.VISIBLE);
        UserMainActivity.searchFromLocation = true;
        // Any previous map fragment is removed and aMap is set to null first, so after this click
        // mapFragment refers only to the page just added.
        if (UserMainActivity.mapFragment != null) {
            UserMainActivity.aMap = null;
            fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(UserMainActivity.mapFragment)
                    .commit();
        }
        // The new fragment is stored in the static before it is added, so other code holding
        // UserMainActivity.mapFragment sees this same instance.
        UserMainActivity.mapFragment = new UserMainActivity.PlaceholderFragmentB();
        fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.mapFragment)
                .commit();
    }
}
