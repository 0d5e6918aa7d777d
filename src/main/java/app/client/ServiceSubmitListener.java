/*
 * Submit handler on the shop screen that starts SubmitServicesTask when the static
 * PShopActivity.selectServerIds holds at least one entry.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

import ky.bai.util.LoadingDialog;

class ServiceSubmitListener implements View.OnClickListener {
	final ServerItemClickListener owner;
	ServiceSubmitListener(ServerItemClickListener v) {
		owner = v;
	}
	@Override
	public void onClick(View arg0) {
		// The dialog is shown before the check. When nothing is selected it is cancelled again,
		// and a toast asks the user to choose a service.
		owner.parent.fragment.progressDialog = new LoadingDialog(owner.parent.fragment.getActivity());
		owner.parent.fragment.progressDialog.show();
		
		if(PShopActivity.selectServerIds.size()>0)
    	{
    		owner.parent.fragment.new SubmitServicesTask().execute();
    	}else
    	{
    		owner.parent.fragment.progressDialog.cancel();
    		Toast.makeText(owner.parent.fragment.getActivity(), "您还没有选择服务哦！", Toast.LENGTH_SHORT).show();
    	}
		
	}
	
}
