/*
 * Switches the main screen from the search page to the PlaceholderFragmentD page when its tab is
 * clicked, reaching the activity through the search task's fragment.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class GdTabFromEClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    GdTabFromEClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Title and action views are statics shared by every page of UserMainActivity; the action
        // text is reset and hidden here, and the map-page listeners make it visible again.
        UserMainActivity.titleView.setText(task.fragment.getActivity().getResources().getString(R.string.gd));
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // The new fragment is added to R.id.container rather than swapped in, so the current
        // fragment stays attached underneath.
        FragmentManager sfragmentManager = task.fragment.getActivity().getSupportFragmentManager();
        /** 显示PlaceholderFragmentD */
        sfragmentManager.beginTransaction()
                .add(R.id.container, new UserMainActivity.PlaceholderFragmentD()).commit();
    }
}
