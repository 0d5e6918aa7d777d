/*
 * Downloads the update package on a background thread into the fragment's static apkPath, creating
 * updateDir first if it is missing, and reads it in 1 KB chunks. After each read it stores the
 * percentage in the fragment's progress field and sends message 1, so the handler can move the
 * bar. It sends message 2 when the stream ends and message 4 on an I/O failure.
 */
package app.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
	
	final Loading.PlaceholderFragment owner;
	
	ApkDownloadTask(Loading.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			URL url = new URL(Loading.PlaceholderFragment.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			
			File file = new File(Loading.PlaceholderFragment.updateDir);
			if (!file.exists()) {
				file.mkdir();
			}
			String apkFile = Loading.PlaceholderFragment.apkPath;
			FileOutputStream fos = new FileOutputStream(apkFile);
			
			int count = 0;
			byte[] buffer = new byte[1024];
			do {
				int numread = is.read(buffer);
				count += numread;
				// Example: 51200 of 102400 bytes read gives 0.5 * 100 = 50.
				owner.progress = (int) (((float) count / length) * 100);
				//更新进度
				owner.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					//下载完成通知安装
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buffer, 0, numread);
			} while (!owner.downloadCancelled); //点击取消就停止下载.
			fos.flush();
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			//下载失败进入主界面
			owner.handler.sendEmptyMessage(4);
		}
	}
}
