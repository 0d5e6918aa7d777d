/*
 * Handles a dialog button raised by LoadFriendsTask. It starts LoginActivity from the friends
 * fragment's activity, finishes that activity and shows the R.string.changeMac toast.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Dialog button handler that opens login and closes the list screen.
 */
class FriendsLoginRedirectDialogListener implements DialogInterface.OnClickListener {

    /**
     * The task is held only to reach its fragment and, through it, the host activity.
     */
    final Finish_reqFriends.PlaceholderFragment.LoadFriendsTask task;

    FriendsLoginRedirectDialogListener(Finish_reqFriends.PlaceholderFragment.LoadFriendsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到登录页面
        Intent loginIntent = new Intent(task.fragment.getActivity(), LoginActivity.class);
        // Login starts before finish(), so it opens as this screen closes.
        task.fragment.startActivity(loginIntent);
        // 结束当前Activity
        task.fragment.getActivity().finish();
        // The button index is ignored, so every button bound to this listener does the same. The
        // toast uses the activity that is finishing as its context.
        Toast.makeText(task.fragment.getActivity(), R.string.changeMac, Toast.LENGTH_SHORT).show();
    }
}
