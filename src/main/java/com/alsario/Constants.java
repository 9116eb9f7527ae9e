package com.alsario;

/**
 * Names of the application's preferences and of the keys the accounts are saved under.
 */
public interface Constants {

    String PREFERENCES_NAME = "MBlogPreferences";
    String TWITTER_USER = "twitterUser";
    String TWITTER_PASSWORD = "twitterPassword";
    String BLOGGER_USER = "bloggerUser";
    String BLOGGER_PASSWORD = "bloggerPassword";
    String BLOGGER_BLOG_ID = "bloggerBloId";
}
