/*
 * Adapter that draws one row per entry of PShopActivity.serverNames. Each row's type, name, price
 * and struck-through old price come from the parallel static lists, and its checkbox image comes
 * from selectedFlags. It also counts getView calls in PShopActivity.selectedIndex and uses that
 * count to decide whether the order button still gets a NoServiceClickListener.
 */
package app.client;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ServerListAdapter extends BaseAdapter {

    ServerListAdapter(PShopActivity.PlaceholderFragment.WashDetailTask washdetailtask) {
    	parent = washdetailtask;
    }
    @Override
    public int getCount() {
        // The row count is taken from serverNames alone. The other server* lists and selectedFlags
        // must therefore be at least as long, or get(position) throws.
        return PShopActivity.serverNames.size();
    } 
    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    final PShopActivity.PlaceholderFragment.WashDetailTask parent;

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
       // A row is inflated only when no recycled view is passed in. A reused view is simply
       // refilled below.
       if(convertView == null){
           convertView = parent.fragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_server_item, null);
       }
       TextView serverTypeView = (TextView)convertView.findViewById(R.id.TextView1);
       serverTypeView.setText(PShopActivity.serverTypes.get(position));
       TextView serverNameView = (TextView)convertView.findViewById(R.id.TextView2);
       serverNameView.setText(PShopActivity.serverNames.get(position));
       TextView serverPriceView = (TextView)convertView.findViewById(R.id.TextView3);
       serverPriceView.setText(PShopActivity.serverPrices.get(position));
       TextView serverOldPriceView = (TextView)convertView.findViewById(R.id.TextView4);
       serverOldPriceView.setText(PShopActivity.serverOldPrices.get(position));
       serverOldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
       // The row's checkbox view goes into a shared static field, so after a redraw it refers to
       // whichever row was drawn last.
       PShopActivity.checkBoxImage = (ImageView) convertView.findViewById(R.id.ImageView5);
       
       if(PShopActivity.selectedFlags.get(position).equals("YES")){
    	   PShopActivity.checkBoxImage.setImageResource(R.drawable.checkbox_checked);
      }else {
    	   PShopActivity.checkBoxImage.setImageResource(R.drawable.checkbox_default);
      }
       
      // Starting from 0, the first getView call makes selectedIndex 1 and still sets
      // NoServiceClickListener. From the second call on, selectionMade is true and this adapter no
      // longer touches the button.
      PShopActivity.selectedIndex++;
      if(PShopActivity.selectedIndex > 1){
      	PShopActivity.selectionMade = true;
      }
      if(!PShopActivity.selectionMade){
    	  PShopActivity.orderButton.setOnClickListener(new NoServiceClickListener(this));
      }
       
       
      return convertView;
    }
}
