/*
 * Returns from the search page to the home page, PlaceholderFragmentA, reaching the fragment and
 * its activity through the search task the listener was built with.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class HomeTabFromEClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    HomeTabFromEClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // 跳转主页
        UserMainActivity.titleView.setText(task.fragment.getActivity().getResources().getString(R.string.sy));
        // The action text is reset to the map-list label and hidden, as the other non-map tab
        // listeners do.
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // add() stacks a new home fragment on R.id.container without removing the current one;
        // each click makes another instance.
        FragmentManager sfragmentManager = task.fragment.getActivity().getSupportFragmentManager();
        /** 显示主页 */
        sfragmentManager.beginTransaction()
                .add(R.id.container, new UserMainActivity.PlaceholderFragmentA()).commit();
    }
}
