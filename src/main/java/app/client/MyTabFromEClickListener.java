/*
 * Moves from the search page to the PlaceholderFragmentC page, reaching the activity through the
 * search task's fragment and setting the shared title to wode_b.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class MyTabFromEClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    MyTabFromEClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText(task.fragment.getActivity().getResources().getString(R.string.wode_b));
        // The action text is reset to the map-list label and hidden; the map-page listeners are
        // the ones that show it again.
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // The new fragment is added over the current one in R.id.container, not swapped in.
        FragmentManager sfragmentManager = task.fragment.getActivity().getSupportFragmentManager();
        /** 显示PlaceholderFragmentC */
        sfragmentManager.beginTransaction()
                .add(R.id.container, new UserMainActivity.PlaceholderFragmentC()).commit();
    }
}
