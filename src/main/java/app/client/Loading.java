/*
 * Shows the startup loading screen and offers an app update when the server reports a different
 * version. The fragment posts message 0 to its handler when its view is built. UpdateChecker
 * fetches the server version on a background thread, stores it in the shared static versionResult
 * and posts message 3. checkUpdate then compares that value with the installed version name and
 * either shows the update dialog or posts message 4. Choosing the download shows a progress dialog
 * and runs downloadRunnable on a new thread, and installApk opens the saved archive only if its
 * signatures match the running app's.
 */
package app.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ky.bai.net.VersionParser;

public class Loading extends ActionBarActivity {

	public static Handler handler = null;
	/**
	 * Static flag that is true only between onResume and onPause, so any code can read whether
	 * this screen is in the foreground without holding a reference to it.
	 */
	public static boolean isResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		setContentView(R.layout.activity_loading);
		// After recreation the fragment manager restores the existing fragment, so it is added
		// only on a fresh start; adding it every time would stack duplicate fragments in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
		getSupportActionBar().hide();

	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so returning true only allows an empty menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		static String apkUrl = "http://www.appserver.example/apk/WoXiFirst.apk";
		/**
		 * Evaluated once when the class is initialised, so a storage location that changes later
		 * is not picked up.
		 */
		static final String updateDir = Environment
				.getExternalStorageDirectory() + "/update/";
		static final String apkPath = updateDir + "WoXi.apk";
		private Dialog updateDialog;
		/**
		 * Written by UpdateChecker on its worker thread and read by isVersionDifferent on the main
		 * thread; until it is set it stays null, which means no update is offered.
		 */
		private static String versionResult = null;

		ProgressBar progressBar;
		Dialog progressDialog;
		int progress;

		boolean downloadCancelled = false;
		/**
		 * Both the handler and the download runnable are built per fragment instance and hold a
		 * reference to it.
		 */
		public Handler handler = new LoadingHandler(this);
		private Runnable downloadRunnable = new ApkDownloadTask(this);

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_loading,
					container, false);
			// Posted every time the view is created, including after the fragment is recreated.
			handler.sendEmptyMessage(0);
			return rootView;
		}

		/**
		 * Must run after UpdateChecker has stored versionResult; called earlier, versionResult is
		 * still null and the code goes straight to message 4.
		 */
		public void checkUpdate() {
			if (isUpdateNeeded()) {
				showUpdateDialog();
			} else {
				handler.sendEmptyMessage(4);
			}
		}

		private boolean isUpdateNeeded() {
			String version = getVersionName(getActivity());
			return isVersionDifferent(version);
		}

		/**
		 * Returns "" when the named package is not installed; because "" never equals a non-empty
		 * server version, an update is then offered.
		 */
		private String getVersionName(Context context) {
			String versionName = "";
			try {
				versionName = context.getPackageManager().getPackageInfo(
						"ky.bai.woxi", PackageManager.GET_ACTIVITIES).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}

		/**
		 * The test is plain inequality, not ordering: installed "1.2" with server "1.3" or "1.1"
		 * gives true, while server "1.2", "" or the 503 marker gives false.
		 */
		private boolean isVersionDifferent(String version) {
			boolean res = false;
			try {
				// a failed check ("", "维护或繁忙" or no version) offers no update
				if (!TextUtils.isEmpty(versionResult) && !"维护或繁忙".equals(versionResult) && !version.equals(versionResult)) {
					res = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		/**
		 * Returns the parsed version on HTTP 200, the 503 marker string on HTTP 503, and "" for
		 * any other status or any exception.
		 */
		public String requestText(String url) {

			String stringRes = "";
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpGet mHttpGet = new HttpGet(url);
			mHttpGet.addHeader("Content-Type", " text/xml");

			try {
				HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
				if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					stringRes = VersionParser
							.parseVersion(mHttpResponse.getEntity().getContent());

				} else if (mHttpResponse.getStatusLine().getStatusCode() == 503) {

					stringRes = "维护或繁忙";
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure; each call builds its own client, so shutting it
				// down here frees that call's connections.
				mHttpClient.getConnectionManager().shutdown();
			}

			return stringRes;
		}

		private void showUpdateDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("软件版本更新");
			// 设置对话框消息
			builder.setMessage("版本可以更新哦");
			// 添加选择按钮并注册监听
			builder.setPositiveButton("下载", new LoadingDownloadListener(this));
			builder.setNegativeButton("取消", new LoadingGoMainListener(this));
			// 显示对话框
			updateDialog = builder.create();
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.show();
			// The attributes are read and written back after show() so the dialog fills the screen
			// width instead of keeping its default width.
			WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			updateDialog.getWindow().setAttributes(params);
		}

		/**
		 * progressBar is assigned before startDownload, so it is already set when the background
		 * download begins.
		 */
		final void showDownloadDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("正在下载，请稍后...");
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.progress, null);
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			builder.setView(view);
			progressDialog = builder.create();
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			startDownload();
		}

		private void startDownload() {
			// Each call starts a new thread running the same runnable instance.
			new Thread(downloadRunnable).start();
		}

		final void installApk() {
			File apkfile = new File(apkPath);
			Log.e("apkfile:", apkfile.toString());
			if (!apkfile.exists()) {
				Log.e("!apkfile.exists()", "" + !apkfile.exists());
				return;
			}
			if (!hasMatchingSignature(apkfile)) {
				Log.e("apkfile:", "signature mismatch");
				return;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The URI points at the same file as apkPath, the file checked above, and the
			// package-archive MIME type lets the system installer handle it.
			intent.setDataAndType(Uri.parse("file://" + Environment
					.getExternalStorageDirectory() + "/update/WoXi.apk"),
					"application/vnd.android.package-archive");

			getActivity().startActivity(intent);
		}

		private boolean hasMatchingSignature(File apkfile) {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
					PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null when the file cannot be parsed as a package, and
			// an archive with no signatures is rejected as well.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(getActivity()
						.getPackageName(), PackageManager.GET_SIGNATURES);
				// Both arrays must hold equal signatures in the same order and in the same number.
				return Arrays.equals(archive.signatures, installed.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		}

		public static class UpdateChecker implements Runnable {

			/**
			 * Must be assigned before run is called, because run uses it without a null check.
			 */
			public static PlaceholderFragment fragment = null;

			@Override
			public void run() { 
				versionResult = fragment.requestText("http://www.appserver.example/apk/updatePhone.xml");
				Log.e("stringRes:", "" + versionResult);
				// Posted only after versionResult has been written, so whatever handles message 3
				// sees the fetched value.
				fragment.handler.sendEmptyMessage(3);

			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to UserMainActivity and closes this screen instead of returning to the
		// previous one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this, "您即将退出更新~~", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, UserMainActivity.class));
			finish();
		}
		// Every key, Back included, returns false without calling super.
		return false;
	}
}
