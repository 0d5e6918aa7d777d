/*
 * Supplies grid cells for the entries of AppLists.secondaryList, each showing a remotely loaded
 * image and its description. It reaches the activity and resources through the banner task's outer
 * fragment. Item and id are both just the position, so callers look the data up in secondaryList
 * themselves.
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

class GridAdapter extends BaseAdapter {
    final UserMainActivity.PlaceholderFragmentA.LoadBannerTask bannerTask;

    GridAdapter(UserMainActivity.PlaceholderFragmentA.LoadBannerTask loadBannerTask) {
        this.bannerTask = loadBannerTask;
    }

    @Override
    public int getCount() {
        return AppLists.secondaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell is reused as it is, and only a missing one is inflated, without a
        // parent.
        if (convertView == null) {
            view = this.bannerTask.outer.getActivity().getLayoutInflater().inflate(R.layout.fragment_user_main_greidview_item, null);
        }
        ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        // FinalBitmap loads the image from the server base plus the entry's image path and shows
        // the logo96 bitmap until it arrives; that placeholder is decoded again on every call.
        FinalBitmap.create(this.bannerTask.outer.getActivity()).display(imageView1, "http://www.server.example/" + AppLists.secondaryList.get(position).getImagePath(), BitmapFactory.decodeResource(this.bannerTask.outer.getActivity().getResources(), R.drawable.logo96));
        ((TextView) view.findViewById(R.id.textView1)).setText(AppLists.secondaryList.get(position).getImageDesc());
        return view;
    }
}
