/*
 * Tab handler for the home tab. It only resets the shared title and action text and hides the
 * action text, and leaves the fragments in the container as they are.
 */
package app.client;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {
	final UserMainActivity.PlaceholderFragmentA owner;
	HomeTabClickListener(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}

	@Override
	public void onClick(View arg0) {
      UserMainActivity.titleView.setText(owner.getActivity().getResources().getString(R.string.sy));
      UserMainActivity.actionTextView.setText(R.string.map_list);
      UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
	}
	
}
