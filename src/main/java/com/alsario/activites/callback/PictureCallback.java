/*
 * Turns a captured camera picture into a Bitmap and puts that same Bitmap both into the message
 * model held by the service locator and into the ImageView given at construction.
 */
package com.alsario.activites.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.ImageView;

import com.alsario.model.MessageModel;
import com.alsario.service.ServiceLocator;

import java.io.ByteArrayInputStream;

public final class PictureCallback implements Camera.PictureCallback {

    private ImageView imageView;

    public PictureCallback(ImageView imageView){
        this.imageView = imageView;
    }
    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
        MessageModel model = ServiceLocator.getInstance().getModel();
        // decodeStream returns null when the bytes cannot be decoded, and that null is then stored
        // in both places.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageData));
        model.setImageBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
        
    }

}
