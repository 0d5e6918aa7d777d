/*
 * Switches from the search page to the map page, PlaceholderFragmentB, reaching the activity
 * through the search task's fragment, making the action text visible and setting
 * searchFromLocation to true.
 */
package app.client;

import android.view.View;

class ShowFragmentBFromEClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    ShowFragmentBFromEClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // 启动PlaceholderFragmentB
        UserMainActivity.titleView.setText(task.fragment.getActivity().getResources().getString(R.string.wd));
        UserMainActivity.actionTextView.setVisibility(View.VISIBLE);
        UserMainActivity.searchFromLocation=true;
        // When an earlier map fragment exists, aMap is set to null and that fragment is removed,
        // so two map pages are never added to the container by this listener.
        if (UserMainActivity.mapFragment!=null) {
            UserMainActivity.aMap=null;
            task.fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(UserMainActivity.mapFragment)
                    .commit();
        }
        // A fresh PlaceholderFragmentB is stored in the shared static and then added to
        // R.id.container.
        UserMainActivity.mapFragment=new UserMainActivity.PlaceholderFragmentB();
        task.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.mapFragment)
                .commit();
    }
}
