/*
 * Switches the main screen from the 我的 tab (PlaceholderFragmentC) to the 更多 tab. It updates the
 * shared static title bar views and adds a PlaceholderFragmentD.
 */
package app.client;

import android.view.View;

class GdTabFromCClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    GdTabFromCClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The title is resolved through the fragment's activity resources. This needs the fragment
        // to be attached when clicked.
        UserMainActivity.titleView.setText(this.fragment.getActivity().getResources().getString(R.string.gd));
        UserMainActivity.actionTextView.setText(R.string.map_list);
        // The action text gets the same default label and hidden state that onCreate gives it.
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // The new fragment is kept in the static moreFragment and added over the container rather
        // than replacing it.
        UserMainActivity.moreFragment = new UserMainActivity.PlaceholderFragmentD();
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.moreFragment).commit();
    }
}
