/*
 * Turns messages from the update checker and the download thread into UI steps on the loading
 * fragment. Messages that arrive after the screen has closed are dropped.
 */
package app.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	
	final Loading.PlaceholderFragment owner;
	
	LoadingHandler(Loading.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (owner.getActivity() == null) {
			return; //界面已关闭，不再处理后台检测或下载的结果
		}
		switch (msg.what) {
			case 0:
				// The static fragment must be set before the checker thread starts, because case 3
				// later calls checkUpdate through this same field.
				Loading.PlaceholderFragment.UpdateChecker.fragment = owner;
				Loading.PlaceholderFragment.UpdateChecker checker = new Loading.PlaceholderFragment.UpdateChecker();
				new Thread(checker).start(); //启动子线程
				break;
			case 1:
				owner.progressBar.setProgress(owner.progress); //更新进度
				break;
			case 2:
				// The dialog may never have been created, so it is dismissed only when present.
				// The activity is finished before installApk runs.
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss(); //关闭对话框
				}
				owner.getActivity().finish();
				owner.installApk(); //安装APK
				break;
			case 3:
				Loading.PlaceholderFragment.UpdateChecker.fragment.checkUpdate();
				break;
			case 4:
				Intent intent = new Intent(owner.getActivity(), UserMainActivity.class);
				owner.getActivity().startActivity(intent);
				owner.getActivity().finish();
				break;
			default:
				break;
		}
	}
}
