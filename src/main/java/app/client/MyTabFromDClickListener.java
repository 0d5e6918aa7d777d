/*
 * Moves from the PlaceholderFragmentD page to the PlaceholderFragmentC page and sets the shared
 * title to the wode_b string.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class MyTabFromDClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    MyTabFromDClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText(fragment.getActivity().getResources().getString(R.string.wode_b));
        // The action text is reset to the map-list label and hidden, matching every tab listener
        // except the map ones.
        UserMainActivity.actionTextView.setText(R.string.map_list);
        UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
        // add() stacks a new PlaceholderFragmentC on R.id.container without removing the current
        // fragment; each click creates another instance.
        FragmentManager sfragmentManager = fragment.getActivity().getSupportFragmentManager();
        /** 显示PlaceholderFragmentC */
        sfragmentManager.beginTransaction()
                .add(R.id.container, new UserMainActivity.PlaceholderFragmentC()).commit();
    }
}
