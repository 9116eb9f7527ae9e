/*
 * An otherwise plain View whose two-argument constructor lets it be inflated from a layout XML.
 */
package com.alsario.activites.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapLocationView extends View {
    private long lastTouchTime = -1;

    public MapLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
