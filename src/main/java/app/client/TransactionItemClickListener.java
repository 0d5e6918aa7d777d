/*
 * Opens POrderInfoActivity for a tapped row. It copies orderId, createTime, washName, orderPay,
 * orderState and orderSerialNum from the matching map in the fragment's orders list into the
 * intent extras.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	
	final UsersJiaoYiJiLuActivity.PlaceholderFragment.LoadOrdersTask owner;
	
	TransactionItemClickListener(UsersJiaoYiJiLuActivity.PlaceholderFragment.LoadOrdersTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A list position is one ahead of its orders index: tapping position 1 reads entry 0, and
		// position 3 reads entry 2. Each value below is read again from the same map, so all
		// extras describe one order.
		int orderIndex = position - 1;
		//跳转页面
		Intent intent = new Intent(owner.fragment.getActivity(), POrderInfoActivity.class);
		intent.putExtra("orderId", owner.fragment.orders.get(orderIndex).get("orderId"));
		intent.putExtra("createTime", owner.fragment.orders.get(orderIndex).get("createTime"));
		intent.putExtra("washName", owner.fragment.orders.get(orderIndex).get("washName"));
		intent.putExtra("orderPay", owner.fragment.orders.get(orderIndex).get("orderPay"));
		intent.putExtra("orderState", owner.fragment.orders.get(orderIndex).get("orderState"));
		intent.putExtra("orderSerialNum", owner.fragment.orders.get(orderIndex).get("orderSerialNum"));
		owner.fragment.startActivity(intent);
	}
}
