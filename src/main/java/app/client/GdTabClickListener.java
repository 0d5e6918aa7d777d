/*
 * Tab handler that retitles the main screen, hides its action text and places a new more-fragment
 * in the container.
 */
package app.client;

import android.view.View;

class GdTabClickListener implements View.OnClickListener {
	final UserMainActivity.PlaceholderFragmentA owner;
	GdTabClickListener(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}

	@Override
	public void onClick(View arg0) {
		
		 UserMainActivity.titleView.setText(owner.getActivity().getResources().getString(R.string.gd));
			UserMainActivity.actionTextView.setText(R.string.map_list);
			UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
			UserMainActivity.moreFragment = new UserMainActivity.PlaceholderFragmentD();
			// Uses add, not replace, so each click puts another fragment over the ones already in
			// the container. Only the newest one is kept in the static moreFragment.
			owner.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.moreFragment).commit();
		
	}
	
}
