/*
 * Toggles one service row between selected and unselected, keeping the static state in
 * PShopActivity in step: the YES/NO flag for the row's position, the running totalMoney, and six
 * parallel select* lists. The select* lists must keep the same length and order, because entry i
 * of each describes the same service. After each toggle the list is redrawn, the total label is
 * refreshed and the order button is given a submit listener.
 */
package app.client;

import android.view.View;
import android.widget.AdapterView;

class ServerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ServerItemClickListener(PShopActivity.PlaceholderFragment.WashDetailTask washdetailtask) {
    	parent = washdetailtask;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
    	// Flags are the strings YES and NO. Tapping a row twice returns it to its first state. For
    	// a price of "12.5" the total goes 0 → 12.5 → 0.
    	if(PShopActivity.selectedFlags.get(position).equals("YES")){
    		PShopActivity.selectedFlags.set(position, "NO");
            PShopActivity.totalMoney -= Double.parseDouble(PShopActivity.serverPrices.get(position));
            PShopActivity.totalView.setText("合计"+PShopActivity.totalMoney+"积分");
            
            String serverId = PShopActivity.serverIds.get(position);
            
            // Takes the last index in selectServerIds whose id equals this row's id. If no id
            // matches, the index stays 0.
            int selectionIndex = 0;
    		for(int m = 0; m < PShopActivity.selectServerIds.size(); m ++){
    			if(PShopActivity.selectServerIds.get(m).equals(serverId)){
    				selectionIndex = m;
    			}
    		}
			// The same index is removed from all six select* lists, so the entries stay aligned
			// across them.
			PShopActivity.selectServerIds.remove(selectionIndex); 
			PShopActivity.selectServerContents.remove(selectionIndex);
            PShopActivity.selectServerNames.remove(selectionIndex);
            PShopActivity.selectServerOldPrices.remove(selectionIndex);
            PShopActivity.selectServerPrices.remove(selectionIndex);
            PShopActivity.selectServerTypes.remove(selectionIndex);

    	}else {
    		PShopActivity.selectedFlags.set(position, "YES");
            PShopActivity.totalMoney += Double.parseDouble(PShopActivity.serverPrices.get(position));
            PShopActivity.selectServerIds.add(PShopActivity.serverIds.get(position));
            PShopActivity.selectServerNames.add(PShopActivity.serverNames.get(position));
            PShopActivity.selectServerPrices.add(PShopActivity.serverPrices.get(position));
            PShopActivity.selectServerTypes.add(PShopActivity.serverTypes.get(position));
            PShopActivity.selectServerOldPrices.add(PShopActivity.serverOldPrices.get(position));
            PShopActivity.selectServerContents.add(PShopActivity.serverContents.get(position));
    	}
 	    
        PShopActivity.serviceAdapter.notifyDataSetChanged();
        PShopActivity.totalView.setText("合计"+PShopActivity.totalMoney+"积分");
   	    // A ServiceSubmitListener is set on every toggle. It replaces any NoServiceClickListener
   	    // that ServerListAdapter set earlier.
   	    PShopActivity.orderButton.setOnClickListener(new ServiceSubmitListener(this));
    	
 
    }

    final PShopActivity.PlaceholderFragment.WashDetailTask parent;
}
