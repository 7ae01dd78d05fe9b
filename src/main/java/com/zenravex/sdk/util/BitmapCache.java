/*
 * Loads bitmaps from the app's assets under douwan_res/ or from absolute file paths and keeps them
 * in one LRU cache bounded by bytes. It also builds drawables and pressed/selected/enabled state
 * selectors from those bitmaps or from colors. The cache is created lazily: init sizes it by
 * screen density, and each load method calls init first while the cache is still null, then locks
 * on the cache for the lookup and decode. Nine-patch loading goes through loadBitmap and parses
 * the chunk with NinePatchChunk to get padding, while gradient selectors hand shape and corner
 * style to GradientFactory.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Drawable 缓存  默认设备密度为240
 * 
 * @hide
 * 
 */
public class BitmapCache
{
  private static final String TAG = BitmapCache.class.getSimpleName();
  /**
   * Keys are asset paths with the douwan_res/ prefix, bare names stored by loadNinePatch, or
   * absolute file paths; the cache is null until init runs.
   */
  private LruCache<String, Bitmap> cache;
  private static BitmapCache INSTANCE = new BitmapCache();
  /**
   * Screen dpi; it is 0 until init or createBitmapDrawable fills it, and after that it is reused
   * for every drawable's target density.
   */
  private int density;
  
  private BitmapCache() {}
  
  /**
   * corner goes to GradientFactory as the corner-style code (1 to 7); pressed and selected show
   * the pressedColor-to-enabledColor gradient, and enabled shows it reversed.
   */
  public static Drawable createGradientSelector(int pressedColor, int enabledColor, int corner, int aperture)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, 
      GradientFactory.createGradientDrawable(pressedColor, enabledColor, corner, aperture));
    stateListDrawable.addState(new int[] { android.R.attr.state_selected }, 
      GradientFactory.createGradientDrawable(pressedColor, enabledColor, corner, aperture));
    // Added last because StateListDrawable uses the first entry whose states match, so a pressed,
    // enabled view gets the pressed gradient.
    stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, 
      GradientFactory.createGradientDrawable(enabledColor, pressedColor, corner, aperture));
    return stateListDrawable;
  }
  
  /**
   * checked and enabled are asset names; an empty one gives a transparent ColorDrawable(0).
   */
  public static Drawable createImageSelector(Context context, String checked, String enabled, boolean isNinePatch)
  {
    StateListDrawable drawable = new StateListDrawable();
    Drawable disabledDrawable;
    if (TextUtils.isEmpty(enabled))
    {
      disabledDrawable = new ColorDrawable(0);
    }
    else
    {
      if (isNinePatch) {
        disabledDrawable = getInstance().loadNinePatch(context, enabled);
      } else {
        disabledDrawable = getInstance().loadDrawable(context, enabled);
      }
    }
    Drawable checkedDrawable;
    if (TextUtils.isEmpty(checked))
    {
      checkedDrawable = new ColorDrawable(0);
    }
    else
    {
      if (isNinePatch) {
        checkedDrawable = getInstance().loadNinePatch(context, checked);
      } else {
        checkedDrawable = getInstance().loadDrawable(context, checked);
      }
    }
    // Only loadNinePatch returns null for a non-empty name, and then the name is parsed as a
    // decimal color, so "-1" becomes 0xFFFFFFFF; a non-numeric name throws NumberFormatException.
    if (checkedDrawable == null) {
      checkedDrawable = new ColorDrawable(Integer.valueOf(checked).intValue());
    }
    if (disabledDrawable == null) {
      disabledDrawable = new ColorDrawable(Integer.valueOf(enabled).intValue());
    }
    drawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
    drawable.addState(new int[] { android.R.attr.state_pressed }, checkedDrawable);
    drawable.addState(new int[] { android.R.attr.state_selected }, checkedDrawable);
    drawable.addState(new int[] { android.R.attr.state_enabled }, disabledDrawable);
    return drawable;
  }
  
  /**
   * Takes the enabled color before the pressed color, the reverse of createGradientSelector; alpha
   * 0 leaves alpha unchanged.
   */
  public static StateListDrawable createCornerGradientSelector(Context context, int enabledColor, int pressedColor, int corner)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, 
      GradientFactory.createGradientDrawable(pressedColor, enabledColor, corner, 0));
    
    stateListDrawable.addState(new int[] { android.R.attr.state_selected }, 
      GradientFactory.createGradientDrawable(pressedColor, enabledColor, corner, 0));
    
    stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, 
      GradientFactory.createGradientDrawable(enabledColor, pressedColor, corner, 0));
    return stateListDrawable;
  }
  
  public static BitmapCache getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Gives solid fills, because createCornerGradient uses the same color at both ends of the
   * gradient.
   */
  public static StateListDrawable createSimpleGradientSelector(Context context, int pressColor, int enableColor, int corner)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    
    stateListDrawable
      .addState(new int[] { android.R.attr.state_pressed }, GradientFactory.createCornerGradient(pressColor, corner, 0));
    
    stateListDrawable
      .addState(new int[] { android.R.attr.state_selected }, GradientFactory.createCornerGradient(pressColor, corner, 0));
    
    stateListDrawable
      .addState(new int[] { android.R.attr.state_enabled }, GradientFactory.createCornerGradient(enableColor, corner, 0));
    return stateListDrawable;
  }
  
  /**
   * Only the first call sets up the cache, so later calls keep the first density and size. The
   * byte limit scales with dpi/160 and the factor never drops below 1: 480 dpi gives 3 × 8388608 =
   * 25165824, and 120 dpi is clamped to 8388608.
   */
  public synchronized void init(Context context)
  {
    if (cache == null)
    {
      density = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
      
      int memClass = (int)(8388608 * Math.max(context.getResources().getDisplayMetrics().densityDpi / 160.0F, 1.0F));
      
      cache = new BitmapLruCache(this, memClass);
    }
  }
  
  public Drawable loadDrawable(Context context, String path)
  {
    return createBitmapDrawable(context, loadBitmap(context, path));
  }
  
  /**
   * The cache key is the prefixed path, so one name maps to one entry; a cached bitmap that has
   * been recycled is decoded again.
   */
  public Bitmap loadBitmap(Context context, String name)
  {
	String path = "douwan_res/" + name;
    if (cache == null) {
      init(context.getApplicationContext());
    }
    synchronized (cache)
    {
      Bitmap bitmap = cache.get(path);
      if ((bitmap == null) || (bitmap.isRecycled()))
      {
        InputStream is = null;
        try
        {
          is = context.getAssets().open(path);
          bitmap = BitmapFactory.decodeStream(is);
          if (bitmap != null) {
            cache.put(path, bitmap);
          }
        }
        catch (IOException e1)
        {
          // A missing asset yields an uncached 50x50 placeholder instead of null; an asset that
          // does not decode yields null and is not cached.
          bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
        }
        finally
        {
          if (is != null) {
            try
            {
              is.close();
            }
            catch (IOException e)
            {
              if (LogUtil.enabled) {
                e.printStackTrace();
              }
            }
          }
        }
      }
      return bitmap;
    }
  }
  
  /**
   * 读取本地文件系统图片
   * @param path 绝对路径
   */
  public Bitmap loadBitmapFromFile(Context context, String path) {
    if (cache == null) {
        init(context.getApplicationContext());
    }
    synchronized (cache) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            InputStream is = null;
            try {
                File file = new File(path);
                // A missing path or a directory returns null and caches nothing, unlike the
                // placeholder returned for other failures.
                if(!file.exists() || file.isDirectory()){
                    return null;
                }
                bitmap = BitmapFactory.decodeFile(path);
                // If decodeFile returns null, LruCache.put throws NullPointerException, and the
                // catch turns that into an uncached 50x50 placeholder.
                cache.put(path, bitmap);
            } catch (Exception e) {
                bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        if(LogUtil.enabled){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }
  }

  /**
   * path is a bare asset name: it is looked up unprefixed, loaded through loadBitmap under
   * douwan_res/, and then stored under both keys, so it counts twice against the limit.
   */
  public NinePatchDrawable loadNinePatch(Context context, String path)
  {
    if (cache == null) {
      init(context.getApplicationContext());
    }
    synchronized (cache)
    {
      try
      {
        Bitmap bitmap = cache.get(path);
        if ((bitmap == null) || (bitmap.isRecycled()))
        {
          bitmap = loadBitmap(context, path);
          if (bitmap != null) {
            cache.put(path, bitmap);
          }
        }
        if (bitmap == null) {
          return null;
        }
        // A bitmap with no nine-patch data, such as loadBitmap's placeholder, fails this check and
        // gives null.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (!NinePatch.isNinePatchChunk(chunk)) {
          return null;
        }
        Rect padding = new Rect();
        
        // decode returns null when the chunk's flag byte is 0 and throws on bad div counts; both
        // cases end in the catch and a null result.
        NinePatchChunk patchChunk = NinePatchChunk.decode(chunk);
        
        NinePatchDrawable drawable = new NinePatchDrawable(bitmap, 
          chunk, patchChunk.padding, null);
        drawable.getPadding(padding);
        return drawable;
      }
      catch (Exception e)
      {
        if (LogUtil.enabled) {
          e.printStackTrace();
        }
      }
      return null;
    }
  }
  
  /**
   * Needs no init and uses no cache; pressed and selected share one ColorDrawable, and enabled
   * gets the other.
   */
  public Drawable createColorSelector(int colorChecked, int colorDisable)
  {
    StateListDrawable drawable = new StateListDrawable();
    Drawable checkDrawable = new ColorDrawable(colorChecked);
    Drawable disableDrawable = new ColorDrawable(colorDisable);
    drawable.addState(new int[] { android.R.attr.state_pressed }, checkDrawable);
    drawable.addState(new int[] { android.R.attr.state_selected }, checkDrawable);
    drawable.addState(new int[] { android.R.attr.state_enabled }, disableDrawable);
    
    return drawable;
  }
  
  public Drawable createBitmapDrawable(Context context, Bitmap bitmap)
  {
    if (density == 0)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getMetrics(metrics);
      density = metrics.densityDpi;
    }
    BitmapDrawable drawable = new BitmapDrawable(bitmap);
    // The target density works out to dpi squared over 240: 240 dpi gives 240, 480 dpi gives scale
    // 2 and 960, and 160 dpi gives 0.667 and 106 after truncation.
    float scale = density * 1.0F / 240.0F;
    drawable.setTargetDensity((int)(density * scale));
    return drawable;
  }
  
}
