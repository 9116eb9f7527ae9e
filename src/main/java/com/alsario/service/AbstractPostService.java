package com.alsario.service;

import com.alsario.ThreadConstants;

public abstract class AbstractPostService extends AbstractThreadService implements
        ThreadConstants {


    @Override
    public void doJob() {
        // Starts this thread, so each instance can run only once.
        start();
    }

}
