/*
 * Fills the blog spinner from the results of the blogger config job and drives its progress
 * dialog. The complited flag records that the list was loaded. It is set only after a successful
 * finish that carries a result list, and set2Refresh clears it so that the next tab switch loads
 * the list again.
 */
package com.alsario.activites.listener.handler.settings;

import android.content.SharedPreferences;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Spinner;

import com.alsario.ThreadConstants;
import com.alsario.activites.listener.handler.AbstractProgressHandler;
import com.alsario.model.blogger.AvailableBlogModel;
import com.alsario.model.blogger.BlogsArrayAdapter;
import com.alsario.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;

public class BloggerSettingsHandler extends AbstractProgressHandler {

    private BlogsArrayAdapter adapterBlogs;
    private boolean complited;
    private Spinner sBlogs;

    public BloggerSettingsHandler(BlogsArrayAdapter adapterBlogs, Spinner sBlogs) {
        this.adapterBlogs = adapterBlogs;
        this.sBlogs = sBlogs;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case MESSAGE_TYPE_FINISHED: {
                // -1 marks a failed task
                if (msg.arg2 == -1) {
                    showProgressDialog.setCancelable(true);
                } else {
                    updateAvailableBlogs(msg);
                    showProgressDialog.dismiss();
                }
                break;
            }
            case MESSAGE_TYPE_UPDATE_UI: {
                updateUI(msg);
                break;
            }
            default:
                showProgressDialog.dismiss();
                break;
        }
    }

    private void updateAvailableBlogs(Message msg) {
        // The job service files each task's results under that task's service name; a missing list
        // leaves both the adapter and the flag unchanged.
        ArrayList<Parcelable> bloggerConfig = msg.getData().getParcelableArrayList(ThreadConstants.BLOGGER_CONFIG_SERVICE_NAME);
        if (bloggerConfig != null) {
            Iterator<Parcelable> iterator = bloggerConfig.iterator();
            adapterBlogs.clear();
            SharedPreferences settings = ServiceLocator.getInstance().getPreferences();
            // Preferences must already be set on the locator, or this call dereferences null.
            String bloggerBlogId = settings.getString(BLOGGER_BLOG_ID, "");
            while (iterator.hasNext()) {
                // Each entry must be an AvailableBlogModel, or the cast throws.
                AvailableBlogModel model = (AvailableBlogModel) iterator.next();
                adapterBlogs.add(model);
                if (bloggerBlogId.equals(model.getBlogId())) {
                    // The item just added sits at the last position; for example, the third blog
                    // added is at position 2. If several ids match, the last match wins.
                    sBlogs.setSelection(adapterBlogs.getCount() - 1);
                }
            }
            complited = true;
            showProgressDialog.dismiss();
        }
    }

    public boolean isComplited() {
        return complited;
    }

    public void set2Refresh() {
        complited = false;
    }

}
