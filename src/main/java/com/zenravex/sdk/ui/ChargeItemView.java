/*
 * Builds a single charge option cell: a centred horizontal layout with a gradient background and
 * one white TextView, label, whose text this class never sets, so it is filled in through the
 * public field.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

class ChargeItemView extends LinearLayout {
    final ChargeSelectView owner;

    public TextView label;
    /**
     * owner must already have context set, since initViews reads it.
     */
    public ChargeItemView(ChargeSelectView owner,Context context) {
        super(context);
        this.owner = owner;
        initViews();
    }

    @SuppressWarnings("deprecation")
	public void initViews(){
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(null);

        // Replaces the background cleared just above with a gradient selector built by the shared
        // BitmapCache instance from the given colour values.
        setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(0xFFFF7E00, 0xFFE27000, 7,0));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 5dp margin on every side of the label, converted to pixels with the owner's
        // context.
        params.setMargins(DensityUtil.dpToPx(owner.context, 5), DensityUtil.dpToPx(owner.context, 5),
                DensityUtil.dpToPx(owner.context, 5), DensityUtil.dpToPx(owner.context, 5));
        label = new TextView(owner.context);
        label.setTextColor(0xffffffff);

        // 16 is read as scaled pixels, so the label follows the user's font size setting.
        label.setTextSize(16);
        addView(label,params);
    }
}
