/*
 * Carries out a confirmed logout. It clears the session values in SessionState and in the
 * "UserInfo" preferences, then opens the login screen and shows a short toast.
 */
package app.client;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.data.SessionState;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LogoutClickListener dialogListener;

    LogoutConfirmListener(LogoutClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionState.carRandomMa = null;
        SessionState.carMobile = null;
        SharedPreferences.Editor editor = this.dialogListener.fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        // Putting null removes the key, so later getString calls return their null default, which
        // the login checks such as FriendsClickListener treat as logged out.
        editor.putString("carRandomMa", null);
        editor.putString("carMobile", null);
        editor.putString("carID", null);
        // commit writes synchronously, so the keys are gone before LoginActivity starts.
        editor.commit();
        Intent intent = new Intent(this.dialogListener.fragment.getActivity(), LoginActivity.class);
        this.dialogListener.fragment.startActivity(intent);
        Toast.makeText(this.dialogListener.fragment.getActivity(), "退出账号成功，请重新登录！", Toast.LENGTH_SHORT).show();
    }
}
