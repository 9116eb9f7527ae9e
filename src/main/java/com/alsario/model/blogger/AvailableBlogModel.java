/*
 * A blog's id and display name, which can travel in a Bundle as a Parcelable and show the display
 * name wherever they are turned into text, as in an ArrayAdapter row.
 */
package com.alsario.model.blogger;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableBlogModel implements Parcelable {
    public static final Parcelable.Creator<AvailableBlogModel> CREATOR = new Parcelable.Creator<AvailableBlogModel>() {
        public AvailableBlogModel createFromParcel(Parcel in) {
            String[] values = new String[2];
            // Fills the two slots in the order writeToParcel wrote them: index 0 holds the id and
            // index 1 the display name.
            in.readStringArray(values);
            return new AvailableBlogModel(values[0], values[1]);
        }

        public AvailableBlogModel[] newArray(int size) {
            return new AvailableBlogModel[size];
        }
    };
    private String blogId;
    private String blogDisplayName;

    public AvailableBlogModel(String blogId, String blogDisplayString) {
        this.blogId = blogId;
        this.blogDisplayName = blogDisplayString;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getBlogDysplayName() {
        return blogDisplayName;
    }

    /**
     * @param blogId
     *            the blogId to set
     */
    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    /**
     * @param blogDisplayName
     *            the blogDisplayName to set
     */
    public void setBlogDisplayName(String blogDisplayName) {
        this.blogDisplayName = blogDisplayName;
    }

    @Override
    public String toString() {
        // ArrayAdapter labels each row with toString, so adapter rows show this name, not the id.
        return getBlogDysplayName();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringArray(new String[] { blogId, blogDisplayName });
    }

}
