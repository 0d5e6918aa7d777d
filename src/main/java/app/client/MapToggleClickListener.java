/*
 * Action-text handler on the main screen that switches between a search fragment and a freshly
 * built map fragment, with the static mapMode flag recording which one is showing. Both branches
 * add fragments to the same container and flip the flag at the end, so two clicks bring the screen
 * back to the same mode.
 */
package app.client;

import android.support.v4.app.FragmentManager;
import android.view.View;

class MapToggleClickListener implements View.OnClickListener {
	final UserMainActivity owner;
	MapToggleClickListener(UserMainActivity v) {
		owner = v;
	}

	@Override
	public void onClick(View view) {
		
		// In map mode, lays a new search fragment over the map and stores it, so that the other
		// branch can remove it later.
		if(UserMainActivity.mapMode){
			UserMainActivity.actionTextView.setText(R.string.map_show);
			UserMainActivity.searchFragment = new UserMainActivity.PlaceholderFragmentE();
			owner.getSupportFragmentManager().beginTransaction().add(R.id.container, UserMainActivity.searchFragment).commit();

			
			UserMainActivity.mapMode = false;
		}else{
			UserMainActivity.actionTextView.setText(R.string.map_list);
			 UserMainActivity.titleView.setText(owner.getResources().getString(R.string.lb));
				// This branch relies on searchFragment still holding the fragment that the
				// map-mode branch added.
				owner.getSupportFragmentManager().beginTransaction().remove(UserMainActivity.searchFragment).commit();
			UserMainActivity.searchFromLocation = true;
			
			// aMap and mapView are cleared before a new map fragment is added, so that fragment
			// starts with no stored map objects.
			if(UserMainActivity.aMap!=null)
			{
				UserMainActivity.aMap = null;
			}
			
			if(UserMainActivity.mapView!=null)
			{
				UserMainActivity.mapView = null;
			}
			
			if(UserMainActivity.mapFragment!=null)
	    	 {
	    		 FragmentManager fraManager = owner.getSupportFragmentManager();
					if(fraManager!=null){
						
		    		 owner.getSupportFragmentManager().beginTransaction().remove(UserMainActivity.mapFragment).commit();
					}
	    	 }
			
			UserMainActivity.mapFragment = new UserMainActivity.PlaceholderFragmentB();
			owner.getSupportFragmentManager().beginTransaction()
			.add(R.id.container, UserMainActivity.mapFragment).commit();
			
			
			UserMainActivity.mapMode = true;
		}
		
	}
	
}
