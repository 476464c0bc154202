/*
 * Declares static init and setIsDevelopmentDevice methods whose bodies do nothing.
 */
package com.lorretra.iband.tool.Bugly;

import android.content.Context;

public class Bugly {
  public static void init(Context context, String appId, boolean isDebug) {}
  
  public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {}
}
