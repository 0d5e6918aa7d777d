/*
 * Turns a list of SMainOrderEntity objects into list rows that show the phone as the title, the
 * order number as the detail, and a status text for cancelled or settled orders. getView inflates
 * a row only when no recycled view is given. It then looks up the row's widgets again on every
 * call and fills them from the entity at that position.
 */
package ky.bai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import ky.bai.model.SMainOrderEntity;
import app.client.R;

public class OrderListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Every element must be an SMainOrderEntity, because getView casts without checking. A null
	 * list shows zero rows.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	
	public OrderListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder orderViewHolder = null;
		
		// 1、加载布局----convertView
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_smain_order_item, null);
			convertView.setTag(null);
		} else {
			orderViewHolder = (OrderViewHolder) convertView.getTag();
		}
		
		// 2、加载控件----orderViewHolder
		orderViewHolder = new OrderViewHolder();
		orderViewHolder.confirmButton = (Button) convertView.findViewById(R.id.btn_clear_ok);
		orderViewHolder.secondButton = (Button) convertView.findViewById(R.id.button2);
		
		orderViewHolder.statusView = (TextView) convertView.findViewById(R.id.textView5);
		orderViewHolder.titleView = (TextView) convertView.findViewById(R.id.textView2);
		orderViewHolder.detailView = (TextView) convertView.findViewById(R.id.textView4);
		
		// 3、填充控件----orderViewHolder
		orderViewHolder.titleView.setText(((SMainOrderEntity) items.get(position)).getPhone());
		orderViewHolder.detailView.setText(((SMainOrderEntity) items.get(position)).getOrderNum());
		
		Log.e("arg0:", ((SMainOrderEntity) items.get(position)).toString());
		
		// 订单状态
		// A recycled row first loses the text and red colour of the order it showed before.
		orderViewHolder.statusView.setText(null);
		// The title's colours serve as the default colour here because this adapter never
		// recolours the title.
		orderViewHolder.statusView.setTextColor(orderViewHolder.titleView.getTextColors());
		// Status is compared as a string: "2" shows cancelled, "3" shows settled in red, and any
		// other value leaves the text empty in the title's colours.
		if(((SMainOrderEntity) items.get(position)).getStruts().equals("2")) orderViewHolder.statusView.setText("已取消");
		if(((SMainOrderEntity) items.get(position)).getStruts().equals("3")) {
			orderViewHolder.statusView.setText("已结算");
			orderViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's widgets. The two buttons are looked up but never filled in this adapter.
	 */
	public class OrderViewHolder {
		public TextView titleView, detailView, statusView;
		public Button confirmButton, secondButton;
	}
}
