/*
 * List item handler that opens POrderInfoActivity for any tapped row. Position and id are ignored
 * and no extras are passed, so the order screen gets no order data from here.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OpenOrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SMainActivity.PlaceholderFragment owner;
	OpenOrderItemClickListener(SMainActivity.PlaceholderFragment v) {
		owner = v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner.getActivity(),POrderInfoActivity.class);
		owner.startActivity(intent);
	}
	
}
