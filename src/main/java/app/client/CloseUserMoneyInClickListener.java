/*
 * Finishes the UserMoneyInActivity given to the constructor on any click; this listener sets no
 * result or extras before closing.
 */
package app.client;

import android.view.View;

class CloseUserMoneyInClickListener implements View.OnClickListener {
    final UserMoneyInActivity activity;

    CloseUserMoneyInClickListener(UserMoneyInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    }
