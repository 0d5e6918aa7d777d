/*
 * Click handler that places a call to the number shown in the shop's mobile view, after trimming
 * it and putting it into a tel: URI.
 */
package app.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShopCallClickListener implements View.OnClickListener {
	final PShopActivity.PlaceholderFragment.WashDetailTask owner;
	ShopCallClickListener(PShopActivity.PlaceholderFragment.WashDetailTask v) {
		owner = v;
	}
	@Override
	public void onClick(View arg0) {
		String telString = PShopActivity.mobileView.getText().toString().trim();
		// ACTION_CALL dials at once, which Android allows only when the CALL_PHONE permission has
		// been granted.
		Intent phoneIntent =  new Intent("android.intent.action.CALL", Uri.parse("tel:"+telString)); 
		owner.fragment.getActivity().startActivity(phoneIntent); 
	}
	
}
