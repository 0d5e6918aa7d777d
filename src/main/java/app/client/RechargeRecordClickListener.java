/*
 * Gates the UserChongZhiJiLuActivity screen on stored login values. It reads carMobile and
 * carRandomMa from the "UserInfo" preferences and opens that screen when NullCheck.areBothNonNull
 * returns true for them; otherwise it opens the login screen.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ky.bai.util.NullCheck;

class RechargeRecordClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    RechargeRecordClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pref = this.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String carMobile = pref.getString("carMobile", null);
        String carRandomMa = pref.getString("carRandomMa", null);
        // The return inside this branch keeps the login fallback below from also starting.
        if (NullCheck.areBothNonNull(carMobile, carRandomMa)) {
            Intent intent = new Intent(this.fragment.getActivity(), UserChongZhiJiLuActivity.class);
            this.fragment.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        // Started from the activity with request code 10000, so the login result reaches the
        // activity rather than the fragment.
        this.fragment.getActivity().startActivityForResult(intent, 10000);
    }
}
