/*
 * Shows a list of invited friends fetched from a server. onCreate builds the custom action bar and
 * adds the fragment once. The fragment shows a LoadingDialog, sets up a pull-to-refresh list and
 * starts LoadFriendsTask. The task reads the stored carMobile and carRandomMa on a worker thread
 * and requests the current page. It parses the reply and turns each entity into a row map keyed
 * textView1 to textView5. On the UI thread, onPostExecute either clears the stored login and asks
 * the user to log in again, or creates or updates the adapter; it always cancels the loading
 * dialog.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.SessionState;
import ky.bai.model.FinishReqFriendsEntity;
import ky.bai.net.ReqFriendsParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

/**
 * 已邀请好友列表
 *
 */
public class Finish_reqFriends extends ActionBarActivity {

	private TextView titleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_reqfriends);

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = getLayoutInflater();

		View view = inflater.inflate(R.layout.top_title_lay, null);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(view, lp);

		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setDisplayShowCustomEnabled(true);

		titleView = (TextView) actionBar.getCustomView().findViewById(
				android.R.id.title);
		titleView.setText("已邀请好友列表");

		TextView backButton = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.right_tex);
		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		// The back text's click listener is given this activity.
		backButton.setOnClickListener(new FriendsFinishListener(this));
		Drawable d = getResources().getDrawable(R.drawable.actionbar1);
		getSupportActionBar().setBackgroundDrawable(d);
		
		// Adding only when there is no saved state stops a restored fragment from being joined by
		// a duplicate.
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
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PullToRefreshListView listView = null;

		/**
		 * Backing list of the adapter. It is the first delivered result list itself, so later
		 * loads clear or extend that same object.
		 */
		private List items = null;

		private SimpleAdapter adapter = null;

		private LoadingDialog loadingDialog = null;

		/**
		 * Sent as pageNum on every request. Page 0 together with a load after the first makes the
		 * result replace the rows instead of extending them.
		 */
		int page = 0;

		/**
		 * Counts loads that returned at least one entity; it is incremented on the worker thread.
		 */
		private int loadCount = 0;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_finish_reqfriends,
					container, false);
			
			this.loadingDialog = new LoadingDialog(this.getActivity());
			// Shown before the first load starts and cancelled in onPostExecute, which is why the
			// first load never clears rows.
			this.loadingDialog.show();
			
			this.listView = (PullToRefreshListView) rootView.findViewById(R.id.reqFriendList);
			this.listView.setMode(Mode.PULL_FROM_START);
			// This second call overrides the first, so the list allows pulling from both ends.
			this.listView .setMode(Mode.BOTH);

			// The refresh listener is given the fragment, which exposes page, listView and the
			// task class to it.
			this.listView.setOnRefreshListener(new FriendsRefreshListener(this));
			
			// doInBackground runs on a worker thread, and its result reaches onPostExecute on the
			// UI thread.
			new LoadFriendsTask().execute() ;
			
			return rootView;
		}

		/**
		 * Each instance collects rows into its own results list and sets clearItems at most once.
		 * An AsyncTask runs only once, so every load needs a new instance.
		 */
		class LoadFriendsTask extends AsyncTask<Void,Void,List> {
			PlaceholderFragment fragment = PlaceholderFragment.this;
			List results = new ArrayList();
			boolean clearItems = false;
			Activity activity = getActivity(); // taken on the UI thread: the user may leave before doInBackground runs
			@Override
			protected List doInBackground(Void... params) {
				Log.e("A:","doInBackground");
				// Missing keys give null, which the concatenation below turns into the text
				// "null".
				SharedPreferences sp = activity.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE); 
				String carMobile = sp.getString("carMobile", null);
				String carRandomMa = sp.getString("carRandomMa", null);
				// Example: with page 0 and no stored carMobile, the query starts
				// "?pageNum=0&carMobile=null&".
				HttpPostClient httpClient = new HttpPostClient("?pageNum="+page+"&carMobile="+carMobile+"&carRandomMa="+carRandomMa+"&appName="+ApiConstants.appName+"&appUserName="+ApiConstants.appUserName+"&appUserPass="+ApiConstants.appUserPass);
				try {
					Log.e("B:","try");
					InputStream inputStream = httpClient.fetchStream("http://www.carservice.example/finishReqFriendsList");
					// A null stream leaves results empty, so the UI still updates with zero new
					// rows and ends the refresh.
					if(inputStream!=null){	
						Log.e("C:","IF");
						try{
							List<FinishReqFriendsEntity> list = ReqFriendsParser.parseReqFriends(inputStream);
							// A null or empty parse result adds no rows and leaves loadCount
							// unchanged.
							if (list != null && !list.isEmpty()) {
								// 第一次加载数据的话在onCreateView已经显示了等待对话框
								loadCount++;
								// Example: the first non-empty load sets loadCount to 1, and its
								// rows go into the new adapter. A second non-empty load at page 0
								// sets loadCount to 2 and clearItems to true, so its rows replace
								// the old ones instead of duplicating them.
								if(loadCount!= 1 && page == 0){
									clearItems = true; // on the UI thread, in onPostExecute
								}
								for (FinishReqFriendsEntity item : list) {
									Map map = new HashMap();
									map.put("textView1", item.getRUserMobileTag());
									map.put("textView2", item.getSendTimeTag());
									String regtime = item.getRegTimeTag();
									// A registration time given as the literal text "null" is
									// shown as a blank cell.
									if("null".equals(regtime)){
										map.put("textView3", "");
									}else{
										map.put("textView3", regtime);
									}
									// Comparing from the constant side keeps a null tag from
									// throwing; any value other than "1" gets the second label.
									if("1".equals(item.getIsSuccessTag())){
										map.put("textView4", "是");
									}else{
										map.put("textView4", "否");
									}
									map.put("textView5", item.getSendMoneyTag());
									results.add(map);
								}
							}
						}catch(Exception e){
							// A parse failure is only logged, and rows built before it are still
							// returned.
							e.printStackTrace();
						}
					}else{
						Log.e("D:","ELSE");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Always a non-null list, possibly empty.
				return results;
			}
			
			@Override
			protected void onPostExecute(List resultsList) {
				// The fragment may have been detached while the request ran, and the dialog and
				// preferences calls below need its activity.
				if(getActivity() == null){
					return; // the user has left the screen
				}
				// When the flag is set, the fetched rows are discarded. The static session values
				// and the stored UserInfo entries are cleared, and commit writes them
				// synchronously before the dialog asks for a new login.
				if(SessionState.loginExpired){
	                SessionState.carRandomMa=null;
	                SessionState.carMobile=null;
	                SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Activity.MODE_PRIVATE); 
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("carRandomMa", null);
					editor.putString("carMobile",  null);
					editor.putString("carID",  null);
					editor.commit();
					new AlertDialog.Builder(getActivity()).
					  setTitle("温馨提示").
					  setMessage(R.string.changeMac).
					  setPositiveButton("重新登录", new FriendsLoginRedirectDialogListener(this)).
					  show() ;
				}else{
					 // The first delivered result becomes the adapter's backing list, even when it
					 // is empty; every later result changes that list in place.
					 if (adapter == null) {
						  items = resultsList;
						  String[] from = new String[] {"textView1", "textView2","textView3", "textView4","textView5" };  
						  int[] to = new int[] {R.id.textView1, R.id.textView2,R.id.textView3, R.id.textView4,R.id.textView5 };  
					      adapter = new SimpleAdapter(getActivity(), items, R.layout.fragment_finish_reqfriends_item, from, to);  
					      listView.setAdapter(adapter);
					  } else {
						  if (clearItems) {
							  // clearItems was set in doInBackground of this same task, and
							  // AsyncTask guarantees that work is visible here.
							  items.clear();
						  }
						  items.addAll(resultsList); 
						  Log.e("onPostExecute--》else：", resultsList.toString());
					  }
					  // Runs on both adapter paths so the list redraws; onRefreshComplete then
					  // ends the pull indicator.
					  adapter.notifyDataSetChanged() ;   //更新适配器
					  listView.onRefreshComplete() ;
				}
				 // Cancelled on every path, including the login-expired one.
				 if(loadingDialog!=null){
	        	  loadingDialog.cancel();
	          }
				super.onPostExecute(resultsList);
			 }
		}
	} 
}
