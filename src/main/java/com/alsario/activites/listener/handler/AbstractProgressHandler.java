package com.alsario.activites.listener.handler;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.alsario.Constants;

/**
 * Base class for messaging handlers.
 * @see Handler
 */
public class AbstractProgressHandler extends Handler implements Constants {
    
    /**
     * arg1 carries the message type. For updates arg2 is the progress; for finished, -1 marks
     * failure.
     */
    public final static int MESSAGE_TYPE_FINISHED = 1;
    public final static int MESSAGE_TYPE_UPDATE_UI = 0;
    public final static String MESSAGE_INFO_KEY = "PROGRESS_INFORMATION";
    
    /**
     * Must be set before any message arrives, because the subclasses use it without a null check.
     */
    protected ProgressDialog showProgressDialog;
    
    /**
     * Setter for progress dialog.
     * @param progressDialog information dialog.
     */
    public void setShowProgressDialog(ProgressDialog progressDialog) {
        this.showProgressDialog = progressDialog;
    }
    
    /**
     * Updates UI about message sending results.
     * @param msg incoming message data.
     */
    protected void updateUI(Message msg) {
        showProgressDialog.setMessage(msg.getData().getString(MESSAGE_INFO_KEY));
        // Progress comes from AbstractThreadService, which keeps it between 0 and 100.
        showProgressDialog.setProgress(msg.arg2);
    }
    

}
