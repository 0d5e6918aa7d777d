/*
 * Negative-button handler for the logout dialog that does nothing; AlertDialog dismisses itself
 * when any of its buttons is pressed.
 */
package app.client;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener dialogListener;

    LogoutCancelListener(LogoutClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
