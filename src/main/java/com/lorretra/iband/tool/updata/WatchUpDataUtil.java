/*
 * Checks a server for newer band firmware, asks the user, downloads the image and hands it to the
 * activity matching the band's MCU platform. update requests the device list, while updateTro
 * requests a package URL using a verification code. Both go through LorretraUrl, which answers
 * through response or error. A matching entry opens the confirm dialog in show; its accept button
 * calls getOTAFile, and the DeviceBin reply launches the RTL, SYD or default DFU activity. manual
 * and bleBase are set by each request and read by the callbacks. Automatic checks are suppressed
 * for five days after the user cancels for the same firmware type.
 */
package com.lorretra.iband.tool.updata;

import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ComponentActivity;

import com.google.gson.Gson;
import com.lorretra.iband.R;
import com.lorretra.iband.activity.setting.OtaActivity;
import com.lorretra.iband.activity.setting.dfuActivity;
import com.lorretra.iband.activity.setting.dfuRtlActivity;
import com.lorretra.iband.dialog.ToastDialog;
import com.lorretra.iband.dialog.WaitDialog;
import com.lorretra.iband.tool.FileUtil;
import com.lorretra.iband.tool.LogUtils;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.WatckUpDataBean;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DeviceXml_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getTroPackageUrl_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DeviceBinBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DeviceXmlBean;
import com.lorretra.manridyblelib.network.Bean.postBean.getTroPackageUrlBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.io.File;

public class WatchUpDataUtil implements LorretraUrl.IBtnUrl{
    private ComponentActivity activity;
    private BleBase bleBase;
    private WaitDialog waitDialog;
    private LorretraUrl url;
    private AlertDialog dialog;
    /**
     * Set when a server entry for this firmware type was offered to the user.
     */
    private boolean isShow = false;
    /**
     * When true, the dialog is offered even if the server version is not newer.
     */
    private boolean isForce = false;
    /**
     * Platform substrings are matched with contains(), and RTL is checked before this one.
     */
    private String mcuPlatform = "SYD";
    private String mcuPlatformRTL = "RTL";
    private Button goto_cancel;
    private Button goto_now;
    /**
     * Toasts and the wait dialog appear only when this is true; background checks stay silent.
     */
    private boolean manual = true;
    private ToastDialog toastDialog;
    /**
     * When true, the host activity closes after launching the update activity.
     */
    private boolean finish = true;
    private Ble2SPTool spTool;

    public WatchUpDataUtil(ComponentActivity activity){
        this.activity = activity;
        waitDialog = new WaitDialog(activity);
        waitDialog.setCanceledOnTouchOutside(false);
        // Replies from LorretraUrl arrive at this object's error() and response().
        url = new LorretraUrl(activity,this);
        spTool = new Ble2SPTool(activity);
    }

    public ToastDialog MyToast(){
        if(toastDialog == null){
            toastDialog = new ToastDialog(activity);
        }
        return toastDialog;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
        // The toast is shown on every call, whatever value is passed.
        MyToast().show("开启强制升级");
    }


    public void update(boolean manual,BleBase bleBase){
        this.manual = manual;
        this.bleBase = bleBase;
        // manual is assigned first because isShowUpData reads it to decide whether a background
        // check may run.
        if(!isShowUpData(bleBase.getFirmwareType(),bleBase.getFirmwareVersion())) return;
        url.downXml(new DeviceXmlBean());
        //manual 为手动更新, 否则为后台更新
        if(manual) waitDialog.show();
    }

    public void updateTro(BleBase bleBase,String yzCode){
        this.manual = true;
        this.bleBase = bleBase;
        // manual was just set to true, so this check always passes here.
        if(!isShowUpData(bleBase.getFirmwareType(),bleBase.getFirmwareVersion())) return;
        getTroPackageUrlBean tro = new getTroPackageUrlBean();
        tro.setFirmware_id(bleBase.getFirmwareType());
        tro.setYz_code(yzCode);
        tro.setMac_url(bleBase.getAddress());
        url.getAsyn(tro);
        // manual is always true at this point, so the wait dialog always shows.
        if(manual) waitDialog.show();
    }

    public void cancel(){
        if(dialog != null)dialog.cancel();
    }

    @Override
    public void error(FailBean failBean) {
        // Failures only surface to the user for manual requests; background checks fail silently.
        switch (failBean.getPathsEnum()){
            case DeviceXml:
                if(manual) {
                    MyToast().show(R.string.error_update_fail);
                    waitDialog.cancel();
                }
                break;
            case getTroPackageUrl: //验证
            case DeviceBin:
                if(manual) {
                    MyToast().show(R.string.hint_ota_file_fail);
                    waitDialog.cancel();
                }
                break;
            default:break;
        }
    }

    @Override
    public void response(SuccessBean successBean) {
        try {
            switch (successBean.getPathsEnum()){
                case DeviceXml:
                    // A wrong bean type throws, and the catch below closes the wait dialog and
                    // shows the error toast.
                    DeviceXml_Bean deviceXml = (DeviceXml_Bean)successBean.getDataBean();
                    isShow = false;
                    // Only the first entry with a matching id is considered; the break stops the
                    // loop whether or not that entry is offered.
                    for (DeviceXml_Bean.Image i: deviceXml.getList()) {
                        if(i.id.equals(bleBase.getFirmwareType())){
                            // For example, a server version of "1.10" against an installed "1.9"
                            // compares positive, so the update is offered.
                            if((compareVersion(i.least, bleBase.getFirmwareVersion()) > 0) || isForce){
                                isShow = true;
                                DeviceBinBean b = new DeviceBinBean();
                                b.setFile(i.file);
                                b.setId(i.id);
                                b.setLeast(i.least);
                                show(b);
                            }
                            break;
                        }
                    }
                    // The wait dialog closes whether or not a match was found.
                    waitDialog.cancel();
                    if(!isShow && manual){ //没有匹配版本 && 手动更新 显示已经是最新版本
                        MyToast().show(R.string.hint_ota_newest);
                    }
                    break;
                case DeviceBin:
                    LogUtils.e("bleBase.getMcuPlatform()="+bleBase.getMcuPlatform());
                    // RTL is tested first, so a platform string containing both "RTL" and "SYD"
                    // goes to dfuRtlActivity; the reply message is passed on as binPathName.
                    if(bleBase.getMcuPlatform().contains(mcuPlatformRTL)){
                        Intent rtl_intent = new Intent(activity, dfuRtlActivity.class);
                        rtl_intent.putExtra("binPathName", successBean.getMessage());
                        activity.startActivity(rtl_intent);
                        waitDialog.cancel();
                        if(finish)activity.finish();
                    }else  if(bleBase.getMcuPlatform().contains(mcuPlatform)){
                        Intent ota_intent = new Intent(activity, OtaActivity.class);
                        ota_intent.putExtra("binPathName", successBean.getMessage());
                        activity.startActivity(ota_intent);
                        waitDialog.cancel();
                        if(finish)activity.finish();
                    }else {
                        Intent dfu_intent = new Intent(activity, dfuActivity.class);
                        dfu_intent.putExtra("binPathName", successBean.getMessage());
                        activity.startActivity(dfu_intent);
                        waitDialog.cancel();
                        if(finish)activity.finish();
                        break;
                    }
                    break;
                case getTroPackageUrl:
                    getTroPackageUrl_Bean beanTro = (getTroPackageUrl_Bean)successBean.getDataBean();
                    LogUtils.e("beanTro="+new Gson().toJson(beanTro));
                    // A status of 0 means the verification code was rejected.
                    if(beanTro.getStatus() == 0){
                        if(manual) {
                            MyToast().show(R.string.hint_verification_code_error);
                            waitDialog.cancel();
                        }
                    }else{
                        isShow = true;
                        DeviceBinBean b = new DeviceBinBean();
                        // The bean carries the server's URL data instead of a file name, and least
                        // is set to the installed version, so a cancel records what is on the band
                        // now.
                        b.setUrlData(beanTro.getData());
                        b.setId(bleBase.getFirmwareType());
                        b.setLeast(bleBase.getFirmwareVersion());
                        show(b);
                        waitDialog.cancel();
                    }
                    break;
            }
        }catch (Exception e){
            waitDialog.cancel();
            if (manual) MyToast().show(R.string.error_update_fail);
        }
    }

    public void show(DeviceBinBean bean){
        // The dialog is built once and reused; the listeners are replaced on each call so the
        // buttons act on the latest bean.
        if(dialog == null){
            View v = LayoutInflater.from(activity).inflate(R.layout.dialog_normal,null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(v);
            dialog = builder.create();
            goto_now = v.findViewById(R.id.goto_now);
            goto_cancel = v.findViewById(R.id.goto_cancel);
        }
        // Cancelling stores the type, version and time; isShowUpData reads these to hold off
        // automatic prompts.
        goto_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录用户取消更新 时间戳
                WatckUpDataBean watckUpDataBean = new WatckUpDataBean();
                watckUpDataBean.setFirmwareType(bean.getId());
                watckUpDataBean.setFirmwareVersion(bean.getLeast());
                watckUpDataBean.setTime(System.currentTimeMillis());
                spTool.setWatckUpDataBean(watckUpDataBean);
                dialog.dismiss();
            }
        });
        goto_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOTAFile(bean);
                MyToast().show(R.string.hint_ota_file_download);
                dialog.dismiss();
                waitDialog.show();
            }
        });
        // Posting to the UI thread lets show be called from callbacks running on any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }


    private void getOTAFile(DeviceBinBean bean) {
        // Images are saved under an iband folder in external storage, which is created before the
        // download starts.
        String PATH = Environment.getExternalStorageDirectory().getPath();
        File path = new File(PATH, "/iband");
        FileUtil.mkDir(path.getPath());
        url.downBin(bean,path.getPath());
    }

    /**
     * 按版本号逐段比较, 数字段按数值: "1.10" 新于 "1.9"
     */
    private static int compareVersion(String a, String b) {
        // Splits on a literal dot. Numeric segments compare by value and others compare as text,
        // so "1.a" is less than "1.b". Digit runs longer than a long can hold throw
        // NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.min(x.length, y.length); k++) {
            int c = x[k].matches("\\d+") && y[k].matches("\\d+")
                    ? Long.compare(Long.parseLong(x[k]), Long.parseLong(y[k])) : x[k].compareTo(y[k]);
            if (c != 0) return c;
        }
        // When all shared segments are equal, the longer string is newer: "1.2" against "1.2.0"
        // gives -1.
        return Integer.compare(x.length, y.length);
    }

    /**
     * 手动更新 || 没有取消记录 || 固件类型变化 || 距上次取消超过5天 显示更新
     */
    private boolean isShowUpData(String firmwareType,String firmwareVersion){
        // Manual checks are never suppressed.
        if(manual) return true;
        WatckUpDataBean watckUpDataBean = spTool.getWatckUpDataBean();
        if(watckUpDataBean == null) return true;
        // Days are counted with integer division, so 4.9 days counts as 4. A cancel 4 days ago for
        // the same type still hides the prompt, while a different firmware type shows it at once.
        return !watckUpDataBean.getFirmwareType().equals(firmwareType) ||
                (System.currentTimeMillis() - watckUpDataBean.getTime())/(86400000l) >= 5;
    }

}
