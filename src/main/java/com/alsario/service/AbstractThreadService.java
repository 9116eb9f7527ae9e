package com.alsario.service;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.Base64;

import com.alsario.ThreadConstants;
import com.alsario.activites.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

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
    private volatile int status = -1;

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

    /**
     * Calls a server as the account saved under the given preference keys, with HTTP Basic auth:
     * a GET without fields, else a form POST of the name/value pairs whose value is not null.
     * 
     * @return the server's JSON answer.
     * @throws IOException
     *             with a message for the user when there is no connection or the server
     *             refuses.
     */
    protected JSONObject send(String url, String userKey, String passwordKey, String... fields)
            throws IOException, JSONException {
        SharedPreferences settings = ServiceLocator.getInstance().getPreferences();
        String account = settings.getString(userKey, "") + ":" + settings.getString(passwordKey, "");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization",
                "Basic " + Base64.encodeToString(account.getBytes("UTF-8"), Base64.NO_WRAP));
        int code;
        try {
            if (fields.length > 0) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            }
            code = connection.getResponseCode();
        } catch (IOException e) {
            throw new IOException(resources.getString(R.string.noConnectionStr, e.getMessage()), e);
        }
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException(resources.getString(R.string.refusedStr, code));
        }
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Marks the job failed, with an error message that names the service and what went wrong.
     */
    protected void setFailed(int serviceNameId, Exception e) {
        setErrorMessage(resources.getString(R.string.serviceErrorStr,
                resources.getString(serviceNameId), e.getMessage()));
        setResult(-1);
    }

    public abstract ArrayList<Parcelable> getResults();

    public abstract String getServiceName();
    
    @Override
    public abstract void run();
}
