/*
 * Updates only the shared title and action views for the PlaceholderFragmentD page; unlike the tab
 * listeners, it commits no fragment transaction, so the visible fragment is not changed.
 */
package app.client;

import android.view.View;

class GdTitleClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    GdTitleClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText(fragment.getActivity().getResources().getString(R.string.gd));
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
    }
}
