/*
 * Opens FuWuXieYiActivity from the PlaceholderFragmentD page; the Intent uses the fragment's
 * activity as context, carries no extras and is started through the fragment.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class ServiceAgreementClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    ServiceAgreementClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 启动服务协议页面
        Intent fuwuIntent = new Intent(fragment.getActivity(), FuWuXieYiActivity.class);
        fragment.startActivity(fuwuIntent);
    }
}
