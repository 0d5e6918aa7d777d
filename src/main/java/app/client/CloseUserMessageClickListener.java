/*
 * Closes the UserMessageActivity given to the constructor on any click, so the screen that started
 * it shows again.
 */
package app.client;

import android.view.View;

class CloseUserMessageClickListener implements View.OnClickListener {

    final UserMessageActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    CloseUserMessageClickListener(UserMessageActivity activity) {
        this.activity = activity;
    }
}
