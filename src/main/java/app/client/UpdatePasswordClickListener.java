/*
 * Opens UserUpdatePasswordActivity from the 我的 tab with no login check. It asks for a result under
 * request code 10001, which is also passed as the request_code extra.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class UpdatePasswordClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentC fragment;

    UpdatePasswordClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 找回密码 with an SMS code; needs no login.
        Intent intent = new Intent(fragment.getActivity(), UserUpdatePasswordActivity.class);
        intent.putExtra("request_code", 10001);
        fragment.startActivityForResult(intent, 10001);
    }
}
