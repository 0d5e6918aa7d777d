/*
 * Shows three action-bar tabs backed by a ViewPager, where only the first tab builds content: a
 * pull-to-refresh list of the logged-in user's orders. Selecting a tab moves the pager, and the
 * pager reports page changes back through PageChangeListener. The first tab's fragment shows a
 * loading dialog and starts OrderLoadTask, which posts the stored user fields and a running
 * offset, turns each returned order into a row map and hands the batch back to the fragment. On
 * the UI thread, the first batch creates the list adapter, and each later batch is inserted at the
 * top of the same list.
 */
package app.client;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ky.bai.adapter.OrderListAdapter;
import ky.bai.model.PMainOrderEntity;
import ky.bai.net.OrderListParser;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

public class SMainActivity extends ActionBarActivity implements ActionBar.TabListener {
	/**
	 * 标签页适配器
	 */
	SectionsPagerAdapter sectionsAdapter;
	/**
	 * 视图容器
	 */
	ViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmain);
		final ActionBar actionBar = getSupportActionBar();
		//设置ActionBar为标签导航模式
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// 创建标签页的适配器
		sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		// 创建视图页的容器
		viewPager = (ViewPager) findViewById(R.id.pager);
		// 设置视图容器的适配器
		viewPager.setAdapter(sectionsAdapter);
		// Listens for swipes between pages, while onTabSelected covers the other direction, from
		// tab to page.
		viewPager.setOnPageChangeListener(new PageChangeListener(this, actionBar));
		//为ActionBar添加标签
		for (int i = 0; i < sectionsAdapter.getCount(); i++) {
			// One tab is added per adapter page, in order, so a tab's position equals the page
			// index it selects.
			actionBar.addTab(actionBar.newTab().setText(sectionsAdapter.getPageTitle(i)).setTabListener(this));
		}
		// 切换标题栏视图
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pmain, menu);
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
	 * 各TAB下FRAGMENT的适配器
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page indexes start at 0 and section numbers at 1; the fragment's switch in
			// onCreateView uses the section number.
			return PlaceholderFragment.newInstance(position + 1);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are upper-cased with the device's default locale; a position outside 0 to 2
			// has no title and gets null.
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.title_ssection1).toUpperCase(l);
			case 1:
				return getString(R.string.title_ssection2).toUpperCase(l);
			case 2:
				return getString(R.string.title_ssection3).toUpperCase(l);
			}
			return null;
		}
	}
	/**
	 * 单个TAB下FRAGMENT的类
	 */
	public static class PlaceholderFragment extends Fragment {
		/** 订单项的适配器 */
		private SimpleAdapter orderAdapter = null;
		/**
		 * After the first batch this is the same list object the SimpleAdapter holds, so adding to
		 * it and calling notifyDataSetChanged updates the screen.
		 */
		List<HashMap<String, Object>> orderList = null ;
		/** 每页显示加载的订单数量 */
		private int pageNum = 0;
		/** 是否是订单盒子 */
		private boolean isOrderSection = true;
		/** 订单列表 */
		public PullToRefreshListView orderListView = null;

		/**
		 * The section number is stored in the arguments Bundle, so it is still there when the
		 * framework re-creates the fragment.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt("section_number", sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The offset and adapter are reset on every view creation, so a rebuilt view loads from
		 * the start and creates a fresh adapter.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = null;
			//重置每页显示加载的订单数量
			pageNum = 0;
			orderAdapter = null;
			switch (getArguments().getInt("section_number")) {
				case 1:
					isOrderSection = true;
					// Sections 2 and 3 only clear isOrderSection and leave rootView null, so those
					// tabs show no view.
					if (isOrderSection) {
						rootView = inflater.inflate(R.layout.fragment_smain_order, container, false);
						final Dialog loadingDialog = new LoadingDialog(getActivity());
						orderListView = (PullToRefreshListView) rootView.findViewById(R.id.smain_order_list);

						orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						orderListView.setOnRefreshListener(new RefreshListener(this, loadingDialog));

						// An empty list fills the view until the task delivers; showOrders then
						// replaces this adapter with a SimpleAdapter.
						ArrayList<HashMap<String, String>> noData = new ArrayList<HashMap<String, String>>();
						loadingDialog.show();
						// The dialog is shown before the task starts and is closed in showOrders
						// once results arrive.
						new OrderLoadTask(loadingDialog).execute();
						orderListView.setAdapter(new OrderListAdapter(getActivity(), noData));
						// This click listener serves only the empty adapter; showOrders installs
						// OrderItemClickListener with the real data.
						orderListView.setOnItemClickListener(new OpenOrderItemClickListener(this));
					}
					break ;
				case 2:
					isOrderSection = false;
					break ;
				case 3:
					isOrderSection = false;
					break ;
			} 
			return rootView;
		}

		class OrderLoadTask extends AsyncTask<Void, Void, List> {
			/**
			 * The enclosing fragment instance; the task reads and updates its pageNum,
			 * orderAdapter and orderList.
			 */
			PlaceholderFragment fragment = PlaceholderFragment.this;
			private Dialog loadingDialog = null;
			private List loadedOrders = new ArrayList();
			/** 登录用户的信息 */
			private SharedPreferences user = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

			/**
			 * The task keeps this dialog so showOrders can close it. Its SharedPreferences field
			 * is read while the task is built, so the fragment must still be attached at that
			 * point.
			 */
			public OrderLoadTask(Dialog loadingDialog) {
				this.loadingDialog = loadingDialog;
			}

			@Override
			protected List doInBackground(Void... params) {
				Log.e("A:", "doInBackground");
				// User id, phone and state come from the "UserInfo" preferences, and pagenum sends
				// the number of orders already loaded.
				HttpPostClient httpClient = new HttpPostClient("?userid="+user.getString("carID", null)+"&pagenum="+pageNum
						+"&userTel="+user.getString("carMobile", null)+"&userState="+user.getString("carRandomMa", null));
				InputStream in;
					try {
						Log.e("B:", "try");
						in = httpClient.fetchStream("http://www.appserver.example/OrderMessByUser");
						if (in != null) {
							Log.e("C:", "IF");
							try {
								List orders = OrderListParser.parseOrderList(in);
								// A null or empty batch leaves pageNum unchanged, so the next
								// request asks for the same offset again.
								if(orders != null && !orders.isEmpty()){
									//加载下一页做准备
									pageNum = pageNum+orders.size();
									for(Object obj : orders){
										PMainOrderEntity order = (PMainOrderEntity) obj;
										// Keys textView2, textView4 and textView6 feed the three
										// columns bound in showOrders; the other keys travel with
										// the row and are not displayed.
										HashMap map = new HashMap();
										map.put("id", order.getChId());
										map.put("textView2", order.getWashName());
										map.put("textView4", order.getCreateTime());
										map.put("textView6", order.getOrderState());
										map.put("pay", order.getOrderPay());
										map.put("yym", order.getOrderSerialNum());
										map.put("orderId", order.getOrderId());
										loadedOrders.add(map);
									}
								}
								Log.e("mStrings:", loadedOrders.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}else {
							Log.e("D:", "ELSE");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				// Returns whatever was collected, which is an empty list when the request or
				// parsing fails, so showOrders always receives a non-null list.
				return loadedOrders;
			}

			/**
			 * Runs on the UI thread through onPostExecute. It returns early if the fragment has
			 * already left its activity.
			 */
			protected void showOrders(List orders) {
				// 已离开页面时不再显示
				if(getActivity() == null){
					return;
				}
				// On the first batch, the task's list itself becomes the adapter's backing list,
				// and the three row keys are mapped to the item layout's text views.
				if(orderAdapter == null){
					orderList = orders;
					String[] from = { "textView2", "textView4", "textView6" };
					int[] to = { R.id.textView2, R.id.textView4, R.id.textView6 };

					orderAdapter = new SimpleAdapter(
									PlaceholderFragment.this.getActivity(), 
									orderList,
									R.layout.fragment_pmain_order_item, 
									from, 
									to);
					orderListView.setAdapter(orderAdapter);
					orderListView.setOnItemClickListener(new OrderItemClickListener(this));
				}else{
					// Later batches, such as those from a pull-to-refresh, are inserted at index
					// 0, so they appear above the rows already shown.
					orderList.addAll(0 , orders);
					Log.e("onPostExecute--》else：", orders.toString());
				}
				/** 必须，否则不出现数据 */
				orderAdapter.notifyDataSetChanged();

				//完成刷新
				orderListView.onRefreshComplete();
				super.onPostExecute(orders);
				// The dialog is closed only after the list and the refresh indicator are updated;
				// if it is already gone, nothing happens.
				if(loadingDialog.isShowing()){
					loadingDialog.cancel();
				}
			}

			@Override
			protected void onPostExecute(final List orders) {
				showOrders(orders);
			}
		}
	}
	/**
	 * Keeps the pager in step with the tab bar; unselect and reselect need no action.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		viewPager.setCurrentItem(tab.getPosition());
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}
	
	/**
	 * Back finishes the activity and consumes the event; every other key returns false, which
	 * reports it as not handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			handled = true;
			finish();
		}
		return handled;
	}
}
