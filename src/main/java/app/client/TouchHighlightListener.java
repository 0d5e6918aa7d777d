/*
 * Gives press feedback on a view. On press it shows the zx_h background and turns the shared login
 * button's text white; on release it restores zx and red text, whichever view was touched.
 */
package app.client;

import android.graphics.Color;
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UserMainActivity.loginButton.setTextColor(Color.WHITE);
            v.setBackgroundResource(R.drawable.zx_h);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            UserMainActivity.loginButton.setTextColor(Color.RED);
            v.setBackgroundResource(R.drawable.zx);
        }
        // Returning false leaves the event unconsumed, so the view's click handling still receives
        // it.
        return false;
    }
}
