/*
 * Drives the progress dialog from messages posted by the job service: arg1 picks the message type,
 * and arg2 carries the progress or, on finish, the outcome.
 */
package com.alsario.activites.listener.handler;

import android.os.Message;

/**
 * Special message handler for sending messages to blogger/twitter. 
 */
public class SendMessageHandler extends AbstractProgressHandler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.arg1) {
            case MESSAGE_TYPE_FINISHED : {
                // -1 marks a failed task
                if (msg.arg2 == -1) {
                    // The dialog stays open but becomes cancelable, so the last update text
                    // remains visible until the user closes it.
                    showProgressDialog.setCancelable(true);
                } else {
                    showProgressDialog.dismiss();
                }
                break;
            }
            case MESSAGE_TYPE_UPDATE_UI : {
                updateUI(msg);
                break;
            }
            default : {
                showProgressDialog.dismiss();
                break;
            }
        }
    }
}
