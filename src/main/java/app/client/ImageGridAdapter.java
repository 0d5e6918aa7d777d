/*
 * Grid adapter that shows one cell per entry of the static AppLists.secondaryList, each cell with
 * a remote image and its description. The count, image path and text all read that shared list, so
 * the grid shows whatever the list holds when it is redrawn.
 */
package app.client;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppLists;
import net.tsz.afinal.FinalBitmap;

class ImageGridAdapter extends BaseAdapter {
	final UserMainActivity.PlaceholderFragmentA owner;
	ImageGridAdapter(UserMainActivity.PlaceholderFragmentA v) {
		owner = v;
	}


	@Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return AppLists.secondaryList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
               
                // Inflates the cell layout only when no recycled view is offered. A recycled cell
                // is reused, and both its image and its text are overwritten below.
                if (convertView == null) {
            
                        convertView = owner.getActivity().getLayoutInflater().inflate(R.layout.fragment_user_main_greidview_item, null);
                }
                       ImageView imageView = (ImageView)convertView.findViewById( R.id.imageView1);
                    
                       // FinalBitmap loads the image from the fixed host plus the entry's image
                       // path. The logo96 drawable serves as the placeholder and is decoded again
                       // on every call.
                       FinalBitmap.create(owner.getActivity()).display(imageView, "http://www.service-host.example/"+ AppLists.secondaryList.get(position).getImagePath(), 
    						   BitmapFactory.decodeResource(owner.getActivity().getResources(),
    								   R.drawable.logo96));

                       
                    TextView textView = (TextView)convertView.findViewById( R.id.textView1);
                    textView.setText( AppLists.secondaryList.get(position).getImageDesc());
                
                return convertView;
    }

}
