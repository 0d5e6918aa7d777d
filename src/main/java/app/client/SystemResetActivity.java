/*
 * Shows a result screen with a custom action bar and one fragment. The activity replaces the
 * action bar contents with an inflated title layout, and that layout's right-hand text acts as a
 * back control handled by ExitClickListener. On a fresh start the activity adds a fragment that
 * inflates the result layout and hands its button to ResetResultClickListener. Each listener
 * receives the activity or fragment that created it.
 */
package app.client;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

//系统重置
public class SystemResetActivity extends ActionBarActivity {
    
	/**
	 * This field is static, so it holds the title view of the most recently created instance, and
	 * every onCreate reassigns it.
	 */
	private static TextView titleView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_reset);
		LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
		// The layout is inflated with no parent, so the fill-and-center params passed to
		// setCustomView decide its size in the action bar.
		View  lay=getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay,lp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// setDisplayOptions replaces the whole option mask with DISPLAY_SHOW_CUSTOM, which clears
		// the title and home flags along with the two calls above.
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(android.R.id.title);
		titleView.setText("修改密码成功");
		
		TextView exit = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.right_tex);
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new ExitClickListener(this));
		
		// After recreation the fragment manager restores the earlier fragment, so adding one here
		// every time would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no menu items are added by this activity.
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
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_system_reset,
					container, false);
			Button mResetResultButton = (Button)rootView.findViewById(R.id.button1);
			mResetResultButton.setOnClickListener(new ResetResultClickListener(this));
			return rootView;
		}
	}

}
