/*
 * Leaves the user-info screen with result code 9000 and a SHOW_MAP extra of 9000;
 * UserMessageClickListener opens this screen with request code 9000.
 */
package app.client;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ShowMapButtonClickListener implements View.OnClickListener {

    final UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task;

    ShowMapButtonClickListener(UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Log.e("__>>>>>>>>", "button4");
        // 点击显示地图
        Intent returnBack = new Intent();
        returnBack.putExtra("SHOW_MAP", 9000);
        // setResult must come before finish() so the result is delivered when the activity closes.
        task.fragment.getActivity().setResult(9000, returnBack);
        task.fragment.getActivity().finish();
    }
}
