/*
 * Opens the change-password screen from the 我的 tab, but only for a stored login. If no login is
 * stored, it opens LoginActivity instead. The 10001 result returns to the fragment, while the
 * login result goes to UserMainActivity.onActivityResult, which shows the returned phone on
 * loginButton.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ky.bai.util.NullCheck;

class UpdateOldPassClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentC fragment;

    UpdateOldPassClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 修改密码: needs the stored login, otherwise the login screen opens with request code 10000.
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // A login counts only when both carMobile and carRandomMa are stored. One alone sends the
        // user to the login screen.
        if (NullCheck.areBothNonNull(sp.getString("carMobile", null), sp.getString("carRandomMa", null))) {
            Intent intent = new Intent(fragment.getActivity(), UserUpdateOldPassActivity.class);
            // 10001 is the request code the password screens answer to (UserUpdateOldPassActivity).
            intent.putExtra("request_code", 10001);
            // Started from the fragment, so the result comes back to
            // PlaceholderFragmentC.onActivityResult.
            fragment.startActivityForResult(intent, 10001);
        } else {
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            // Started from the activity, not the fragment, so request code 10000 reaches
            // UserMainActivity.onActivityResult as is. There it is the only request code handled.
            fragment.getActivity().startActivityForResult(loginIntent, 10000);
        }
    }
}
