/*
 * Shows a static screen. It swaps the action bar's default title and home icon for an inflated
 * custom bar, then fills in the title and the right-hand text. It hosts a fragment that only
 * inflates a fixed layout. The right-hand text is the back control, and its click handler is a
 * CloseClickListener built with this activity.
 */
package app.client;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 关于我们
 *
 */
public class AboutWoXiActivity extends ActionBarActivity {
	
	private TextView titleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_wo_xi);
		
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = getLayoutInflater();

		View view = inflater.inflate(R.layout.top_title_lay, null);

		ActionBar actionBar = getSupportActionBar();

		// The custom view must be attached before getCustomView is called below, because the title
		// and right_tex lookups read from it.
		actionBar.setCustomView(view, lp);

		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setDisplayShowTitleEnabled(false);

		// setDisplayOptions with a single flag replaces every display option. That clears the home
		// and title flags set just above, and the next call sets the custom flag again.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setDisplayShowCustomEnabled(true);

		titleView = (TextView)actionBar.getCustomView().findViewById(android.R.id.title);
		titleView.setText("关于我们");

		TextView backButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.right_tex);
		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(new CloseClickListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		
		// The fragment is added only on first creation. After a configuration change the fragment
		// manager restores the earlier one, so adding again would put a second copy in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action_settings item closes the screen, and every other item gets the default
		// handling.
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

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_about_wo_xi, container, false);
			return rootView;
		}
	}
}
