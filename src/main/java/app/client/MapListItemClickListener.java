/*
 * Opens PShopActivity for a tapped row of MapListSpecialActivity's list, but only for a logged-in
 * user. Logged in means both carMobile and carRandomMa are stored in the UserInfo preferences. The
 * shop travels as its washId string under markerIndex, the same extra the map markers use.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.data.ItemCache;
import ky.bai.model.UserInfoEntity;
import ky.bai.util.NullCheck;
import ky.bai.util.ToastUtil;

class MapListItemClickListener implements AdapterView.OnItemClickListener {

    final MapListSpecialActivity.LoadSpecialTask owner;

    MapListItemClickListener(MapListSpecialActivity.LoadSpecialTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = parent.getContext();
        // The preferences are read on every tap, so a logout takes effect at once.
        SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String mobile = sp.getString("carMobile", null);
        String randomCode = sp.getString("carRandomMa", null);
        if (NullCheck.areBothNonNull(mobile, randomCode)){
            // position indexes ItemCache.items, the list the adapter shows.
            String key=((UserInfoEntity) ItemCache.items.get(position)).getWashId() + "";
            Intent intent = new Intent(context, PShopActivity.class);
            // washId is turned into text by appending "". For example, washId 42 becomes "42".
            intent.putExtra("markerIndex", key);
            context.startActivity(intent);
        } else {
            // Without a stored login, only a toast appears and no screen opens.
            ToastUtil.show(context, context.getResources().getString(R.string.top_title_logined));
        }
    }
}
