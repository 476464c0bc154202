/*
 * Holds upgrade settings in public static fields and a checkUpgrade method whose body is empty.
 */
package com.lorretra.iband.tool.Bugly;

import java.util.ArrayList;
import java.util.List;

public class Beta {
  public static List<Class> canShowUpgradeActs = new ArrayList<>();
  public static boolean enableNotification = false;
  public static UpgradeStateListener upgradeStateListener;

  public static void checkUpgrade() {}
}
