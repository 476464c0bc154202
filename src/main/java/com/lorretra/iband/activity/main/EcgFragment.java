/*
 * Shows ECG heart rate with a live waveform view (EcgView), a dial and three items for average,
 * minimum and maximum. upData(ChangesDeviceEvent), called on resume and by MainActivity, keeps
 * EcgView registered only while an ECG test runs on an authenticated device. During a test it
 * fills the dial and items from the live model, and otherwise from the last stored record.
 * Waveform batches come in through upData(ArrayList) and go straight to EcgView. The button text
 * decides which command string goes to MainActivity, and pull-to-refresh syncs only when the user
 * pulled by hand.
 */
package com.lorretra.iband.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lorretra.iband.R;
import com.lorretra.iband.activity.history.HrEcgHistoryActivity;
import com.lorretra.iband.tool.BaseFragment;
import com.lorretra.iband.tool.gilde.GlideTool;
import com.lorretra.iband.view.CircularView;
import com.lorretra.iband.view.ecg.EcgView;
import com.lorretra.iband.view.items.DataItems;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class EcgFragment extends BaseFragment {
    private CircularView cv_hr;
    private Button bt_send;
    private DataItems di_data1;
    private DataItems di_data2;
    private DataItems di_data3;
    private EcgView ecgView;
    private RefreshLayout refreshLayout;
    /**
     * Raised by autoRefresh so the next onRefresh callback is treated as automatic and does not
     * call MainActivity.onRefresh.
     */
    private boolean isAutoRefresh = false;
    /**父类MainActivity*/
    private MainActivity Mact;
    /**获取父类MainActivity*/
    private MainActivity getMain(){
        if (Mact==null){
            Mact = (MainActivity)getAct();
        }
        return Mact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //初始化数据显示
        di_data1 = (DataItems) $(view, R.id.di_data1);
        di_data2 = (DataItems) $(view, R.id.di_data2);
        di_data3 = (DataItems) $(view, R.id.di_data3);
        cv_hr = (CircularView) $(view, R.id.cv_hr);
        bt_send = (Button) $onClick(view, R.id.bt_send);
        ecgView = (EcgView) $(view, R.id.ecgView);
        $onClick(view, R.id.rel_history);
        ImageView image_gif = (ImageView) $(view, R.id.image_gif);
        GlideTool.load(getAct(),image_gif,R.mipmap.message_loading);
        refreshLayout = (RefreshLayout) $(view, R.id.refreshLayout);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                if (isAutoRefresh){//自动下拉刷新，需要标识不能下拉开启设备同步使此条目为false
                    isAutoRefresh=false;
                }else {// 打开同步，手动下拉刷新
                    getMain().onRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EcgView is unregistered when the fragment is destroyed so it stops receiving data.
        ecgView.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the device event cached in the application so the screen matches the current
        // state after returning.
        upData(getMyApplication().getDeviceEvent());
    }

    /** 设置最新数据到仪表中*/
    private void setCircularView(int rate) {
        // A rate of 0 means no data and shows "--" with an empty arc. Otherwise progress is
        // percent of 220, so 88 gives 40.0.
        if (rate!=0){
            String text = rate+"";
            float progress = (float) (rate / 220.0 * 100);
            cv_hr.setText(text).setProgress(progress).invaliDate();
        }else {
            cv_hr.setText("--").setProgress(0).invaliDate();
        }

    }

    public void cleanView(){
        if (ecgView!=null){
            ecgView.cleanView();
        }

    }

    /**蓝牙状态更新代理方法*/
    public void upData(ChangesDeviceEvent deviceEvent) {
        if (deviceEvent==null)return;
        if (deviceEvent.getBleStatus()==null)return;
        // Every update is skipped until the view exists.
        if (ecgView!=null){
            // Registration is re-evaluated on each event, so losing authentication or ending the
            // test unregisters the waveform view.
            if (deviceEvent.getBleStatus().isEcg()
                    && deviceEvent.getBleStatus().isAuthenticated()){
                ecgView.register();
            }else {
                ecgView.unregister();
            }
            if (deviceEvent.getBleStatus().getState() == 4) {//已连接状态
                if (deviceEvent.getBleStatus().isEcg()) {//正在测试心率
                    EcgHeartModel heartModel = deviceEvent.getBleStatus().getEcgHeartModel();
                    if (heartModel!=null){
                        setCircularView(heartModel.getHeartRate());
                        setDataItem(heartModel.getHeartRateAvg(),heartModel.getHeartRateMin(),heartModel.getHeartRateMax());
                    }else {
                        // A test with no model yet shows 0 in the items and "--" on the dial.
                        setDataItem(0,0,0);
                        setCircularView(0);
                    }
                    cv_hr.setTitle(getString(R.string.hint_hr_testing)).invaliDate();
                    bt_send.setText(R.string.hint_stop);
                }else {//已连接状态非心率测试
                    bt_send.setText(R.string.hint_test);
                    cv_hr.setTitle(getString(R.string.hint_last_hr)).invaliDate();
                    // Outside a test, the dial shows the stored average rather than a live rate.
                    EcgHeartModel lastsEcgHeart = IbandDB.getInstance().getLastsEcgHeart();
                    if (lastsEcgHeart!=null){
                        setDataItem(lastsEcgHeart.getHeartRateAvg(),lastsEcgHeart.getHeartRateMin(),lastsEcgHeart.getHeartRateMax());
                        setCircularView(lastsEcgHeart.getHeartRateAvg());
                    }else {
                        setDataItem(0,0,0);
                        setCircularView(0);
                    }

                }
            } else if (deviceEvent.getBleStatus().getState() == -1) {//断开状态
                bt_send.setText(R.string.hint_test);
                cv_hr.setTitle(getString(R.string.hint_last_hr)).invaliDate();
                EcgHeartModel lastsEcgHeart = IbandDB.getInstance().getLastsEcgHeart();
                if (lastsEcgHeart!=null){
                    setDataItem(lastsEcgHeart.getHeartRateAvg(),lastsEcgHeart.getHeartRateMin(),lastsEcgHeart.getHeartRateMax());
                    setCircularView(lastsEcgHeart.getHeartRateAvg());
                }else {
                    setCircularView(0);
                    setDataItem(0,0,0);
                }
            }
        }
    }

    public void upData(ArrayList<WavesBean.WaveData> heartData){
        // Expects onCreateView to have run, because ecgView is used here without a null check.
        ecgView.onEvent(heartData);
    }


    private void setDataItem(int avg, int min, int max) {
        // Values are shown as plain integers, so a 0 appears as "0" rather than "--".
        di_data1.setItemData(getString(R.string.hint_hr_avg),avg+"");
        di_data2.setItemData(getString(R.string.hint_hr_min),min+"");
        di_data3.setItemData(getString(R.string.hint_hr_max),max+"");
    }

    public void finishRefresh(){
        if (refreshLayout!=null){
            isAutoRefresh=false;
            refreshLayout.finishRefresh();
        }

    }
    public void autoRefresh(){
        if (refreshLayout!=null){
            isAutoRefresh=true;
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rel_history:
                GoToActivity(HrEcgHistoryActivity.class);
                break;
            case R.id.bt_send:
                // If the button shows the test text, "173" is sent to MainActivity. Otherwise
                // "172" is sent and the button and title are reset at once, without waiting for
                // the next device event.
                if (bt_send.getText().equals(getString(R.string.hint_test))){
                    getMain().MainClick("173");
                }else {
                    getMain().MainClick("172");
                    bt_send.setText(R.string.hint_test);
                    cv_hr.setTitle(getString(R.string.hint_last_hr)).invaliDate();
                }
                break;
        }
    }

}
