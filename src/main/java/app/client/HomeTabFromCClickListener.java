/*
 * Returns from the PlaceholderFragmentC page to the home page, PlaceholderFragmentA, after first
 * setting the shared title to the sy string.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class HomeTabFromCClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentC fragment;

    HomeTabFromCClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转主页
        UserMainActivity.titleView.setText(fragment.getActivity().getResources().getString(R.string.sy));
        // Action text is reset to the map-list label and hidden, which is the state these
        // listeners give every page except the map.
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // add() puts a new home fragment over the current one in R.id.container; each click
        // creates another instance.
        FragmentManager sfragmentManager = fragment.getActivity().getSupportFragmentManager();
        /** 显示主页 */
        sfragmentManager.beginTransaction()
                .add(R.id.container, new UserMainActivity.PlaceholderFragmentA()).commit();
    }
}
