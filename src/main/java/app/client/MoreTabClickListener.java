/*
 * Switches to the "更多" screen: it sets the title, hides the action view and adds a new
 * PlaceholderFragmentD to the container. The fragment is stored in UserMainActivity.moreFragment,
 * so that field always points at the most recently added one.
 */
package app.client;

import android.view.View;

class MoreTabClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentB fragment;

    MoreTabClickListener(UserMainActivity.PlaceholderFragmentB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText("更多");
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        UserMainActivity.moreFragment = new UserMainActivity.PlaceholderFragmentD();
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.moreFragment).commit();
    }
}
