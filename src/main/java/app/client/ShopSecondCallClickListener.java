package app.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShopSecondCallClickListener implements View.OnClickListener {
	final PShopActivity.PlaceholderFragment.WashDetailTask owner;
	ShopSecondCallClickListener(PShopActivity.PlaceholderFragment.WashDetailTask v) {
		owner = v;
	}
	@Override
	public void onClick(View arg0) {
		String telString = PShopActivity.telView.getText().toString().trim();
		// Uses the text of the shop's tel view as the number, so whatever that view shows
		// becomes the tel: URI.
		Intent phoneIntent =  new Intent("android.intent.action.CALL", Uri.parse("tel:"+ telString)); 
		owner.fragment.getActivity().startActivity(phoneIntent); 
	}
	
}
