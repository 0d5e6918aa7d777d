/*
 * Opens the recharge screen from the PlaceholderFragmentC page when login data is stored, and
 * otherwise sends the user to LoginActivity. Login state is read from the UserInfo preferences on
 * every click.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ky.bai.util.NullCheck;

class UserMoneyInClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentC fragment;

    UserMoneyInClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到充值页面
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        // Both preference values default to null when missing and are passed to
        // NullCheck.areBothNonNull, which picks the branch.
        if (NullCheck.areBothNonNull(mobile, randomCode)) {
            Intent intent = new Intent(fragment.getActivity(), UserMoneyInActivity.class);
            // rechargeMoney is the string "0", the same extra that the user-info page's recharge
            // button sends.
            intent.putExtra("rechargeMoney", "0");
            fragment.startActivity(intent);
        } else {
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            // Request code 10000 goes through the activity, so the login result reaches the
            // activity's onActivityResult rather than this fragment's.
            fragment.getActivity().startActivityForResult(loginIntent, 10000);
        }
    }
}
