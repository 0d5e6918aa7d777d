/*
 * List item handler that opens POrderInfoActivity for the tapped order. It copies that order's
 * fields from the fragment's orderList maps into intent extras.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SMainActivity.PlaceholderFragment.OrderLoadTask owner;

	OrderItemClickListener(SMainActivity.PlaceholderFragment.OrderLoadTask v) {
		owner = v;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Positions are shifted by one against orderList: position 1 reads entry 0, so position 0
		// has no matching entry.
		int adapterIndex = index-1;
		Intent intent = new Intent(owner.fragment.getActivity(),POrderInfoActivity.class);
		// Each extra is cast from the row map's value. A value that is not a String throws
		// ClassCastException here.
		intent.putExtra("washName", (String)owner.fragment.orderList.get(adapterIndex).get("textView2"));
		intent.putExtra("createTime", (String)owner.fragment.orderList.get(adapterIndex).get("textView4"));
		intent.putExtra("orderPay", (String)owner.fragment.orderList.get(adapterIndex).get("pay"));
		intent.putExtra("orderState", (String)owner.fragment.orderList.get(adapterIndex).get("textView6"));
		intent.putExtra("orderId", (String)owner.fragment.orderList.get(adapterIndex).get("orderId"));
		intent.putExtra("orderSerialNum", (String)owner.fragment.orderList.get(adapterIndex).get("yym"));
		
		owner.fragment.startActivity(intent);
		
	
	}

	
}
