/*
 * Shows a centred spinner with an optional text in a borderless dialog, and keeps one shared
 * instance. showInstance cancels any instance still showing before it creates and shows a new one.
 * hideInstance cancels the current one. Neither method clears the static field.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待Dialog(hideInstance()方法可消失)
 */
public class WaitingDialog extends Dialog{
	/**
	 * Left empty by the constructor; callers can set text on it through this public field.
	 */
	public TextView messageView;

    /**
     * Holds one shared dialog. showInstance closes a dialog already shown before replacing it.
     */
    public static WaitingDialog instance;
    
    public static void hideInstance() {
    	// Does nothing when no instance exists or it is already hidden, so calling it twice does
    	// no harm.
    	if ( instance != null && instance.isShowing() ) {
    		instance.cancel();
    	}
    }

    //init the global instance
    public static void showInstance(Context context){
        // Cancelling first stops an earlier dialog from staying on screen once the field points to
        // the new one.
        hideInstance();
        instance = new WaitingDialog(context);
        instance.show();
    }
    
   
	public WaitingDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mian_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(mian_params);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);

		ProgressBar progress = new ProgressBar(context);
		// A linear interpolator keeps the spinner turning at an even speed.
		progress.setInterpolator(context, android.R.anim.linear_interpolator);
		mainLayout.addView(progress, mian_params);

		messageView = new TextView(context);
		messageView.setTextSize(15);
		mainLayout.addView(messageView);

		setContentView(mainLayout);
	}
	
}
