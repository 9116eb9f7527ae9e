package com.alsario;

/**
 * Names of the thread services. LazyJobService keys each service's results by its name.
 */
public interface ThreadConstants {

    String TWITTER_SERVICE_NAME = "TWITTER_SERVICE";
    String BLOGGER_SERVICE_NAME = "BLOGGER_SERVICE";
    String BLOGGER_CONFIG_SERVICE_NAME = "BLOGER_CONFIG_SERVICE";
}
