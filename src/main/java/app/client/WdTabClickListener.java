/*
 * Tab handler that retitles the main screen, shows the action text and rebuilds the map. Any
 * existing map fragment is removed, the static aMap and mapView are cleared, and a new map
 * fragment is added and stored.
 */
package app.client;

import android.view.View;

class WdTabClickListener implements View.OnClickListener {
	final UserMainActivity.PlaceholderFragmentA owner;
	WdTabClickListener(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}
		
	@Override
	public void onClick(View arg0) {
		  UserMainActivity.titleView.setText(owner.getActivity().getResources().getString(R.string.wd));
		  UserMainActivity.actionTextView.setVisibility(View.VISIBLE);
	       // searchFromLocation is set to true here; mapMode is left unchanged.
	       UserMainActivity.searchFromLocation = true;
	        //切换地图块
	          		
	        if(UserMainActivity.mapFragment!=null)
	    	 {
	    		 owner.getActivity().getSupportFragmentManager().beginTransaction().remove(UserMainActivity.mapFragment).commit();
	    	 }
	    	 
	    	
	    	    UserMainActivity.aMap = null;
	    	    UserMainActivity.mapView = null;
	        	UserMainActivity.mapFragment = new UserMainActivity.PlaceholderFragmentB();
	        	owner.getActivity().getSupportFragmentManager().beginTransaction()
	        	.add(R.id.container, UserMainActivity.mapFragment).commit();
		
	}
	
}
