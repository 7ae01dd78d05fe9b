/*
 * Grid for the charge amounts that keeps a reference to its ChargeSelectView and lays out every
 * row at full height instead of scrolling.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.widget.GridView;

class ChargeGridView extends GridView {
    final  ChargeSelectView owner;
    public ChargeGridView(ChargeSelectView owner,Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Measure with unbounded height so every row is shown
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits,
        // so larger values would corrupt the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
