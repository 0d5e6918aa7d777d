/*
 * Opens SoftUpdateActivity from the PlaceholderFragmentD page, using the fragment's activity as
 * the Intent context and starting it through the fragment with no extras.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class SoftUpdateClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    SoftUpdateClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SoftUpdateActivity.class);
        fragment.startActivity(intent);
    }
}
