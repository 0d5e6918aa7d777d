/*
 * Starts a shop search from the search page. It reads and trims the query, hides the cursor,
 * URL-encodes the text as UTF-8, shows a loading dialog and runs SearchShopsTask with the current
 * position. SearchTextWatcher turns the cursor back on once the user types again.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.amap.api.maps.model.LatLng;

import ky.bai.util.LoadingDialog;

class SearchClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentE fragment;

    SearchClickListener(UserMainActivity.PlaceholderFragmentE fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cursor is hidden on every click, even when the query turns out to be empty.
        fragment.searchEdit.setCursorVisible(false);
        fragment.searchKey = fragment.searchEdit.getText().toString().trim();
        // A query that is empty after trimming, such as three spaces, gets the toast below and no
        // search is run.
        if (!"".equals(fragment.searchKey) && fragment.searchKey != null) {
            try {
                fragment.searchKey = new String(fragment.searchKey.getBytes(), "UTF-8");
                // URL encoding turns "a b" into "a+b", so searchKey holds query-string text from
                // here on.
                fragment.searchKey = URLEncoder.encode(fragment.searchKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a standard charset that Java always supports, so this catch only logs.
                e.printStackTrace();
            }
            // The dialog is stored on the fragment so that code outside this listener can dismiss
            // it.
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
            fragment.loadingDialog.show();
            // The location is refreshed into the shared static first; the task takes longitude
            // before latitude, both null while there is no fix yet (the name alone is searched).
            LatLng at = ((UserMainActivity) fragment.getActivity()).getCurrentLatLng();
            UserMainActivity.currentLatLng = at;
            // When getCurrentLatLng returns null, both arguments are null and the static
            // currentLatLng is set to null as well.
            fragment.new SearchShopsTask().execute(at == null ? null : at.longitude, at == null ? null : at.latitude);
        } else {
            Toast.makeText(fragment.getActivity(), "搜索条件不能为空!", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
