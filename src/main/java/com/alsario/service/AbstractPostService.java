/*
 * Base for post jobs that run on their own thread and hand back no result list, so none of their
 * data reaches the finish bundle.
 */
package com.alsario.service;

import android.os.Parcelable;

import com.alsario.ThreadConstants;

import java.util.ArrayList;

public abstract class AbstractPostService extends AbstractThreadService implements
        ThreadConstants {


    @Override
    public void doJob() {
        start();
    }

    /**
     * A post has no results to hand back.
     */
    @Override
    public ArrayList<Parcelable> getResults() {
        return null;
    }

}
