/*
 * Loads the list of Blogger blogs the first time the user opens the Blogger settings tab. It shows
 * a progress dialog, gives the dialog to the settings handler, and runs a blogger config service
 * through a new LazyJobService. The handler then reports progress and completion back onto the
 * dialog. Once the handler marks itself completed, later switches to the tab do nothing until
 * set2Refresh clears the flag.
 */
package com.alsario.activites.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TabHost;

import com.alsario.Constants;
import com.alsario.activites.R;
import com.alsario.activites.listener.handler.settings.BloggerSettingsHandler;
import com.alsario.service.LazyJobService;
import com.alsario.service.ServiceLocator;

public class SettingsTabChangeListener implements TabHost.OnTabChangeListener, Constants {

    public static final String TAB_TWITTER = "twitterTab";
    public static final String TAB_BLOGGER = "bloggerTab";
    
    private Resources resources;
    private BloggerSettingsHandler handler;
    private Context ctx;
    
    public SettingsTabChangeListener(Resources resources, Context context, BloggerSettingsHandler handler ){
        this.resources = resources;
        this.handler = handler;
        this.ctx = context;
        
    }
    @Override
    public void onTabChanged(String tabName) {
        if ( TAB_BLOGGER.equalsIgnoreCase( tabName ) ){
            // A failed load leaves the handler not completed, so returning to the tab tries again.
            if ( !handler.isComplited() ) {
                ProgressDialog progressDialog = showProgressDialog();
                progressDialog.show();
                
                handler.setShowProgressDialog(progressDialog);
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                LazyJobService postService = serviceLocator.getPostService(handler );
                // doJob calls start, so the job runs off the UI thread and reports back only
                // through the handler.
                postService.addTask(serviceLocator.getBloggerConfigService( resources ));
                postService.doJob();
            }
        }
    }
    
    private ProgressDialog showProgressDialog(){
        ProgressDialog progressDialog = new ProgressDialog( ctx );
        progressDialog.setProgress(0);
        CharSequence sendingMessageText = resources.getText( R.string.sendingMessageStr );
        progressDialog.setOnCancelListener( new ProgressDialogCloseListener() );
        progressDialog.setTitle(sendingMessageText);
        progressDialog.show();
        return progressDialog;
        
    }

}
