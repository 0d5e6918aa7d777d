/*
 * Tab handler for the wode tab that sets the title and hides the action text. On every click it
 * adds a new PlaceholderFragmentC to the container; the fragment is not kept in any field, so
 * nothing can remove it later by reference.
 */
package app.client;

import android.view.View;

class WodeTabClickListener implements View.OnClickListener {
	final UserMainActivity.PlaceholderFragmentA owner;

	WodeTabClickListener(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}
	@Override
	public void onClick(View arg0) {
		UserMainActivity.titleView.setText(owner.getActivity().getResources().getString(R.string.wode_b));
		UserMainActivity.actionTextView.setText(R.string.map_list);
		UserMainActivity.actionTextView.setVisibility(View.INVISIBLE);
		
		owner.getActivity().getSupportFragmentManager().beginTransaction()
		.add(R.id.container, new UserMainActivity.PlaceholderFragmentC()).commit();
		
	}
	
}
