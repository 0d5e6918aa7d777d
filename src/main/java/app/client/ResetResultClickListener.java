/*
 * Button handler that returns from the reset screen. It reads request_code from the starting
 * intent, with -1 as the default. For 10001 or 20000 it sets that code as the result code, with an
 * intent carrying it, and then finishes the activity.
 */
package app.client;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ResetResultClickListener implements View.OnClickListener {
	final SystemResetActivity.PlaceholderFragment owner;

	ResetResultClickListener(SystemResetActivity.PlaceholderFragment v) {
		owner = v;
	}

	@Override
	public void onClick(View v) {
		Log.e("???????????????",
				String.valueOf(owner.getActivity().getIntent().getIntExtra("request_code",-1)));
		Log.e("修改成功：",
				String.valueOf(owner.getActivity().getIntent().getIntExtra("request_code",-1)));
		
		int requestCode = owner.getActivity().getIntent().getIntExtra("request_code",-1);
		// Any other code, including the -1 default, only logs and leaves the activity open.
		if (requestCode == 10001) {
			Intent intent = new Intent(owner.getActivity(),
					UserUpdatePasswordActivity.class);
			intent.putExtra("request_code", owner.getActivity().getIntent().getIntExtra("request_code",-1));

			owner.getActivity().setResult(owner.getActivity().getIntent().getIntExtra("request_code",-1),intent);

			owner.getActivity().finish();
		
		}
		if (requestCode == 20000) {
			Intent intent = new Intent(owner.getActivity(),
					UserUpdatePasswordActivity.class);
			intent.putExtra("request_code",requestCode);

			owner.getActivity().setResult(owner.getActivity().getIntent().getIntExtra("request_code",-1),intent);

			owner.getActivity().finish();

		}
	}

}
