package com.alsario.service;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.alsario.activites.listener.handler.AbstractProgressHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is completely lazy service which hasn't any job to do at fist glance.
 * The service sequentially calls {@link #doJob()} method of each job of
 * AbstractThreadService type and inform handler about results of job. See
 * {@link AbstractProgressHandler} and {@link AbstractThreadService}.
 * 
 */
public class LazyJobService extends AbstractThreadService {

    /**
     * Used when the job service is itself added as a task and its results are collected.
     */
    public static final String SERVICE_NAME = "LAZY_JOB_SERVICE";

    /**
     * Tasks run one after another in the order they were added. Null tasks are skipped.
     */
    private List<AbstractThreadService> tasks = new ArrayList<AbstractThreadService>();
    private AbstractProgressHandler handler;

    public LazyJobService(AbstractProgressHandler handler) {
        this.handler = handler;
    }

    /**
     * Adds job to list of objects to execute.
     * 
     * @param task
     *            given job to execute.
     * @see AbstractThreadService
     */
    public void addTask(AbstractThreadService task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    @Override
    public void run() {
        // Status is 0 while tasks run and 1 only after the finished message has been sent.
        setStatus(0);
        Iterator<AbstractThreadService> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            AbstractThreadService task = iterator.next();
            // doJob of a thread service starts its own thread and returns, so completion is found
            // by polling.
            task.doJob();

            // Checks every 500 ms. Each task must eventually set status 1, or this loop never ends
            // and later tasks never start.
            while (task.getStatus() < 1) {
                setProgress(task.getProgress());
                sendUpdateMessage(task);
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; polling continues.
                    Log.e("MBlogService", "Cannot sleep PostService", e);
                }
            }
            // One last update after the task finishes, so the handler sees its final progress and
            // message.
            sendUpdateMessage(task);
        }
        sendFinishedMessage();
        setStatus(1);
    }

    /**
     * Sending action finished message to handling thread. Only one
     * message is send. Message status depends on all task's results.
     * For example, if some task's result is not 0, then finished 
     * message status is -1 (failed)! 
     * 
     * @see AbstractThreadService
     */
    private void sendFinishedMessage() {
        // arg2 keeps the default 0 unless some task has a non-zero result, in which case it
        // becomes -1.
        Message msg = Message.obtain();
        msg.arg1 = AbstractProgressHandler.MESSAGE_TYPE_FINISHED;
        Iterator<AbstractThreadService> iterator = tasks.iterator();
        Bundle data = new Bundle();
        while (iterator.hasNext()) {
            AbstractThreadService task = iterator.next();
            if (task.getResult() != 0) {
                msg.arg2 = -1;
            }
            ArrayList<Parcelable> results = task.getResults();
            if (results != null) {
                // Results are keyed by service name. A later task with the same name replaces the
                // earlier results.
                data.putParcelableArrayList(task.getServiceName(), results);
            }
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Sends update message with current progress status to handling thread.
     * Progress bar displays it.
     * 
     * @param task
     *            current active task information about.
     * @see AbstractThreadService
     */
    private void sendUpdateMessage(AbstractThreadService task) {
        Message msg = Message.obtain();
        msg.arg1 = AbstractProgressHandler.MESSAGE_TYPE_UPDATE_UI;
        msg.arg2 = task.getProgress();
        Bundle data = new Bundle();
        // The task's error message, possibly null, becomes the dialog text.
        data.putString(AbstractProgressHandler.MESSAGE_INFO_KEY, task.getErrorMessage());
        msg.setData(data);
        handler.sendMessage(msg);

    }

    @Override
    public void doJob() {
        start();
    }

    @Override
    public ArrayList<Parcelable> getResults() {
        return new ArrayList<Parcelable>();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

}
