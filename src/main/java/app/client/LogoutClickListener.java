/*
 * Asks for confirmation before logging out. A click shows an alert whose confirm button runs
 * LogoutConfirmListener and whose cancel button runs LogoutCancelListener; both receive this
 * listener so they can reach the fragment.
 */
package app.client;

import android.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    LogoutClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle("温馨提示").setMessage("确认退出账号吗?").setPositiveButton("确认", new LogoutConfirmListener(this)).setNegativeButton("取消", new LogoutCancelListener(this)).show();
    }
}
