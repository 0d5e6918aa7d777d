/*
 * Lists the order page's services from parallel static lists on UserXiaDanPageActivity. The size
 * of serverIds sets the row count. Position n reads entry n from serverTypes, serverNames,
 * serverPrices and serverOldPrices, so each of those lists must be at least as long as serverIds.
 */
package app.client;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class XiaDanListAdapter extends BaseAdapter {
	
	final UserXiaDanPageActivity.PlaceholderFragment owner;
	
	XiaDanListAdapter(UserXiaDanPageActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is, and only its four texts are overwritten.
		if (null == view) {
			view = owner.getActivity().getLayoutInflater().inflate(R.layout.fragment_user_xia_dan_page_item, null);
		}
		((TextView) view.findViewById(R.id.TextView1)).setText(UserXiaDanPageActivity.serverTypes.get(position));
		((TextView) view.findViewById(R.id.TextView2)).setText(UserXiaDanPageActivity.serverNames.get(position));
		((TextView) view.findViewById(R.id.TextView3)).setText(UserXiaDanPageActivity.serverPrices.get(position));
		TextView oldPrice = (TextView) view.findViewById(R.id.TextView4);
		oldPrice.setText(UserXiaDanPageActivity.serverOldPrices.get(position));
		// Paint.setFlags replaces all flags on the row's paint with strike-through, so the old
		// price is drawn crossed out.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return view;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than row data, matching getItemId.
		return position;
	}
	
	@Override
	public int getCount() {
		return UserXiaDanPageActivity.serverIds.size();
	}
}
