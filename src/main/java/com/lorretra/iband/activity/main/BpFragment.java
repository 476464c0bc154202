/*
 * Shows blood pressure readings with a chart (BPView), a dial (CircularView) and three data items
 * for time, high value and low value. On resume, unless the cached device event already carries a
 * live BP reading, upDB loads stored readings, reverses them, hands them to the chart and puts the
 * last one on the dial. MainActivity pushes Bluetooth state through upData, which switches the
 * button between its test and stop texts and refreshes the dial. The chart's listener fills the
 * data items when the user touches a point or the chart's data changes. Pull-to-refresh asks
 * MainActivity to sync only when the user pulled by hand, not when autoRefresh started it.
 */
package com.lorretra.iband.activity.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.iband.R;
import com.lorretra.iband.activity.history.BpHistoryActivity;
import com.lorretra.iband.tool.BaseFragment;
import com.lorretra.iband.tool.LogUtils;
import com.lorretra.iband.tool.gilde.GlideTool;
import com.lorretra.iband.view.BPView;
import com.lorretra.iband.view.CircularView;
import com.lorretra.iband.view.items.DataItems;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.DeviceList;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BpFragment extends BaseFragment {
    private BPView bo_view;
    private DataItems di_data1;
    private DataItems di_data2;
    private DataItems di_data3;
    private CircularView cv_bo;
    /**
     * Holds the rows from upDB after reversal, so the dial and the disconnect branch of upData
     * both read its last element.
     */
    private List<BpModel> curBpModelList = new ArrayList<>();
    private Button bp_bt_send;
    private TextView tv_empty;
    /**
     * time, hp and lp keep the values of the last list entry between calls, so setDataItem shows
     * the earlier values when the entry is null or its date fails to parse.
     */
    private String time;
    private int hp;
    private int lp;
    private TextView tv_start;
    private TextView tv_end;
    private RefreshLayout refreshLayout;
    /**
     * Set by autoRefresh just before a programmatic refresh, so the listener consumes that one
     * callback instead of asking MainActivity to sync. finishRefresh and the listener both clear
     * it.
     */
    private boolean isAutoRefresh = false;
    private boolean isFirstBoot = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e("onCreateView");
        View view = inflater.inflate(R.layout.fragment_bp, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        LogUtils.e("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.e("onDestroyView");
        super.onDestroyView();
    }

    /**父类MainActivity*/
    private MainActivity Mact;
    /**获取父类MainActivity*/
    private MainActivity getMain(){
        if (Mact==null){
            Mact = (MainActivity)getAct();
        }
        return Mact;
    }

    private void initView(View view) {
        tv_empty = (TextView) $(view, R.id.tv_empty);
        tv_start = (TextView) $(view, R.id.tv_start);
        tv_end = (TextView) $(view, R.id.tv_end);
        //初始化数据显示
        $onClick(view, R.id.rel_history);
        bp_bt_send = (Button) $onClick(view, R.id.bp_bt_send);
        di_data1 = (DataItems) $(view, R.id.di_data1);
        di_data2 = (DataItems) $(view, R.id.di_data2);
        di_data3 = (DataItems) $(view, R.id.di_data3);
        cv_bo = (CircularView) $(view, R.id.cv_bo);
        bo_view = (BPView) $(view,R.id.bo_view);
        //设置图表监听事件
        bo_view.setListener(new BPView.HrViewListener() {
            //选择触摸监听
            @Override public void selectH(BpModel bpModel) {
                // Stored dates are parsed as "yyyy-MM-dd HH:mm:ss" and only the time part is kept,
                // so a value ending in 14:05:09 gives "14:05:09". If parsing fails, time stays
                // "00:00" and the error is ignored.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date;
                String time= "00:00";
                try {
                    date = sdf.parse(bpModel.getBpDate());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    time = format.format(date);
                } catch (Exception e) {
                    // do nothing
                }
                int hp = bpModel.getBpHp();
                int lp = bpModel.getBpLp();
                //设置数据
                di_data1.setItemData(getString(R.string.hint_time),
                        TimeUtil.getTimeHHMMSS12or24(getMain(),time,getMain().getBleSP().getTime()),false);
                di_data2.setItemData(getString(R.string.hint_hp),hp+"");
                di_data3.setItemData(getString(R.string.hint_lp),lp+"");
            }
            //更新数据监听
            @Override
            public void upHr(ArrayList<BpModel> bpModels) {
                // Called by the chart when its data changes; setDataItem shows the list's last
                // entry.
                setDataItem(bpModels);
            }

            @Override
            public void time(String start, String end) {
                // The chart supplies the labels for the start and end of its visible range.
                tv_start.setText(start);
                tv_end.setText(end);
            }
        });
        ImageView image_gif = (ImageView) $(view, R.id.image_gif);
        GlideTool.load(getAct(),image_gif,R.mipmap.message_loading);
        refreshLayout = (RefreshLayout) $(view, R.id.refreshLayout);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isAutoRefresh){//自动下拉刷新，需要标识不能下拉开启设备同步使此条目为false
                    isAutoRefresh=false;
                }else {// 打开同步，手动下拉刷新
                    getMain().onRefresh();
                }
            }
        });
    }

    /**
     * Stops the refresh animation and clears the auto flag; does nothing before the view exists.
     */
    public void finishRefresh(){
        if (refreshLayout!=null){
            isAutoRefresh=false;
            refreshLayout.finishRefresh();
        }

    }
    /**
     * The flag is raised before autoRefresh so the resulting onRefresh callback is recognised as
     * automatic and no sync is started.
     */
    public void autoRefresh(){
        if (refreshLayout!=null){
            isAutoRefresh=true;
            refreshLayout.autoRefresh();
        }

    }
    /**
     * 判断有没有血压测试功能，有就显示测试按键
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on both show and hide. It finds the entry whose device_id matches the current
        // device. A trimmed flag of "0" hides the test button and any other value shows it. If
        // there is no global list, no match or no view yet, visibility stays as it was.
        Log.e("Measure_Bp_fragment", "is visible");
        isFirstBoot = false;
        if (GlobalConst.device_list_dataclass!=null && bp_bt_send!=null)
        {
            // Stops at the first entry whose device_id equals GlobalConst.device_id; later
            // duplicates are never checked.
            for (DeviceList.ResultBean bean : GlobalConst.device_list_dataclass.getResult()) {
                if (bean.getDevice_id().equals(GlobalConst.device_id)) {
                    Log.e("Bp_ui_measure", "is show measure button"+bean.getIs_blood_pressure_oxygen().trim());
                    if (bean.getIs_blood_pressure_oxygen().trim().equals("0")) {
                        bp_bt_send.setVisibility(View.GONE);
                    } else {
                        bp_bt_send.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChangesDeviceEvent deviceEvent = getMyApplication().getDeviceEvent();
        // Stored data is loaded only when there is no event, no status, no BP test running or no
        // current reading. This keeps a live reading on the dial from being replaced by stored
        // rows.
        if (deviceEvent==null|| deviceEvent.getBleStatus()==null||
                !deviceEvent.getBleStatus().isBP()||
                deviceEvent.getBleStatus().getBp()==null){
            upDB();
        }
    }

    /** 设置历史数据显示*/
    private void setDataItem(ArrayList<BpModel> bpModels) {
        // An empty list shows "--" in all three items. A non-empty list uses its last element.
        if (bpModels.size()>0){
            if (bpModels.get(bpModels.size()-1) != null) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date;
                try {
                    date = sdf.parse(bpModels.get(bpModels.size()-1).getBpDate());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    time = format.format(date);
                } catch (ParseException e) {
                    // On a parse failure, time keeps its previous value (null before any success)
                    // while hp and lp are still updated.
                    e.printStackTrace();
                }
                hp = bpModels.get(bpModels.size()-1).getBpHp();
                lp = bpModels.get(bpModels.size()-1).getBpLp();
            }
            di_data1.setItemData(getString(R.string.hint_time),
                    TimeUtil.getTimeHHMMSS12or24(getMain(),time,getMain().getBleSP().getTime()));
            di_data2.setItemData(getString(R.string.hint_hp),hp+"");
            di_data3.setItemData(getString(R.string.hint_lp),lp+"");
        }else {
            di_data1.setItemData(getString(R.string.hint_time),"--");
            di_data2.setItemData(getString(R.string.hint_hp),"--");
            di_data3.setItemData(getString(R.string.hint_lp),"--");
        }

    }
    /** 设置最新数据到仪表中*/
    private void setCircularView(BpModel bpModel) {
        if (bpModel!=null){
            String text = bpModel.getBpHp()+"/"+bpModel.getBpLp();
            // Both values are scaled to percent of 220. For example, low 80 gives 80 / 220.0 * 100
            // ≈ 36.4 and high 120 gives ≈ 54.5.
            float lpProgress = (float) (bpModel.getBpLp() / 220.0 * 100);
            float hpProgress = (float) (bpModel.getBpHp() / 220.0 * 100);
            // setProgress receives the low value and setProgress2 the high value; invaliDate
            // redraws the dial.
            cv_bo.setText(text).setProgress(lpProgress).setProgress2(hpProgress).invaliDate();
        }else {
            cv_bo.setText("--").setProgress(0).setProgress2(0).invaliDate();
        }

    }
    /** 蓝牙状态更新代理方法*/
    public void upData(ChangesDeviceEvent deviceEvent) {
        if (deviceEvent == null) return;
        if (deviceEvent.getBleStatus()==null) return;
        // Returns early until initView has created the views.
        if (bo_view == null || bp_bt_send == null) return;
        // Only state 4 and state -1 change the screen; any other state leaves it untouched.
        if (deviceEvent.getBleStatus().getState() == 4) {//已连接状态
            if (deviceEvent.getBleStatus().isBP()) {//正在测试血压
                tv_empty.setVisibility(View.GONE);
                if (deviceEvent.getBleStatus().getBp()!=null){
                    setCircularView(deviceEvent.getBleStatus().getBp());
                    // The time setting is applied before the reading is added so the chart uses
                    // the current setting for it.
                    bo_view.setTimeUnitInt(getMain().getBleSP().getTime());
                    bo_view.addHeart(deviceEvent.getBleStatus().getBp());
                }else {
                    // With no reading yet only the text is reset; the progress arcs keep their old
                    // values.
                    cv_bo.setText("--").invaliDate();
                }
                bp_bt_send.setText(R.string.hint_stop);
                cv_bo.setTitle(getString(R.string.hint_hr_testing)).invaliDate();
            }else {//连接状态，非测试状态
                bp_bt_send.setText(R.string.hint_test);
                cv_bo.setTitle(getString(R.string.hint_last_hr)).invaliDate();
            }
        } else if (deviceEvent.getBleStatus().getState() == -1) {//断开状态
            bp_bt_send.setText(R.string.hint_test);
            cv_bo.setTitle(getString(R.string.hint_last_hr)).invaliDate();
            // After disconnect the dial falls back to the last element loaded by upDB, or "--" if
            // none.
            if (curBpModelList.size()>0){
                setCircularView(curBpModelList.get(curBpModelList.size()-1));
            }else {
                setCircularView(null);
            }
        }


    }
    /** 更新数据库中数据到界面*/
    public void upDB() {
        // The list returned by IbandDB is reversed in place and kept, so its last element is the
        // one put on the dial.
        curBpModelList = IbandDB.getInstance().getLastsBp();
        if (curBpModelList.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        Log.e("abc", "curBpModelList=" + curBpModelList.size());
        Collections.reverse(curBpModelList);
        // The time setting must be set before addAllHeart so the chart uses it for the new rows.
        bo_view.setTimeUnitInt(getMain().getBleSP().getTime());
        bo_view.addAllHeart(curBpModelList);
        if (curBpModelList.size()>0){
            setCircularView(curBpModelList.get(curBpModelList.size()-1));
        }else {
            setCircularView(null);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rel_history:
                GoToActivity(BpHistoryActivity.class);
                break;
            case R.id.bp_bt_send://测试按键点击
                // The button text is the test state. If it shows the test text, "720" goes to
                // MainActivity. Otherwise "721" is sent and the button and title are reset at
                // once, without waiting for a device event.
                if (bp_bt_send.getText().equals(getString(R.string.hint_test))){
                    getMain().MainClick("720");
                }else {
                    getMain().MainClick("721");
                    bp_bt_send.setText(R.string.hint_test);
                    cv_bo.setTitle(getString(R.string.hint_last_hr)).invaliDate();
                }
                break;
        }
    }

    /** 获取一位小数点展示数据*/
    public String getOne(float value) {
        // Locale.US forces a dot as decimal separator whatever the device locale, so 72.46f gives
        // "72.5".
        return String.format(Locale.US,"%.1f", value);
    }

}
