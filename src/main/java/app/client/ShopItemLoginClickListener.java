/*
 * Opens PShopActivity for a tapped search result when login data is stored, and otherwise opens
 * LoginActivity so the user can sign in first. Login state comes from the same UserInfo preference
 * keys that the other listeners here read.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.data.AppMaps;
import ky.bai.util.NullCheck;

class ShopItemLoginClickListener implements AdapterView.OnItemClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    ShopItemLoginClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences sp = task.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        // Both preference values default to null when missing and are passed to
        // NullCheck.areBothNonNull, which decides the branch.
        if (NullCheck.areBothNonNull(mobile, randomCode)){
            // position indexes AppMaps.valueList, the list the adapter shows; the
            // status goes over as a String.
            String key=AppMaps.valueList.get(position).getWashId() + "";
            Intent intent = new Intent(task.fragment.getActivity(), PShopActivity.class);
            intent.putExtra("markerIndex", key);
            task.fragment.startActivity(intent);
        } else {
            Intent loginIntent = new Intent(task.fragment.getActivity(), LoginActivity.class);
            // The login is started through the activity with request code 10000, so its result
            // goes to the activity's onActivityResult rather than the fragment's, the same as in
            // UserMessageClickListener.
            task.fragment.getActivity().startActivityForResult(loginIntent, 10000);
        }
    }
}
