/*
 * Creates rectangular GradientDrawables from two colors, a corner-style code and an optional
 * alpha, rounding the chosen corners to a 12-pixel radius through applyCornerRadii. Each call
 * builds a new drawable and also stores it in the shared static field, which holds only the latest
 * one.
 */
package com.zenravex.sdk.util;

import android.graphics.drawable.GradientDrawable;

/** 渐变背景创建工厂
 * 
 * @hide
 */
public class GradientFactory
{
  public static GradientDrawable drawable;
  
  public static GradientDrawable createGradientDrawable(int enableColor, int disableColor, int drawableType, int aperture)
  {
    drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { enableColor, disableColor });
    drawable.setShape(GradientDrawable.RECTANGLE);
    double s = Math.sqrt(2.0D);
    // The radius is 60 × √2 ≈ 84.85 pixels.
    drawable.setGradientRadius((float)(60.0D * s));
    
    // Codes: 1 top corners, 2 bottom, 3 right side, 4 left side, 5 top-left and bottom-right, 6
    // top-right and bottom-left, 7 all four; any other value leaves square corners.
    if (drawableType == 1) {
      drawable = applyCornerRadii(drawable, 12.0F, 12.0F, 0.0F, 0.0F);
    }
    if (drawableType == 2) {
      drawable = applyCornerRadii(drawable, 0.0F, 0.0F, 12.0F, 12.0F);
    }
    if (drawableType == 3) {
      drawable = applyCornerRadii(drawable, 0.0F, 12.0F, 12.0F, 0.0F);
    }
    if (drawableType == 4) {
      drawable = applyCornerRadii(drawable, 12.0F, 0.0F, 0.0F, 12.0F);
    }
    if (drawableType == 5) {
      drawable = applyCornerRadii(drawable, 12.0F, 0.0F, 12.0F, 0.0F);
    }
    if (drawableType == 6) {
      drawable = applyCornerRadii(drawable, 0.0F, 12.0F, 0.0F, 12.0F);
    }
    if (drawableType == 7) {
      drawable = applyCornerRadii(drawable, 12.0F, 12.0F, 12.0F, 12.0F);
    }
    // 0 means no change, so full transparency cannot be requested; other values go to setAlpha,
    // which takes 0 to 255.
    if (aperture != 0) {
      drawable.setAlpha(aperture);
    }
    return drawable;
  }
  
  public static GradientDrawable createCornerGradient(int enabledColor, int drawableType, int aperture)
  {
    // Both ends use one color, so the fill is solid and the TL_BR orientation has no visible
    // effect.
    drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {  enabledColor, enabledColor });
    
    drawable.setShape(GradientDrawable.RECTANGLE);
    double s = Math.sqrt(2.0D);
    drawable.setGradientRadius((float)(60.0D * s));
    if (drawableType == 1) {
      drawable = applyCornerRadii(drawable, 12.0F, 12.0F, 0.0F, 0.0F);
    }
    if (drawableType == 2) {
      drawable = applyCornerRadii(drawable, 0.0F, 0.0F, 12.0F, 12.0F);
    }
    if (drawableType == 3) {
      drawable = applyCornerRadii(drawable, 0.0F, 12.0F, 12.0F, 0.0F);
    }
    if (drawableType == 4) {
      drawable = applyCornerRadii(drawable, 12.0F, 0.0F, 0.0F, 12.0F);
    }
    if (drawableType == 5) {
      drawable = applyCornerRadii(drawable, 12.0F, 0.0F, 12.0F, 0.0F);
    }
    if (drawableType == 6) {
      drawable = applyCornerRadii(drawable, 0.0F, 12.0F, 0.0F, 12.0F);
    }
    if (drawableType == 7) {
      drawable = applyCornerRadii(drawable, 12.0F, 12.0F, 12.0F, 12.0F);
    }
    if (aperture != 0) {
      drawable.setAlpha(aperture);
    }
    return drawable;
  }
  
  /**
   * setCornerRadii takes x and y pairs ordered top-left, top-right, bottom-right, bottom-left.
   */
  static GradientDrawable applyCornerRadii(GradientDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft)
  {
    drawable
      .setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft });
    return drawable;
  }
}
