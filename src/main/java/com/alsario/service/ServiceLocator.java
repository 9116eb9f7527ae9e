package com.alsario.service;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.alsario.activites.listener.handler.AbstractProgressHandler;
import com.alsario.model.MessageModel;
import com.alsario.service.config.BloggerConfigService;
import com.alsario.service.message.BloggerService;
import com.alsario.service.message.TwitterService;

/**
 * Service locator object for helping MBlog service to manage recourses and dependencies.
 */
public class ServiceLocator {

    /**
     * Created on first use without locking, so the first call should come from a single thread.
     */
    private static ServiceLocator instance;
    private BloggerService bloggerService;
    private BloggerConfigService bloggerConfigService;
    private TwitterService twitterService;
    private LazyJobService postService; 
    
    /**
     * One shared model, written by the camera callback and the location listener.
     */
    private MessageModel model = new MessageModel();
    private SharedPreferences preferences;

    /**
     * Default private constructor for single instance pattern.
     */
    private ServiceLocator() {
    }

    /**
     * Getter for locator instance.
     * @return initialized locator instance.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Creates and initializes instance of {@code TwitterService} class. 
     * @see TwitterService
     * @param resources application resources.
     * @return <code>TwitterService</code> new initialized twitter service.
     */
    public TwitterService getTwitterService(Resources resources) {
        // A new service on every call, since a thread can be started only once. The stored
        // reference is replaced.
        this.twitterService = new TwitterService();
        this.twitterService.setResources(resources);
        return twitterService;
    }
    
    /**
     * Creates and initializes instance of {@code BloggerService} class. 
     * @param resources application resources.
     * @return <code>BloggerService</code> new initialized blogger service.
     */
    public BloggerService getBloggerService(Resources resources) {
        // New instance per call, replacing the stored one, because each thread runs only once.
        this.bloggerService = new BloggerService();
        this.bloggerService.setResources(resources);
        return bloggerService;
    }

    /**
     * Creates new <code>BloggerConfigService</code> object.
     * @param resources application resources.
     * @return <code>BloggerConfigService</code> new initialized blogger config service.
     */
    public BloggerConfigService getBloggerConfigService(Resources resources) {
        // New instance per call, so every tab load gets a thread that has not been started yet.
        bloggerConfigService = new BloggerConfigService();
        bloggerConfigService.setResources(resources);
        return bloggerConfigService;
    }


    /**
     * Creates new <code>LazyJobService</code> to send messages.
     * @param handler UI handler for UI notifications (results).
     * @return new instance of the service.
     */
    public LazyJobService getPostService( AbstractProgressHandler handler ) {
        // Every call replaces the stored job service. An earlier one that is already running keeps
        // running.
        postService = new LazyJobService( handler );
        return postService;
        
    }
    
    /**
     * Getter for data mode objects.
     * @return model with data.
     */
    public MessageModel getModel() {
        return model;
    }

    
    /**
     * Getter for {@code SharedPreferences} instance.
     * @return application persistence service or {@code null} if it isn't initialized.
     */
    public SharedPreferences getPreferences() {
        // Null until setPreferences is called. BloggerSettingsHandler reads the saved blog id from
        // it.
        return preferences;
    }

    
    /**
     * Setter for {@code SharedPreferences} instance.
     * @param preferences application persistence service.
     */
    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
