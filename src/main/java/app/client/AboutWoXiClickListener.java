/*
 * Opens AboutWoXiActivity on click, using the holding fragment's activity as the Intent context
 * and starting it through the fragment so the new screen opens above the current one.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class AboutWoXiClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    AboutWoXiClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AboutWoXiActivity.class);
        fragment.startActivity(intent);
    }
}
