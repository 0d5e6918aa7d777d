/*
 * Submits a recharge. It takes the amount from the custom field if that is filled in, otherwise
 * keeps the amount already in the static money, refuses anything under 0.01, and otherwise shows a
 * loading dialog and starts the fragment's RechargeTask.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

import ky.bai.util.LoadingDialog;

class RechargeSubmitClickListener implements View.OnClickListener {

    final UserMoneyInActivity.PlaceholderFragment fragment;

    RechargeSubmitClickListener(UserMoneyInActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UserMoneyInActivity.moneyEdit.getText().toString() != null
                && !"".equals(UserMoneyInActivity.moneyEdit.getText().toString())) {
            // Text that is not a number makes parseDouble throw NumberFormatException. Unlike the
            // radio listener, this echo puts a space before fh, so typing 50 shows "50 " plus fh.
            UserMoneyInActivity.money = Double.parseDouble(UserMoneyInActivity.moneyEdit.getText().toString());
            UserMoneyInActivity.moneyView.setText(UserMoneyInActivity.moneyEdit.getText().toString() + " "
                    + fragment.getActivity().getResources().getString(R.string.fh));
        }
        // Example: a money value of 0.005 gets the toast and nothing is sent; 0.01 passes.
        if (UserMoneyInActivity.money < 0.01) {
            Toast.makeText(fragment.getActivity(), "充值金额不能小于0.01元！", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 加载进度条
            fragment.progressDialog = new LoadingDialog(fragment.getActivity());
            fragment.progressDialog.show();
            // moneyView shows the submitting label while the task runs, replacing the amount text.
            UserMoneyInActivity.moneyView.setText("提交中...");
            // The task gets the amount as text, e.g. "100.0" from String.valueOf(100.0).
            fragment.new RechargeTask().execute(String.valueOf(UserMoneyInActivity.money));
        }
    }
}
