/*
 * Transaction record screen with a pull-to-refresh order list. onCreate installs the custom action
 * bar and adds PlaceholderFragment. onCreateView sets the static orderState to OK, shows a loading
 * dialog, wires the two tab buttons and the refresh listener, and starts LoadOrdersTask. The task
 * posts orderState, pageNum and the stored mobile and carRandomMa, then turns each parsed
 * PMainOrderEntity into a map of display and detail keys. showOrders builds the SimpleAdapter on
 * the first load; later loads append to or replace the shared orders list.
 */
package app.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.data.SessionState;
import ky.bai.model.PMainOrderEntity;
import ky.bai.net.OrderListParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsersJiaoYiJiLuActivity extends ActionBarActivity {

	private TextView title = null;
	
	/**
	 * Order state filter sent by every LoadOrdersTask. It is static and reset to OK each time the
	 * fragment view is created.
	 */
	static String  orderState=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users_jiao_yi_ji_lu);

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(

				ActionBar.LayoutParams.FILL_PARENT,

				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
		View actionBar = getLayoutInflater().inflate(

				R.layout.top_title_lay, null);

		getSupportActionBar().setCustomView(actionBar, layoutParams);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		getSupportActionBar().setDisplayShowCustomEnabled(true);

		View layout = getSupportActionBar()

				.getCustomView();

		title = (TextView) layout.findViewById(android.R.id.title);
		title.setText("交易记录");

		TextView backButton = (TextView) layout.findViewById(R.id.right_tex);

		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(new TransactionCloseListener(this));

		Drawable drawable = getResources().getDrawable(R.drawable.actionbar1);

		getSupportActionBar().setBackgroundDrawable(drawable);
		// The fragment is added only on a fresh start, so a recreated activity does not get a
		// second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}
      public  PullToRefreshListView orderListView = null;
      /**
       * Backing list of the SimpleAdapter. It is the list returned by the first load, and later
       * loads change it in place so the adapter sees the changes.
       */
      List<HashMap<String, String>> orders = null;
	  SimpleAdapter adapter = null;
	  /**
	   * Counts loads that returned a non-empty page. Together with pageNum it decides whether a
	   * load replaces the list or appends to it.
	   */
	  private int loadedPages = 0;
	  /**
	   * Page requested by the next LoadOrdersTask, read when its request is built.
	   */
	  int pageNum = 0;
	  LoadingDialog loadingDialog=null;
	  
	  Button leftButton,rightButton;
	  
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_users_jiao_yi_ji_lu, container, false);
			orderState="OK";
			loadingDialog = new LoadingDialog(
					getActivity());
			loadingDialog.show();
			orderListView = (PullToRefreshListView) rootView.findViewById(R.id.user_chong_zhi_order_list);
			leftButton = (Button) rootView.findViewById(R.id.button1);
			rightButton = (Button) rootView.findViewById(R.id.button2);
			leftButton.setOnClickListener(new TransactionOkTabListener(this));
			rightButton.setOnClickListener(new TransactionCancelTabListener(this));
			// Only the later BOTH setting is in effect, so the list can be pulled from either end.
			orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	    	// 设置可上拉及下拉 
			orderListView.setMode(PullToRefreshBase.Mode.BOTH); 
	    	orderListView.setOnRefreshListener(new TransactionPullToRefreshListener(this));
			new LoadOrdersTask().execute();
			return rootView;
		}
		
		class LoadOrdersTask extends
		AsyncTask<Void, Void, List> {
	PlaceholderFragment fragment = PlaceholderFragment.this;
	/**
	 * A fresh list for each task. It is returned even when the request or parsing fails, so
	 * showOrders always gets a non-null list.
	 */
	List loadedOrders = new ArrayList();
	/**
	 * Decided in the background but acted on in showOrders, so the shared orders list is only
	 * changed on the UI thread.
	 */
	boolean clearOrders = false;
	Activity activity = getActivity(); // taken on the UI thread: the user may leave before doInBackground runs

	@Override
	protected List doInBackground(Void... params) {
		return loadOrders(params);
	}

	@Override
	protected void onPostExecute(List result) {

		showOrders(result);
	}

	protected List loadOrders(Void... params) {
		Log.e("A:", "doInBackground");
		SharedPreferences spf = activity
                .getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        String carMobile = spf.getString("carMobile", null);
        String carRandomMa = spf.getString("carRandomMa", null);

		HttpPostClient hc = new HttpPostClient("?orderState="+orderState+"&pageNum="
				+ pageNum + "&carMobile="
		 + carMobile + "&carRandomMa="
				+ carRandomMa+"&appName="+ApiConstants.appName+"&appUserName="+ApiConstants.appUserName+"&appUserPass="+ApiConstants.appUserPass);
		try {
			Log.e("B:", "try");
			InputStream in = hc
					.fetchStream("http://www.appserver.example/UserOrder");
			// A null stream skips parsing, and the task returns an empty list.
			if (in != null) {
				Log.e("C:", "IF");

				try {
					List result = OrderListParser
							.parseOrderList(in);

					// Example: a load of page 0 after an earlier non-empty load makes loadedPages
					// 2 with pageNum 0, so clearOrders is set and the old rows are replaced. The
					// first non-empty load, or any nonzero pageNum, appends instead.
					if (result != null&& !result.isEmpty()) {
						loadedPages++;
						
						if(loadedPages==1||pageNum!=0){
							
						}else{   
						clearOrders = true; // on the UI thread, in showOrders
						}

						// construct the data to be displayed by the list view
						for (Iterator it = result
								.iterator(); it.hasNext();) {
							PMainOrderEntity order = (PMainOrderEntity) it
									.next();

							// textView1 to textView4 feed the row layout through the SimpleAdapter
							// keys. The other keys are not drawn, but they stay in the map the
							// adapter holds.
							HashMap map = new HashMap();

							map.put("id",
									order.getChId());

							map.put("textView1",
									order.getWashName());

							map.put("textView2",
									order.getOrderSerialNum());

							map.put("textView3",
									order.getOrderPay());

							// The fourth column always shows the same fixed text rather than a
							// value from the order.
							map.put("textView4", "查看");
							
							map.put("orderPay",
									order.getOrderPay());

							map.put("orderState",
									order.getOrderState());

							map.put("orderSerialNum",
									order.getOrderSerialNum());

							map.put("orderId",
									order.getOrderId());
							
							map.put("washName",
									order.getWashName());
							
							map.put("createTime",
									order.getCreateTime());
								
							loadedOrders
									.add(map);

						}
						

					}

					Log.e("mStrings:", loadedOrders.toString());
				} catch (Exception e) {
					// A parse failure part-way keeps whatever maps were already added, and those
					// rows are still shown.
					e.printStackTrace();
				}

			} else {
				Log.e("D:", "ELSE");
			}

		} catch (IOException e1) {

			e1.printStackTrace();
		}

		return loadedOrders;
	}

	protected void showOrders(List result) {
		if (getActivity() == null) {
			return; // the user has left the screen
		}
		
		// On an expired session, stored and in-memory credentials are cleared and a re-login
		// dialog is shown instead of updating the list.
		if (SessionState.loginExpired) {

			SessionState.carRandomMa = null;
			SessionState.carMobile = null;
			
			/**
	    	 * 过期退出清理帐号信息
	    	 */
	        SharedPreferences spf = getActivity()
	                .getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = spf.edit();
	        editor.putString("carRandomMa", null);
	        editor.putString("carMobile", null);
	        editor.putString("carID", null);
	        editor.commit();
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					getActivity());
			dialog.setTitle("温馨提示").setMessage(
					R.string.changeMac).setPositiveButton("重新登录",
							new TransactionExpiredLoginListener(this))
					.show();
			
		} else {

			// The first load adopts the returned list as the adapter's backing list and sets the
			// item click listener.
			if (adapter == null) {
				orders = result;
				// For our example we'll use a SimpleAdapter

				String[] keys = new String[] { "textView1",
						"textView2","textView3","textView4" };
				
				int[] ids = new int[] {
						R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};

				adapter = new SimpleAdapter(
						getActivity(), orders,
						R.layout.fragment_pmain_order_item,
						keys, ids);
				
				orderListView
						.setAdapter(adapter);

				orderListView
						.setOnItemClickListener(new TransactionItemClickListener(this));

			} else {
				// Replacing means clearing the shared list first. Either way the new rows are
				// added to the same list object the adapter holds.
				if (clearOrders) {
					orders.clear();
				}
				orders.addAll(result);
				Log.e("onPostExecute--》else：", result.toString());
			}

			// The adapter is refreshed and the pull-to-refresh animation ends in both the
			// first-load and later-load cases.
			adapter.notifyDataSetChanged();

			orderListView.onRefreshComplete();
		}

		// The loading dialog is cancelled after both the expired and the normal path, but not when
		// the screen is gone, because of the early return above.
		if (loadingDialog!= null) {
			loadingDialog.cancel();
		}
		super.onPostExecute(result);
	}

}
	
}
}
