package com.alsario.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.alsario.Constants;
import com.alsario.StandIn;
import com.alsario.activites.listener.SettingsTabChangeListener;
import com.alsario.model.Coordinate;
import com.alsario.model.blogger.AvailableBlogModel;
import com.alsario.service.ServiceLocator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The app's jobs, run from the launcher as a user runs them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest implements Constants {

    private static StandIn standIn;

    private ComposeActivity compose;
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
    public void startTheApp() {
        compose = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        settings = ServiceLocator.getInstance().getPreferences();
        settings.edit().putString(TWITTER_USER, "traveller").putString(TWITTER_PASSWORD, "secret")
                .putString(BLOGGER_USER, "traveller").putString(BLOGGER_PASSWORD, "secret")
                .putString(BLOGGER_BLOG_ID, "1002").commit();
    }

    private void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) compose.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProgressDialog send(String text) throws InterruptedException {
        ((EditText) compose.findViewById(R.id.message)).setText(text);
        compose.findViewById(R.id.send).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        StandIn.finishJobs();
        return dialog;
    }

    private SettingsActivity openSettings() {
        compose.findViewById(R.id.settings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(compose).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void takingAPictureShowsItAndKeepsItOnTheModel() {
        compose.findViewById(R.id.takePicture).performClick();

        Bitmap picture = ServiceLocator.getInstance().getModel().getImageBitmap();
        assertNotNull(picture);
        ImageView imageView = compose.findViewById(R.id.picture);
        assertSame(picture, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }

    @Test
    public void aLocationFixLandsOnTheModel() {
        locate(45.76, 4.84);

        Coordinate location = ServiceLocator.getInstance().getModel().getLocation();
        assertEquals(45.76, location.getLatitude(), 0);
        assertEquals(4.84, location.getLongitude(), 0);
    }

    @Test
    public void sendDeliversTextPictureAndLocationToBothServersAndClosesTheDialog() throws Exception {
        compose.findViewById(R.id.takePicture).performClick();
        locate(45.76, 4.84);

        ProgressDialog dialog = send("Arrived in Lyon");

        assertFalse(dialog.isShowing());
        assertEquals("accepted twitter account=traveller blog=- text=\"Arrived in Lyon\" location=45.76,4.84 picture=0 bytes",
                standIn.nextPost());
        String blogPost = standIn.nextPost();
        assertTrue(blogPost, blogPost.startsWith(
                "accepted blogger account=traveller blog=1002 text=\"Arrived in Lyon\" location=45.76,4.84 picture="));
        assertFalse(blogPost, blogPost.endsWith(" picture=0 bytes"));
    }

    @Test
    public void aRefusedAccountLeavesTheDialogOpenAndCancelableWithTheError() throws Exception {
        settings.edit().putString(BLOGGER_PASSWORD, "wrong").commit();

        ProgressDialog dialog = send("Arrived in Lyon");

        assertTrue(standIn.nextPost().startsWith("accepted twitter"));
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Blogger: the server refused the request (HTTP 401)", shadowOf(dialog).getMessage().toString());
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAConnectionTheDialogShowsTheLastServicesError() throws Exception {
        standIn.stop();
        try {
            ProgressDialog dialog = send("Arrived in Lyon");

            assertTrue(dialog.isShowing());
            assertEquals("Blogger: no connection (Connection refused)", shadowOf(dialog).getMessage().toString());
        } finally {
            standIn = new StandIn();
        }
    }

    @Test
    public void selectingTheBloggerTabFillsTheSpinnerAndPreselectsTheSavedBlog() throws Exception {
        SettingsActivity settingsScreen = openSettings();
        ((TabHost) settingsScreen.findViewById(android.R.id.tabhost))
                .setCurrentTabByTag(SettingsTabChangeListener.TAB_BLOGGER);
        StandIn.finishJobs();

        Spinner blogs = settingsScreen.findViewById(R.id.blogs);
        assertEquals(2, blogs.getCount());
        assertEquals("1002", ((AvailableBlogModel) blogs.getSelectedItem()).getBlogId());
    }

    @Test
    public void saveStoresTheSettingsAndTheBloggerTabThenLoadsTheSavedAccountsBlogs() throws Exception {
        SettingsActivity settingsScreen = openSettings();
        TabHost tabHost = settingsScreen.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(SettingsTabChangeListener.TAB_BLOGGER);
        StandIn.finishJobs();
        Spinner blogs = settingsScreen.findViewById(R.id.blogs);
        blogs.setSelection(0);
        EditText twitterUser = settingsScreen.findViewById(R.id.twitterUser);
        assertEquals("traveller", twitterUser.getText().toString());
        twitterUser.setText("wanderer");
        ((EditText) settingsScreen.findViewById(R.id.bloggerUser)).setText("neighbour");
        ((EditText) settingsScreen.findViewById(R.id.bloggerPassword)).setText("hidden");

        settingsScreen.findViewById(R.id.save).performClick();

        assertEquals("wanderer", settings.getString(TWITTER_USER, null));
        assertEquals("secret", settings.getString(TWITTER_PASSWORD, null));
        assertEquals("neighbour", settings.getString(BLOGGER_USER, null));
        assertEquals("hidden", settings.getString(BLOGGER_PASSWORD, null));
        assertEquals("1001", settings.getString(BLOGGER_BLOG_ID, null));
        tabHost.setCurrentTabByTag(SettingsTabChangeListener.TAB_TWITTER);
        tabHost.setCurrentTabByTag(SettingsTabChangeListener.TAB_BLOGGER);
        StandIn.finishJobs();
        assertEquals(1, blogs.getCount());
        assertEquals("Neighbour's garden", blogs.getSelectedItem().toString());
    }
}
