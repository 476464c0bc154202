/*
 * Edits one event alarm inside a copy of the whole alarm list, which arrives as JSON. The alarm is
 * either an existing entry picked by index or a new one appended to the list. The time picker and
 * the week and event dialogs write straight into eventClock and set isChange, and upWeekTv
 * re-renders the repeat or date text after each change. Saving sends commands to the band and
 * shows a wait dialog. onEvent counts the band's success replies, and only after the last one
 * stores the list, returns result 101 with isSaveName true and closes.
 */
package com.lorretra.iband.activity.setting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.lorretra.iband.R;
import com.lorretra.iband.dialog.ClockEventDialog;
import com.lorretra.iband.dialog.ClockWeekDialog;
import com.lorretra.iband.dialog.WaitDialog;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.iband.tool.LogUtils;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.main.ServiceCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc  事件闹钟编辑界面
 */
public class EditEventClockActivity extends BaseActivity {

    /**
     * Number of commands sent in a whole-list save and the count of success replies so far;
     * onEvent compares them to know when the last reply has arrived.
     */
    private int size = 0;
    private int successSize = 0;
    /**
     * Intent keys shared with EventClockActivity: an index of -1 or out of range means add a new
     * clock, and the saved flag travels back with result code 101.
     */
    public static final String  IdName="IdName";//传的列表下标
    public static final String  jsonName="jsonName";//传的列表对象
    public static final String  isSaveName="isSaveName";//返回是否保存了
    private TextView tv_week, tv_event;
    private TimePicker tp_time;
    private ClockWeekDialog weekDialog;
    private ClockEventDialog eventDialog;
    private Gson gson = new Gson();
    private EventClockList list;
    /**
     * The clock being edited is an element of list, so changes made to it are carried in list when
     * it is stored or sent.
     */
    private EventClockList.EventClock eventClock;
    private WaitDialog dialog;
    private ChangesDeviceEvent deviceEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event_clock);
        setTitleBar(getString(R.string.title_clock),true,this,getString(R.string.hint_save));
        initView();
        // The subscription is sticky, so the latest matching event is delivered at once and must
        // pass the isSave guard in onEvent.
        EventTool.register(this);
    }

    private void initView() {
        tv_week = $(R.id.tv_week);
        tv_event = $(R.id.tv_event);
        dialog=new WaitDialog(this);
        deviceEvent = getMyApplication().getDeviceEvent();
        //星期
        weekDialog = new ClockWeekDialog(this);
        // The dialogs are built before eventClock exists; their callbacks read it only later, when
        // the user picks a value.
        weekDialog.setListener((sun, mon,  tues,  wed,  thur,  fri,  sat)-> {
            eventClock.setWeek(sun,mon,tues,wed,thur,fri,sat);
            isChange = true;
            upWeekTv();
        });
        //事件
        eventDialog = new ClockEventDialog(this);
        eventDialog.setListener((event)->{
            eventClock.setEvent(event);
            isChange = true;
            tv_event.setText(eventClock.getEvent());
        });

        tp_time = $(R.id.tp_time);
        // A getTime() of 0 selects the 24-hour picker, matching the 24-hour check in upWeekTv.
        tp_time.setIs24HourView(getBleSP().getTime()==0);
        // Keeps the picker's inner fields from taking focus, so the time is changed by scrolling
        // rather than typing.
        tp_time.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        $onClick(R.id.lin_week);
        $onClick(R.id.lin_event);
        //默认加上一个
        initEventClock();
        upWeekTv();
        tv_event.setText(eventClock.getEvent());
        // Any time change also switches the clock on and refreshes the week text, since a one-time
        // clock shows its date and time there.
        tp_time.setOnTimeChangedListener((picker,  hourOfDay,  minute)-> {
                isChange = true;
                eventClock.setClockHour(tp_time.getCurrentHour());
                eventClock.setClockMin(tp_time.getCurrentMinute());
                eventClock.setClockOnOFF(true);
                upWeekTv();
        });
    }

    /**
     * 新建闹钟的时候默认上一个
     */
    private void initEventClock() {
        // If the JSON extra is absent, Gson returns null, so an empty list is built instead.
        int id=getIntent().getIntExtra(IdName,-1);
        list = gson.fromJson(getIntent().getStringExtra(jsonName), EventClockList.class);
        if (list==null){
            list=new EventClockList();
        }
        if (list.getList()==null){
            list.setList(new ArrayList<>());
        }
        // An index in range, for example 2 in a list of 3, edits that clock and loads its time
        // into the picker; -1 or 3 leaves eventClock null.
        if(list.getList().size()> id&&id>=0){
            eventClock=list.getList().get(id);
            tp_time.setCurrentHour(eventClock.getClockHour());
            tp_time.setCurrentMinute(eventClock.getClockMin());
        }

        // A new clock takes the picker's current time, is switched on and is appended, so indexOf
        // on save finds it at the end of the list.
        if (eventClock==null){
            eventClock=new EventClockList.EventClock(
                    tp_time.getCurrentHour(), tp_time.getCurrentMinute(),true);
            list.getList().add(eventClock);
        }
    }

    private void upWeekTv() {
        // A positive week value shows repeat days, with 127 giving the everyday text; any other
        // value shows a single date and time instead.
        if (eventClock.getWeek() > 0) {
            if (eventClock.getWeek() == 127) {
                tv_week.setText(R.string.clock_text_everyday);
            } else {
                // Each set day adds a space before its short name, so the text always starts with
                // a space.
                StringBuffer buffer = new StringBuffer()
                        .append(eventClock.isSun() ? " " + getString(R.string.week_sun_easy) : "")
                        .append(eventClock.isMon() ? " " + getString(R.string.week_mon_easy) : "")
                        .append(eventClock.isTues() ? " " + getString(R.string.week_tues_easy) : "")
                        .append(eventClock.isWed() ? " " + getString(R.string.week_wed_easy) : "")
                        .append(eventClock.isThur() ? " " + getString(R.string.week_thur_easy) : "")
                        .append(eventClock.isFri() ? " " + getString(R.string.week_fri_easy) : "")
                        .append(eventClock.isSat() ? " " + getString(R.string.week_sat_easy) : "");
                tv_week.setText(buffer.toString());
            }
        } else {
            //判断是否为24小时制
              if (getBleSP().getTime() ==0){
                   tv_week.setText(eventClock.getClockDate());
             }else {
                   try {
                       long time = eventClock.getClockTimeLong();
                       // The HH pattern gives the 24-hour hour, so 14 picks the pm string and 09
                       // the am string, while the hh pattern below prints 02 or 09.
                       String pmAM = getString(StringUtil.orInt(new SimpleDateFormat("HH").format(time))
                               >= 12 ? R.string.time_pm : R.string.time_am);
                       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                       // For a zh language resource the marker goes between date and time by
                       // replacing the single space; otherwise it follows the time.
                       if (getString(R.string.lang).contains("zh")) {
                           tv_week
                                   .setText(sdf.format(time).replace(" ", " " + pmAM + " "));
                       } else {
                           tv_week
                                   .setText(String.format("%s %s", sdf.format(time), pmAM));
                       }
                   } catch (Exception e) {
                       // Any failure reading or formatting the time falls back to the plain date
                       // text.
                       tv_week.setText(eventClock.getClockDate());
                   }
           }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_event:
                eventDialog.show(eventClock.getEvent());
                break;
            case R.id.lin_week:
                weekDialog.show(eventClock);
                break;
            case R.id.title_right:
                isSave=true;
                // Bands with event reminders get commands for this one slot, indexed by its place
                // in list. Others get the whole list again, counted in size so onEvent can tell
                // when every command was acknowledged.
                if (deviceEvent.getBleBase().isEvent_reminders()){
                    int id=list.getList().indexOf(eventClock);
                    // A clock not found in list gets the next index, the current list size.
                    if (id<0){
                        id=list.getList().size();
                    }
                    for (byte[] cmd : BleCmd.setNewEventAlarm(id, eventClock)) {
                        ServiceCommand.send(this, deviceEvent.getBleBase(),cmd);
                    }
                }else {
                    // Saving switches the clock on even if it was off.
                    eventClock.setClockOnOFF(true);
                    LogUtils.e("ClockTime="+eventClock.getClockDate());
                    ArrayList<byte[]> setup = BleCmd.setEventClockList(list);
                    size = setup.size();
                    successSize = 0;
                    for (byte[] cmd : setup) {
                        ServiceCommand.send(this, deviceEvent.getBleBase(), cmd);
                    }
                }
                dialog.show();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
            if (event == null) return;
            if (event instanceof ChangesDeviceEvent) {
                deviceEvent.getBleStatus().getState();
            } else if (event instanceof DeviceActionEvent) {
                DeviceActionEvent bean = (DeviceActionEvent) event;
                // Action events are ignored unless a save from this screen is pending, which also
                // drops a stale sticky event delivered at registration.
                if (!isSave){
                    return;
                }
                switch (bean.getState()) {
                    case BleParseType.EventClockSuccess://设置成功
                        LogUtils.e("successSize=" + successSize);
                        LogUtils.e("size=" + size);
                        // Finishes on the size-th success: with size 3, replies one and two raise
                        // successSize to 1 and 2, and the third sees 2 >= 2. With size 0, as when
                        // only single-slot commands were sent, the first success finishes.
                        if (successSize >= size - 1) {
                            isChange = false;
                            isSave = false;
                            // The edited list replaces the stored one before result 101 is
                            // returned, and EventClockActivity reads it back from storage.
                            getBleSP().setEventClockList(list);
                            getMyApplication().setSave(true);
                            dialog.cancel();
                            Intent intent = new Intent();
                            intent.putExtra(isSaveName, true);
                            setResult(101, intent);
                            myfinish();
                        } else {
                            successSize++;
                        }
                        break;
                    case BleParseType.EventClockFailure://设置失败
                        // On failure the screen stays open with the edits kept, so the user can
                        // save again.
                        isSave=false;
                        MyToast().show(R.string.hint_save_fail);
                        dialog.cancel();
                        break;
                }
            }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no events reach a finished activity.
        EventTool.unregister(this);
    }
}
