/*
 * An ArrayAdapter of blogs with no added behaviour; each row's text comes from the blog's
 * toString.
 */
package com.alsario.model.blogger;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BlogsArrayAdapter extends ArrayAdapter<AvailableBlogModel> {

    public BlogsArrayAdapter(Context context, int textViewResourceId, List<AvailableBlogModel> objects) {
        super(context, textViewResourceId, objects);
    }

}
