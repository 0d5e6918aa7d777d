/*
 * Maps the four preset recharge radio buttons to an amount, storing it in UserMoneyInActivity's
 * static money and showing it with the fh suffix in moneyView. RechargeSubmitClickListener later
 * reads the same statics to decide what to send.
 */
package app.client;

import android.widget.RadioGroup;

class RechargeAmountCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final UserMoneyInActivity.PlaceholderFragment fragment;

    RechargeAmountCheckedListener(UserMoneyInActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing the custom-amount field is needed because, on submit, a non-empty field
        // overrides money; without this step a typed value would win over the radio choice.
        UserMoneyInActivity.moneyEdit.setText(null);
        switch (checkedId) {
            case R.id.radio0:
                // Example: checking radio1 sets money to 200.0 and shows "200" followed directly
                // by the fh string, with no space between them.
                UserMoneyInActivity.money = Double.parseDouble("100");
                UserMoneyInActivity.moneyView.setText("100"
                        + fragment.getActivity().getResources()
                        .getString(R.string.fh));
                break;
            case R.id.radio1:
                UserMoneyInActivity.money = Double.parseDouble("200");
                UserMoneyInActivity.moneyView.setText("200"
                        + fragment.getActivity().getResources()
                        .getString(R.string.fh));
                break;
            case R.id.radio2:
                UserMoneyInActivity.money = Double.parseDouble("500");
                UserMoneyInActivity.moneyView.setText("500"
                        + fragment.getActivity().getResources()
                        .getString(R.string.fh));
                break;
            case R.id.radio3:
                UserMoneyInActivity.money = Double.parseDouble("1000");
                UserMoneyInActivity.moneyView.setText("1000"
                        + fragment.getActivity().getResources()
                        .getString(R.string.fh));
                break;
            // Any other id leaves money and moneyView as they were, although the custom field has
            // already been cleared above.
            default:
                break;
        }
    }
}
