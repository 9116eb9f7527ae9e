package com.alsario.model;

import android.graphics.Bitmap;

/**
 * The message being composed: its text, the camera picture and the last location fix.
 */
public class MessageModel {

    private String message;
    private Bitmap imageBitmap;
    private Coordinate location;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Coordinate getLocation() {
        return location;
    }

    public void setLocation(Coordinate location) {
        this.location = location;
    }
}
