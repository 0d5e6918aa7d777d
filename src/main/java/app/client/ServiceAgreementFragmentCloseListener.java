/*
 * Click handler for the fragment inside FuWuXieYiActivity; it closes the screen by finishing the
 * fragment's host activity.
 */
package app.client;

import android.view.View;

class ServiceAgreementFragmentCloseListener implements View.OnClickListener {
	
	final FuWuXieYiActivity.PlaceholderFragment owner;
	
	ServiceAgreementFragmentCloseListener(FuWuXieYiActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
	
}
