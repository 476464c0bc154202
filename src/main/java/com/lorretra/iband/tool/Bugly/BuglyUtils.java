/*
 * Initializes Bugly and its upgrade module when constructed, picks one of two app ids from
 * ConfigurationParameter.publishPlatform, and registers itself as the upgrade state listener.
 * checkUpgrade shows a wait dialog and starts a check. The callbacks close that dialog and toast a
 * result only when their isManual flag is set, using the application's current activity.
 * waitDialog is the state that checkUpgrade, the callbacks and onDestroy share. Static helpers
 * read the running app's own package version.
 */
package com.lorretra.iband.tool.Bugly;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorretra.iband.ConfigurationParameter;
import com.lorretra.iband.R;
import com.lorretra.iband.activity.main.MainActivity;
import com.lorretra.iband.application.BaseApplication;
import com.lorretra.iband.dialog.WaitDialog;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.iband.tool.BaseFragmentActivity;
import com.lorretra.iband.tool.LogUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class BuglyUtils
  implements UpgradeStateListener
{
  private static final String appid = "YOUR_BUGLY_APP_ID";
  private static final String appid_beta = "YOUR_BUGLY_BETA_APP_ID";
  private BaseApplication baseApplication;
  private WaitDialog waitDialog;
  
  public BuglyUtils(BaseApplication baseApplication)
  {
    this.baseApplication = baseApplication;
    init();
  }
  
  /**
   * Shows the string on the application's current activity, and only if that activity is a
   * BaseFragmentActivity or BaseActivity; with no current activity, or any other kind, nothing
   * appears.
   */
  private void MyToast(int resId)
  {
    Activity activity = this.baseApplication.currentActivity();
    if (activity != null)
    {
      if (activity instanceof BaseFragmentActivity) {
        ((BaseFragmentActivity)activity).MyToast().show(resId);
      } else if (activity instanceof BaseActivity) {
        ((BaseActivity)activity).MyToast().show(resId);
      }
    }
  }
  
  /**
   * Any exception from cancel is swallowed, so the callbacks can call this without guarding it.
   */
  private void cancelDialog()
  {
    try
    {
      if (this.waitDialog != null) {
        this.waitDialog.cancel();
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * publishPlatform 1 uses appid and 0 uses appid_beta, with otherwise identical settings; any
   * other value leaves Bugly uninitialized. Each construction appends MainActivity to
   * canShowUpgradeActs again.
   */
  private void init()
  {
    if (ConfigurationParameter.publishPlatform == 1)
    {
      Beta.enableNotification = true;
      Beta.upgradeStateListener = this;
      Beta.canShowUpgradeActs.add(MainActivity.class);
      Bugly.setIsDevelopmentDevice(this.baseApplication.getApplicationContext(), false);
      Bugly.init(this.baseApplication.getApplicationContext(), appid, false);
      return;
    }
    if (ConfigurationParameter.publishPlatform == 0)
    {
      Beta.enableNotification = true;
      Beta.upgradeStateListener = this;
      Beta.canShowUpgradeActs.add(MainActivity.class);
      Bugly.setIsDevelopmentDevice(this.baseApplication.getApplicationContext(), false);
      Bugly.init(this.baseApplication.getApplicationContext(), appid_beta, false);
    }
  }
  
  /**
   * Overwrites waitDialog without cancelling an earlier one. The dialog stays open until onDestroy
   * or a manual failed, no-version or success callback cancels it; onDownloadCompleted and
   * onUpgrading never touch it.
   */
  public void checkUpgrade(Activity activity)
  {
    this.waitDialog = new WaitDialog(activity);
    this.waitDialog.setBack(false);
    this.waitDialog.show();
    Beta.checkUpgrade();
  }
  
  /**
   * This cancels the dialog and drops the reference. Later callbacks then skip the cancel because
   * waitDialog is null.
   */
  public void onDestroy()
  {
    cancelDialog();
    this.waitDialog = null;
  }
  
  @Override
  public void onDownloadCompleted(boolean isManual)
  {
    LogUtils.e("onDownloadCompleted");
  }
  
  @Override
  public void onUpgradeFailed(boolean isManual)
  {
    LogUtils.e("onUpgradeFailed");
    if (isManual)
    {
      cancelDialog();
      MyToast(R.string.hint_net_error);
    }
  }
  
  @Override
  public void onUpgradeNoVersion(boolean isManual)
  {
    LogUtils.e("onUpgradeNoVersion");
    if (isManual)
    {
      cancelDialog();
      MyToast(R.string.hint_ota_newest);
    }
  }
  
  @Override
  public void onUpgradeSuccess(boolean isManual)
  {
    LogUtils.e("onUpgradeSuccess");
    if (isManual) {
      cancelDialog();
    }
  }
  
  @Override
  public void onUpgrading(boolean isManual)
  {
    LogUtils.e("onUpgrading");
  }
  
  public static String getVersionName(Context context)
  {
    return getPackageInfo(context).versionName;
  }
  
  public static int getVersionCode(Context context)
  {
    return getPackageInfo(context).versionCode;
  }
  
  /**
   * Looks up the running app by its own package name; on NameNotFoundException the stack trace is
   * printed and null is returned.
   */
  public static PackageInfo getPackageInfo(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try
    {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      packageInfo = null;
    }
    return packageInfo;
  }
}
