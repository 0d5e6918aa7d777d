/*
 * Handles another tab click on PlaceholderFragmentC's screen. It sets UserMainActivity's shared
 * title, sets and then hides the action text, and adds a new PlaceholderFragmentC to the
 * container.
 */
package app.client;

import android.view.View;

class WodeTabFromCClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    WodeTabFromCClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText(this.fragment.getActivity().getResources().getString(R.string.wode_b));
        UserMainActivity.actionTextView.setText(R.string.map_list);
        // INVISIBLE keeps the view's space in the bar, unlike GONE, so the other views in the bar
        // keep their positions.
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // Each click adds another PlaceholderFragmentC on top, and earlier ones are not removed.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, new UserMainActivity.PlaceholderFragmentC()).commit();
    }
}
