/*
 * Keeps each Activity passed to addActivity in a list; finishAll finishes each one and then ends
 * the process with System.exit(0).
 */
package com.zenravex.sdk.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication
  extends Application
{
  private static MyApplication instance;
  /**
   * Nothing removes entries, so finished activities stay referenced until finishAll.
   */
  private List activities = new ArrayList();
  
  private MyApplication() {}
  
  public static MyApplication getInstance()
  {
    if (instance == null) {
      instance = new MyApplication();
    }
    return instance;
  }
  
  public void addActivity(Activity activity)
  {
    activities.add(activity);
  }
  
  public void finishAll()
  {
    Iterator iter = activities.iterator();
    while (iter.hasNext()) {
      ((Activity)iter.next()).finish();
    }
    System.exit(0);
  }
}
