/*
 * Opens a shop's detail screen, PShopActivity, when a logged-in user taps a search result row;
 * otherwise it only shows the top_title_logined message. ShopItemLoginClickListener differs only
 * in sending logged-out users to LoginActivity instead.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.data.AppMaps;
import ky.bai.util.NullCheck;
import ky.bai.util.ToastUtil;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final UserMainActivity.PlaceholderFragmentE.SearchShopsTask task;

    ShopItemClickListener(UserMainActivity.PlaceholderFragmentE.SearchShopsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences sp = task.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        // Login state is read again from the UserInfo preferences on every tap, so a login made
        // after the list appeared takes effect.
        if (NullCheck.areBothNonNull(mobile, randomCode)){
            // position indexes AppMaps.valueList, the list the adapter shows; the
            // status goes over as the String "markerIndex".
            String key=AppMaps.valueList.get(position).getWashId() + "";
            Intent intent = new Intent(task.fragment.getActivity(), PShopActivity.class);
            intent.putExtra("markerIndex", key);
            task.fragment.startActivity(intent);
        } else {
            // A logged-out tap leaves the user on the list; only the message is shown.
            ToastUtil.show(task.fragment.getActivity(),task.fragment.getActivity().getResources().getString(R.string.top_title_logined));
        }
    }
}
