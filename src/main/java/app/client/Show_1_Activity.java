/*
 * Shows a page from the app server in a WebView, with a custom title bar whose left label returns
 * the user. The caller passes two Intent extras: descStr, the label text, and urlStr, a path
 * appended to the server base URL. The WebView gets ShowWebViewClient, starts loading, and then
 * gets ShowPageViewClient. A WebView holds only one client, so the second replaces the first and
 * is the one in place when this load's page callbacks arrive.
 */
package app.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class Show_1_Activity extends ActionBarActivity {
	private static TextView titleView = null;
	/** 标题栏回退按钮 */
	private static TextView backTitleView = null;
	
	/**
	 * Static, so the WebView is shared with code that reaches this class without an instance; each
	 * onCreate overwrites it.
	 */
	static WebView webView = null;
	private static String descStr = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_show_1_);
		
		
		this.getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.actionbar1));
		//创建标题栏
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = this.getLayoutInflater();
		View mView = inflater.inflate(R.layout.top_title_lay, null);
		this.getSupportActionBar().setCustomView(mView, params);
		// 切换标题栏视图
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		//标题栏标题设置
		titleView = (TextView) this.getSupportActionBar().getCustomView().findViewById(android.R.id.title);
		
		backTitleView = (TextView) this.getSupportActionBar().getCustomView().findViewById(R.id.backArrow);
		backTitleView.setBackgroundResource(R.drawable.arrow01);
		
		Intent intent = getIntent();
		// May be null if the caller omitted the extra; the title label below then shows the
		// literal text "null".
		descStr = intent.getStringExtra("descStr");
		
		
		TextView descText = (TextView) this.getSupportActionBar().getCustomView().findViewById(R.id.left_tex);
		descText.setTextColor(Color.WHITE);
		// The three leading spaces separate the label from the back-arrow background set just
		// above.
		descText.setText("   " + descStr);
		descText.setTextSize(16);
		descText.setOnClickListener(new WebBackClickListener(this));
		
		String url = intent.getStringExtra("urlStr");
		// The extra is treated as a relative path; for example, urlStr "help.html" loads the
		// server base URL followed by help.html.
		String pageUrl = "http://www.appserver.example/" + url;
		  
        //获取WebView视图  
		webView = (WebView) this.findViewById(R.id.webView);  
  
        //设置WebView客户端  
        webView.setWebViewClient(new ShowWebViewClient(this));  
        //加载需要显示的网页  
        webView.loadUrl(pageUrl);  
  
        // 设置Web视图  
        webView.setWebViewClient(new ShowPageViewClient(this));  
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

}
