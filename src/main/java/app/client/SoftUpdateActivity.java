/*
 * Checks whether a newer version of the app exists. onCreate builds the title bar, shows a loading
 * dialog and adds the fragment only on first creation. The fragment's view creation starts
 * UpdateCheckTask, which downloads the server's version descriptor and extracts a version string.
 * On the UI thread, that string is compared with the installed versionName. A difference reveals
 * and enables the update button, a match shows the no-update text, and the loading dialog is
 * closed either way.
 */
package app.client;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import app.data.AppText;
import ky.bai.net.VersionParser;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

public class SoftUpdateActivity extends ActionBarActivity {
	/** 标题栏标题 */
	private TextView titleView = null;
	/**加载对话框**/
	static LoadingDialog loadingDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_update);
		// 创建标题栏
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = this.getLayoutInflater();
		View mView = inflater.inflate(R.layout.top_title_lay, null);
		this.getSupportActionBar().setCustomView(mView, params);
		// 切换标题栏视图
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		// 标题栏标题设置
		titleView = (TextView) this.getSupportActionBar().getCustomView().findViewById(android.R.id.title);
		titleView.setText("检测更新");
		// 标题栏回退按钮
		TextView backButton = (TextView) this.getSupportActionBar().getCustomView().findViewById(R.id.right_tex);
		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(new SoftUpdateCloseListener(this));
		// 标题栏背景色
		this.getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.actionbar1));
		// Shown before the fragment exists; UpdateCheckTask.checkVersion is the only code here
		// that closes it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// On re-creation the fragment manager restores the existing fragment, so adding another
		// here would place two fragments in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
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

	public static class PlaceholderFragment extends Fragment {
		TextView versionTextView = null;
		Button updateButton = null;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_soft_update, container, false);
			versionTextView = (TextView) rootView.findViewById(R.id.textView1);
			updateButton = (Button) rootView.findViewById(R.id.button1);
			updateButton.setOnClickListener(new UpdateButtonClickListener(this));
			// A new check runs each time the view is created, including after the fragment is
			// restored.
			new UpdateCheckTask().execute();
			return rootView;
		}
		/**
		 * 检测版本更新异步任务
		 */
		public class UpdateCheckTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... params) {
				String result = null;
				// No query parameters are sent; the descriptor is fetched as a plain file.
				HttpPostClient httpClient = new HttpPostClient(null);
				InputStream in;
				try {
					in = httpClient.fetchStream("http://www.appserver.example/apk/updatePhone.xml");
					// Any I/O or parse failure is caught below and leaves result null, which
					// checkVersion treats as no verdict.
					result = VersionParser.parseVersion(in);
					Log.e("str pay", "" + result);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			/**
			 * 检测完成后比较版本号
			 */
			@Override
			protected void onPostExecute(String version) {
				// If the fragment has left its activity, getActivity is null and the comparison is
				// skipped.
				if (getActivity() != null) {
					checkVersion(version);
				}
			}
			
			protected void checkVersion(String version){
				PackageInfo info=null;
				//获取当前APP版本号
				try {
					// Reads the installed versionName from the package manager, using flags 0
					// because only basic package info is needed.
					info= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Log.e("info.versionName:",info.versionName);
				Log.e("SystemNum.APK_NUM:","" + AppText.serverVersion);
				// a failed check (null) gives no verdict
				if(version != null && !info.versionName.equals(version)){
					// The update button becomes visible and enabled only on this branch; otherwise
					// it keeps its state from the layout.
					versionTextView.setText(R.string.bbjc_ok);
					updateButton.setEnabled(true);
					updateButton.setVisibility(View.VISIBLE);
				}else if(version != null){
					versionTextView.setText(R.string.bbjc_no);
				}
				// Closed regardless of the outcome, so a failed check also removes the dialog.
				if(loadingDialog.isShowing()){
					loadingDialog.cancel();
				}
			}
		}
	}
}
