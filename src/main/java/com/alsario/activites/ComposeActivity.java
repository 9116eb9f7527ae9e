package com.alsario.activites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alsario.Constants;
import com.alsario.activites.callback.PictureCallback;
import com.alsario.activites.listener.ProgressDialogCloseListener;
import com.alsario.activites.listener.TravelLocationListener;
import com.alsario.activites.listener.handler.SendMessageHandler;
import com.alsario.service.LazyJobService;
import com.alsario.service.ServiceLocator;

/**
 * The launcher: composes a message with a camera picture and the current location and sends it
 * to Twitter and Blogger.
 */
public class ComposeActivity extends Activity implements Constants {

    private Camera camera;
    private ImageView imageView;
    private LocationManager locationManager;
    private TravelLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.getInstance().setPreferences(getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE));
        setContentView(R.layout.compose);
        imageView = findViewById(R.id.picture);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new TravelLocationListener(locationManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationManager.requestLocationUpdates(locationListener.getBestProvider(), 0, 0, locationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(locationListener);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void takePicture(View view) {
        if (camera == null) {
            camera = Camera.open();
        }
        camera.startPreview();
        camera.takePicture(null, null, new PictureCallback(imageView));
    }

    public void send(View view) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        EditText message = findViewById(R.id.message);
        serviceLocator.getModel().setMessage(message.getText().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getText(R.string.sendingMessageStr));
        progressDialog.setOnCancelListener(new ProgressDialogCloseListener());
        progressDialog.show();
        SendMessageHandler handler = new SendMessageHandler();
        handler.setShowProgressDialog(progressDialog);
        LazyJobService postService = serviceLocator.getPostService(handler);
        postService.addTask(serviceLocator.getTwitterService(getResources()));
        postService.addTask(serviceLocator.getBloggerService(getResources()));
        postService.doJob();
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
