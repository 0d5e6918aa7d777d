package app.client;

import android.view.View;

class HomeTabClickListener2 implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentB fragment;

    HomeTabClickListener2(UserMainActivity.PlaceholderFragmentB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserMainActivity.titleView.setText("首页");
        UserMainActivity.actionTextView.setText(R.string.map_list);
        // 4 is View.INVISIBLE: the action text is set but hidden on this tab.
        UserMainActivity.actionTextView.setVisibility(4);
        // Adds a new home fragment over the container instead of replacing it.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, new UserMainActivity.PlaceholderFragmentA()).commit();
    }
}
