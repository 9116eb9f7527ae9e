package com.alsario.activites;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.alsario.Constants;
import com.alsario.activites.listener.SettingsTabChangeListener;
import com.alsario.activites.listener.handler.settings.BloggerSettingsHandler;
import com.alsario.model.blogger.AvailableBlogModel;
import com.alsario.model.blogger.BlogsArrayAdapter;
import com.alsario.service.ServiceLocator;

import java.util.ArrayList;

/**
 * The Twitter and Blogger accounts, and the blog to post on, chosen from the Blogger account's
 * blogs that the Blogger tab loads.
 */
public class SettingsActivity extends Activity implements Constants {

    /** The account fields and the preference keys they are saved under. */
    private static final int[] FIELDS = { R.id.twitterUser, R.id.twitterPassword, R.id.bloggerUser,
            R.id.bloggerPassword };
    private static final String[] KEYS = { TWITTER_USER, TWITTER_PASSWORD, BLOGGER_USER, BLOGGER_PASSWORD };

    private SharedPreferences settings;
    private Spinner blogs;
    private BloggerSettingsHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        settings = ServiceLocator.getInstance().getPreferences();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(settings.getString(KEYS[i], ""));
        }
        blogs = findViewById(R.id.blogs);
        BlogsArrayAdapter adapter = new BlogsArrayAdapter(this, android.R.layout.simple_spinner_item,
                new ArrayList<AvailableBlogModel>());
        blogs.setAdapter(adapter);
        handler = new BloggerSettingsHandler(adapter, blogs);

        TabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec(SettingsTabChangeListener.TAB_TWITTER)
                .setIndicator(getText(R.string.twitterStr)).setContent(R.id.twitterTab));
        tabHost.addTab(tabHost.newTabSpec(SettingsTabChangeListener.TAB_BLOGGER)
                .setIndicator(getText(R.string.bloggerStr)).setContent(R.id.bloggerTab));
        tabHost.setOnTabChangedListener(new SettingsTabChangeListener(getResources(), this, handler));
    }

    public void save(View view) {
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < FIELDS.length; i++) {
            editor.putString(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString());
        }
        AvailableBlogModel blog = (AvailableBlogModel) blogs.getSelectedItem();
        if (blog != null) {
            editor.putString(BLOGGER_BLOG_ID, blog.getBlogId());
        }
        editor.commit();
        handler.set2Refresh();
    }
}
