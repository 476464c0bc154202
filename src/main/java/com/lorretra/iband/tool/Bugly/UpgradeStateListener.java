/*
 * Declares five upgrade-progress callbacks, each receiving an isManual flag.
 */
package com.lorretra.iband.tool.Bugly;

public interface UpgradeStateListener
{
  void onDownloadCompleted(boolean isManual);
  
  void onUpgradeFailed(boolean isManual);
  
  void onUpgradeNoVersion(boolean isManual);
  
  void onUpgradeSuccess(boolean isManual);
  
  void onUpgrading(boolean isManual);
}
