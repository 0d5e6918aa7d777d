/*
 * Dialog button handler that sends the user from the user-info screen to LoginActivity, closes
 * that screen and shows the changeMac message.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class LoginRedirectDialogFragmentListener implements DialogInterface.OnClickListener {

    final UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task;

    LoginRedirectDialogFragmentListener(UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到登录页面
        Intent loginIntent = new Intent(task.fragment.getActivity(), LoginActivity.class);
        task.fragment.startActivity(loginIntent);
        // 结束当前Activity
        task.fragment.getActivity().finish();
        // finish() only schedules the close, so getActivity() still returns the activity here and
        // the Toast can use it as its context.
        Toast.makeText(task.fragment.getActivity(), R.string.changeMac, Toast.LENGTH_SHORT).show();
    }
}
