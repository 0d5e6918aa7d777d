/*
 * Switches to the "我的" screen: it sets the title, sets and then hides the action view, and adds a
 * fresh PlaceholderFragmentC to the container. Each click adds another instance, because none is
 * kept or replaced.
 */
package app.client;

import android.view.View;

class MineTabClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentB fragment;

    MineTabClickListener(UserMainActivity.PlaceholderFragmentB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText("我的");
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, new UserMainActivity.PlaceholderFragmentC()).commit();
    }
}
