/*
 * Opens the login screen, but only while the tapped text view shows the ms_dl string resource.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LoginClickListener implements View.OnClickListener {
    final UserMainActivity.PlaceholderFragmentC fragment;

    LoginClickListener(UserMainActivity.PlaceholderFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With any other displayed text the click does nothing, so the same view can be in place
        // without acting as a login button.
        if (((TextView) v).getText().toString().equals(this.fragment.getActivity().getResources().getString(R.string.ms_dl))) {
            Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
            // Started from the activity with request code 10000, so the result reaches the
            // activity's onActivityResult rather than the fragment's.
            this.fragment.getActivity().startActivityForResult(intent, 10000);
        }
    }
}
