package app.client;

import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    TouchHighlightListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Highlight while pressed, restore on release
        if (event.getAction() == 0) {
            UserMainActivity.loginButton.setTextColor(-1);
            v.setBackgroundResource(R.drawable.zx_h);
        } else if (event.getAction() == 1) {
            UserMainActivity.loginButton.setTextColor(-65536);
            v.setBackgroundResource(R.drawable.zx);
        }
        // Returning false lets the view's click handling still receive the event.
        return false;
    }
}
