/*
 * Opens the user-info screen when login data is stored in the UserInfo preferences, and otherwise
 * opens LoginActivity. The two paths deliver their results to different places because of how each
 * one is started.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ky.bai.util.NullCheck;

class UserMessageClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentC fragment;

    UserMessageClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 已登录则打开用户信息页面，否则跳转到登录页面
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        // Both values default to null when their keys are absent; NullCheck.areBothNonNull decides
        // the branch.
        if (NullCheck.areBothNonNull(mobile, randomCode)) {
            Intent settingIntent = new Intent(fragment.getActivity(), UserMessageActivity.class);
            // Started through the fragment with request code 9000, so the result comes back to
            // this fragment's onActivityResult; ShowMapButtonClickListener answers with result
            // code 9000.
            fragment.startActivityForResult(settingIntent, 9000);
        } else {
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            // Login is started through the activity with request code 10000, so its result goes to
            // the activity, not to this fragment.
            fragment.getActivity().startActivityForResult(loginIntent, 10000);
        }
    }
}
