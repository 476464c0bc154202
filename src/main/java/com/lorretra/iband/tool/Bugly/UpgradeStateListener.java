package com.lorretra.iband.tool.Bugly;

/**
 * BuglyUtils reacts only when isManual is true, by closing its dialog and, on failure or no new
 * version, showing a toast.
 */
public abstract interface UpgradeStateListener
{
  public abstract void onDownloadCompleted(boolean isManual);
  
  public abstract void onUpgradeFailed(boolean isManual);
  
  public abstract void onUpgradeNoVersion(boolean isManual);
  
  public abstract void onUpgradeSuccess(boolean isManual);
  
  public abstract void onUpgrading(boolean isManual);
}
