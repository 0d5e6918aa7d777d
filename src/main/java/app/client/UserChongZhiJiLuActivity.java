/*
 * Lists the user's recharge records in a pull-to-refresh list. The fragment shows a loading dialog
 * and starts RecordLoadTask. On a worker thread the task reads the stored carMobile and
 * carRandomMa, sends them with the ApiConstants credentials, and parses the reply with
 * RechargeListParser into maps keyed textView1 to textView3. Back on the UI thread, showRecords
 * either binds a SimpleAdapter to the first result or appends later results to that same list, and
 * pageNum, loadCount, items and adapter are shared by every task this fragment runs. When
 * SessionState.loginExpired is set, it wipes the saved login and asks the user to sign in again.
 */
package app.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.SessionState;
import ky.bai.model.UserChongZhiEntity;
import ky.bai.net.RechargeListParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

// 充值记录
public class UserChongZhiJiLuActivity extends ActionBarActivity {

	private TextView titleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_chong_zhi_ji_lu);
		LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
		View  lay=getLayoutInflater().inflate(R.layout.top_title_lay, null); 
		getSupportActionBar().setCustomView(lay,lp);  
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); 
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView=(TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title);
		titleView.setText(R.string.czjl);
		
		TextView exit=(TextView) getSupportActionBar().getCustomView().findViewById(R.id.right_tex); 
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new RechargeBackClickListener(this));
		Resources resource = getResources();
		Drawable drawable = resource
				.getDrawable(R.drawable.actionbar1);
		getSupportActionBar().setBackgroundDrawable(drawable);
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
		public PullToRefreshListView listView = null;
		private List items = null;
		private SimpleAdapter adapter = null;
		private LoadingDialog loadingDialog = null;
		/**
		 * The page number requested by the next task, read on the worker thread while the query is
		 * built. Nothing in this file changes it, so any paging has to update it from outside.
		 */
		int pageNum=0;
		/**
		 * Counts replies that held at least one record. With pageNum 0, every such reply after the
		 * first sets clearItems, so the list is replaced instead of extended. For example, the
		 * first load makes it 1 and nothing is cleared; a later page-0 refresh makes it 2, which
		 * clears the list and then adds the new records.
		 */
		private int loadCount = 0;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater
					.inflate(R.layout.fragment_user_chong_zhi_ji_lu,
							container, false);
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.show();
			listView = (PullToRefreshListView)rootView.findViewById(R.id.user_chong_zhi_order_list);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(new RechargeRefreshListener(this));
			// The loading dialog is already showing at this point, and showRecords cancels it on
			// its normal path.
			new RecordLoadTask().execute();
			return rootView;

		}

/**
 * Each run collects into its own records list. clearItems is the only decision passed from the
 * worker thread to showRecords, which reads it after doInBackground has finished.
 */
class RecordLoadTask extends AsyncTask<Void, Void, List> {
			PlaceholderFragment fragment = PlaceholderFragment.this;
			List records = new ArrayList();
			boolean clearItems = false;
			Activity activity = getActivity(); // taken on the UI thread: the user may leave before doInBackground runs

			protected List doInBackground(Void... params) {
				return loadRecords(params);

			}

			protected void onPostExecute(List result) {
				showRecords(result);
			}

			/**
			 * Runs on the worker thread. Missing stored values come back as null and StringBuffer
			 * appends them as the text "null". Network and parse failures are printed and leave
			 * records empty, so the UI step still runs with an empty list.
			 */
			protected List loadRecords(Void... params) {
				Log.e("A:", "doInBackground");
				SharedPreferences sp = activity
						.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
				String carMobile = sp.getString("carMobile", null);
				String carRandomMa = sp.getString("carRandomMa", null);

				StringBuffer query = new StringBuffer();
				query.append("?pageNum="+pageNum+"&");
				query.append("carMobile=");
				query.append(carMobile);
				query.append("&");
				query.append("carRandomMa=");
				query.append(carRandomMa);
				query.append("&");
				query.append("appName=");
				query.append(ApiConstants.appName);
				query.append("&");
				query.append("appUserName=");
				query.append(ApiConstants.appUserName);
				query.append("&");
				query.append("appUserPass=");
				query.append(ApiConstants.appUserPass);
				HttpPostClient httpClient = new HttpPostClient(query.toString());
				
				InputStream stream = null;
				try {
					Log.e("B:", "try");
					stream = httpClient.fetchStream("http://www.shop.example/RechargeRecord");
					
					if (stream != null) {
						try {
							List<UserChongZhiEntity> lists = RechargeListParser.parseRechargeList(stream);

							// A null or empty parse result means there are no more records:
							// nothing is added, loadCount is not increased, and clearItems stays
							// false.
							if (lists != null && !lists.isEmpty()) {
								loadCount++;
								if(loadCount != 1 && pageNum == 0){
									clearItems = true; // on the UI thread, in showRecords
								}
								
								for (UserChongZhiEntity entity : lists) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("textView1", entity.getRechargeDate());
									// Any state other than czSuccess is labelled as a failure. A
									// null state throws here, and the catch below then drops the
									// rest of that page.
									if(entity.getState().equals("czSuccess")){
										map.put("textView2", "充值成功");
									}
									else{
										map.put("textView2", "充值失败");
									}
									map.put("textView3", entity.getRechargeMoney());
									records.add(map);
								}
							} else {
								// Toasts must be shown from the UI thread with a valid context
								final Activity activity = PlaceholderFragment.this.getActivity();
								// The fragment's activity is looked up again at this point, not
								// taken from the field captured earlier, so the toast is skipped
								// if the fragment has already been detached.
								if (activity != null) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(activity, "没有更多记录了", Toast.LENGTH_SHORT)
													.show();
										}
									});
								}
							}
							Log.e("mStrings:", records.toString());
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
					} 
					
					else {
						Log.e("D:", "ELSE");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return records;

			}

			/**
			 * Runs on the UI thread. The activity check comes first because every branch below
			 * needs a live context.
			 */
			protected void showRecords(List result) {
				if (getActivity() == null) {
					return; // the user has left the screen
				}
				// This shared flag is only read here. When it is true, the loaded records are
				// ignored and the dialog listener takes over the next step.
				if (SessionState.loginExpired) {
					// 清空session
					SessionState.carRandomMa = null;
					SessionState.carMobile = null;
					// 清空本地保留的session保存值
					SharedPreferences config = PlaceholderFragment.this.getActivity().getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = config.edit();
					editor.putString("carRandomMa", null);
					editor.putString("carMobile", null);
					editor.putString("carID", null);
					editor.commit();

					new AlertDialog.Builder(PlaceholderFragment.this.getActivity())
							.setTitle("温馨提示")
							.setMessage(R.string.changeMac)
							.setPositiveButton("重新登录",
									new LoginRedirectDialogListener(this))
							.show();
				} 

				else {
					// On the first UI pass, items becomes the very list this task returned and the
					// adapter is bound to it. Later tasks change what is shown by changing that
					// same list object.
					if (adapter == null) {
						items = result;
						String[] keys = new String[] { "textView1", "textView2", "textView3"};

						adapter = new SimpleAdapter(getActivity(), items, R.layout.fragment_users_chong_zhi_order_item, keys, new int[] {
								R.id.textView1, R.id.textView2, R.id.textView3});
						listView.setAdapter(adapter);
						
					} 
					else {
						// This is true only for a non-empty page-0 reply after the first load, so
						// a refresh that finds no records keeps the old list.
						if (clearItems) {
							items.clear();
						}
						items.addAll(result);
						Log.e("onPostExecute--》else：",result.toString());
					}
					// Runs on both paths, so the list redraws and the pull indicator is stopped
					// even when a refresh added nothing.
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					
					if (loadingDialog != null) {
						loadingDialog.cancel();
					}
				}
				super.onPostExecute(result);
			}
		}

	}
}
