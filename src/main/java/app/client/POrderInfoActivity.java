/*
 * Shows one order's details, read from the launching intent's string extras. A custom title bar is
 * inflated into the support action bar, with a white back text that closes the screen. Then six
 * text views each get a fixed label followed by the matching extra.
 */
package app.client;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

// 订单详情
public class POrderInfoActivity extends ActionBarActivity {

	/**
	 * These are parallel arrays: entry i of KEYS names the extra, of LABELS the prefix, and of IDS
	 * the view. All three must keep the same length and order.
	 */
	private static final String[] KEYS = { "orderSerialNum", "orderId", "washName",
			"createTime", "orderPay", "orderState" };
	private static final String[] LABELS = { "订单号：", "订单ID：", "店铺名称：",
			"下单时间：", "实付款：", "订单状态：" };
	private static final int[] IDS = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_porder_info);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View lay = getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay, lp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// setDisplayOptions with a single flag replaces every display option, so only the custom
		// view remains shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		View bar = getSupportActionBar().getCustomView();
		((TextView) bar.findViewById(android.R.id.title)).setText("订单详情");
		TextView exit = (TextView) bar.findViewById(R.id.right_tex);
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new OrderInfoCloseListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		for (int i = 0; i < KEYS.length; i++) {
			// A missing extra gives null, which is shown as an empty value. For example, with no
			// orderPay the view reads just 实付款：.
			String value = getIntent().getStringExtra(KEYS[i]);
			((TextView) findViewById(IDS[i])).setText(LABELS[i] + (value == null ? "" : value));
		}
	}
}
