/*
 * Opens the recharge screen from the user-info page only when login data is stored; otherwise it
 * shows the top_title_logined message and stays on the page. Login state is read from the UserInfo
 * preferences, as the other listeners here do.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import ky.bai.util.NullCheck;
import ky.bai.util.ToastUtil;

class RechargeButtonClickListener implements View.OnClickListener {

    final UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task;

    RechargeButtonClickListener(UserMessageActivity.PlaceholderFragment.UserInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // 点击充值按钮
        Log.e("__>>>>>>>>", "button3");
        // 判断登录状态,进入充值页面
        SharedPreferences sp = task.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Both values default to null when their keys are absent, and both are passed to
        // NullCheck.areBothNonNull, which decides which branch runs.
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        if (NullCheck.areBothNonNull(mobile, randomCode)) {
            Intent intent = new Intent(task.fragment.getActivity(), UserMoneyInActivity.class);
            // rechargeMoney is sent as the string "0", the same value UserMoneyInClickListener
            // sends.
            intent.putExtra("rechargeMoney", "0");
            task.fragment.startActivity(intent);
        } else {
            ToastUtil.show(task.fragment.getActivity(), task.fragment.getActivity().getResources()
                    .getString(R.string.top_title_logined));
        }
    }
}
