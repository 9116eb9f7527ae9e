/*
 * Dismisses whatever dialog it is attached to as soon as that dialog is cancelled.
 */
package com.alsario.activites.listener;

import android.content.DialogInterface;

public class ProgressDialogCloseListener implements DialogInterface.OnCancelListener{

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
