package com.alsario.service.config;

import android.os.Parcelable;

import com.alsario.Constants;
import com.alsario.activites.R;
import com.alsario.model.blogger.AvailableBlogModel;
import com.alsario.service.AbstractConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the blogs of the Blogger account saved in the settings. BloggerSettingsHandler reads
 * them under this service's name.
 */
public class BloggerConfigService extends AbstractConfigService {

    private ArrayList<Parcelable> results;

    @Override
    public void run() {
        setStatus(0);
        try {
            setProgress(10);
            JSONArray items = send(resources.getString(R.string.bloggerUrl) + "/users/self/blogs",
                    Constants.BLOGGER_USER, Constants.BLOGGER_PASSWORD).getJSONArray("items");
            ArrayList<Parcelable> blogs = new ArrayList<Parcelable>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject blog = items.getJSONObject(i);
                blogs.add(new AvailableBlogModel(blog.getString("id"), blog.getString("name")));
            }
            results = blogs;
            setProgress(100);
            setResult(0);
        } catch (Exception e) {
            setFailed(R.string.bloggerStr, e);
        } finally {
            setStatus(1);
        }
    }

    @Override
    public ArrayList<Parcelable> getResults() {
        return results;
    }

    @Override
    public String getServiceName() {
        return BLOGGER_CONFIG_SERVICE_NAME;
    }
}
