package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class FriendsClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentA fragment;

    FriendsClickListener(UserMainActivity.PlaceholderFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both stored login values must be present. If either is missing,
        // the user goes to login and the friends screen is not opened.
        SharedPreferences pref = this.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String carMobile = pref.getString("carMobile", null);
        String carRandomMa = pref.getString("carRandomMa", null);
        if (carMobile == null || carRandomMa == null) {
            Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), doReqFriendsActivity.class);
        this.fragment.startActivity(intent);
    }
}
