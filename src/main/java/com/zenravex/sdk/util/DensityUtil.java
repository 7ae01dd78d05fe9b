package com.zenravex.sdk.util;

import android.content.Context;

/**
 * dp and sp to pixels, rounded: 300 dp is 600 px on a density-2.0 screen. The screens call the
 * same conversion under several names.
 */
public class DensityUtil {

	public static int dip2px(Context context, int dp) {
		return dipToPxFloat(context, dp);
	}

	public static int dipToPxFloat(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1 dp at
		// density 1.5 gives 1.5 + 0.5 = 2 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp(Context context, int sp) {
		// scaledDensity also follows the user's font-size setting, so sp and dp results differ
		// when text is enlarged.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int dp(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, int dp) {
		return dip2px(context, dp);
	}
}
