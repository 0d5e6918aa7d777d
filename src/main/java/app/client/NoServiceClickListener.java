/*
 * Click handler that only shows a short toast saying no service has been chosen yet; it reaches a
 * Context through the adapter's parent task and that task's fragment activity.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

class NoServiceClickListener implements android.view.View.OnClickListener {

    final ServerListAdapter adapter;

    NoServiceClickListener(ServerListAdapter serverlistadapter) {
    	adapter = serverlistadapter;
    }

    @Override
    public void onClick(View view) {
	      Toast toast = Toast.makeText(adapter.parent.fragment.getActivity(), "您还没有选择服务哦！", Toast.LENGTH_SHORT);
	      toast.show();
    }
}
