package com.alsario.service;

import android.content.res.Resources;
import android.os.Parcelable;

import com.alsario.ThreadConstants;

import java.util.ArrayList;

/**
 * This is abstract class for new services and base class for existing Twitter
 * thread and Blogger thread. Every new service must extend the class.
 * 
 */
public abstract class AbstractThreadService extends Thread implements
        ThreadConstants {

    /**
     * status: -1 not started, 0 running, 1 finished. LazyJobService polls it until it reaches 1.
     */
    private String errorMessage;
    private int progress = 0;
    protected Resources resources;
    /**
     * Defaults to 1, so a job that never calls setResult(0) counts as failed in the finished
     * message.
     */
    private int resultCode = 1;
    private int status = -1;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Method returns result code of work.
     * 
     * @return result code of the job.
     */
    public int getResult() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public abstract void doJob();

    protected void setErrorMessage(String newErrorMessage) {
        this.errorMessage = newErrorMessage;

    }

    protected void setProgress(int newProgress) {
        // Values outside 1..100 are ignored, so progress never goes back to 0 once set.
        if (100 >= newProgress && newProgress > 0) {
            progress = newProgress;

        }
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Sets new result code to finished job.
     * 
     * @param newResult
     *            new result code for job.
     */
    protected void setResult(int newResult) {
        // Only -1, 0 and 1 are accepted; any other value keeps the previous code.
        if (newResult == -1 || newResult == 0
                || newResult == 1)
            resultCode = newResult;
    }

    protected void setStatus(int newStatus) {
        // Clamped to -1..1; for example, 5 becomes 1 and -7 becomes -1.
        if (newStatus < -1)
            this.status = -1;
        else if (newStatus > 1)
            this.status = 1;
        else
            this.status = newStatus;
    }

    public abstract ArrayList<Parcelable> getResults();

    public abstract String getServiceName();
    
    @Override
    public abstract void run();
}
