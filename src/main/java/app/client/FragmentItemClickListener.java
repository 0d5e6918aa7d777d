/*
 * Opens Show_1_Activity for a tapped list item, sending that item's HTML path and image
 * description from AppLists.secondaryList as the "urlStr" and "descStr" extras.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.AppLists;

class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    final UserMainActivity.PlaceholderFragmentA fragment;

    FragmentItemClickListener(UserMainActivity.PlaceholderFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), Show_1_Activity.class);
        // The click position indexes secondaryList directly, so the list must still hold more than
        // position entries when the tap arrives.
        intent.putExtra("urlStr", AppLists.secondaryList.get(position).getHtmlPath());
        intent.putExtra("descStr", AppLists.secondaryList.get(position).getImageDesc());
        this.fragment.startActivity(intent);
    }
}
