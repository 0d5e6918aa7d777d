/*
 * Turns recharge result messages into toasts on the thread whose Looper the handler is bound to;
 * the no-argument superclass constructor binds it to the creating thread.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

import ky.bai.util.ToastUtil;

class RechargeResultHandler extends Handler {

    final UserMoneyInActivity.PlaceholderFragment fragment;

    RechargeResultHandler(UserMoneyInActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what of 1 or 2 shows the cz_cg string; any other what is ignored.
        switch (msg.what) {
            case 1:
                ToastUtil.show(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cz_cg));
                break;
            case 2:
                ToastUtil.show(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cz_cg));
                break;
            default:
        }
    }
}
