package com.alsario.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Message;
import android.os.Parcelable;

import com.alsario.Constants;
import com.alsario.StandIn;
import com.alsario.activites.listener.handler.AbstractProgressHandler;
import com.alsario.model.MessageModel;
import com.alsario.model.blogger.AvailableBlogModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The services run through LazyJobService against the stand-in, as the screens start them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest implements Constants {

    private static StandIn standIn;

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    private final ServiceLocator serviceLocator = ServiceLocator.getInstance();
    private final List<Message> messages = new ArrayList<Message>();
    private SharedPreferences settings;

    @BeforeClass
    public static void startStandIn() throws IOException {
        standIn = new StandIn();
    }

    @AfterClass
    public static void stopStandIn() throws InterruptedException {
        standIn.stop();
    }

    @Before
    public void saveAccounts() {
        settings = RuntimeEnvironment.getApplication().getSharedPreferences(PREFERENCES_NAME, 0);
        settings.edit().putString(TWITTER_USER, "traveller").putString(TWITTER_PASSWORD, "secret")
                .putString(BLOGGER_USER, "traveller").putString(BLOGGER_PASSWORD, "secret")
                .putString(BLOGGER_BLOG_ID, "1002").commit();
        serviceLocator.setPreferences(settings);
        MessageModel model = serviceLocator.getModel();
        model.setMessage("Arrived in Lyon");
        model.setMageBitmap(null);
        model.setLocation(null);
    }

    /** Runs the tasks as one job and hands back its finished message. */
    private Message runJob(AbstractThreadService... tasks) throws InterruptedException {
        LazyJobService job = serviceLocator.getPostService(new AbstractProgressHandler() {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
        for (AbstractThreadService task : tasks) {
            job.addTask(task);
        }
        job.doJob();
        StandIn.finishJobs();
        Message finished = messages.get(messages.size() - 1);
        assertEquals(AbstractProgressHandler.MESSAGE_TYPE_FINISHED, finished.arg1);
        return finished;
    }

    private boolean reported(String errorMessage) {
        for (Message message : messages) {
            if (errorMessage.equals(message.getData().getString(AbstractProgressHandler.MESSAGE_INFO_KEY))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void blogsComeBackUnderTheHandlersKey() throws InterruptedException {
        Message finished = runJob(serviceLocator.getBloggerConfigService(resources));

        assertEquals(0, finished.arg2);
        ArrayList<Parcelable> blogs = finished.getData().getParcelableArrayList("BLOGER_CONFIG_SERVICE");
        assertEquals(2, blogs.size());
        assertEquals("1001", ((AvailableBlogModel) blogs.get(0)).getBlogId());
        assertEquals("Photo diary", blogs.get(1).toString());
    }

    @Test
    public void refusedAccountFailsTheJobWithThatServicesErrorAndTheNextTaskStillPosts()
            throws InterruptedException {
        settings.edit().putString(TWITTER_PASSWORD, "wrong").commit();

        Message finished = runJob(serviceLocator.getTwitterService(resources),
                serviceLocator.getBloggerService(resources));

        assertEquals(-1, finished.arg2);
        assertTrue(reported("Twitter: the server refused the request (HTTP 401)"));
        assertEquals("accepted blogger account=traveller blog=1002 text=\"Arrived in Lyon\" location=none picture=0 bytes",
                standIn.nextPost());
    }

    @Test
    public void noConnectionFailsTheJobWithThatServicesError() throws Exception {
        standIn.stop();
        try {
            Message finished = runJob(serviceLocator.getBloggerConfigService(resources));

            assertEquals(-1, finished.arg2);
            assertTrue(reported("Blogger: no connection (Connection refused)"));
        } finally {
            standIn = new StandIn();
        }
    }
}
