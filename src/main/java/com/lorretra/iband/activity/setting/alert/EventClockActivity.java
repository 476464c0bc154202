/*
 * Shows the stored event alarm list and lets the user add, edit, change and delete alarms, keeping
 * the list in app storage and on the band. Tapping a row or the add footer opens
 * EditEventClockActivity with the list as JSON and request 101, and a saved result reloads the
 * list from storage. Bands with event reminders get per-alarm set and delete commands and are
 * asked for their full list, whose reply replaces the stored one. The title save button always
 * sends the whole list, and onEvent counts its success replies in size and successSize.
 */
package com.lorretra.iband.activity.setting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorretra.iband.R;
import com.lorretra.iband.adapter.EventClockAdapter;
import com.lorretra.iband.dialog.DelDialog;
import com.lorretra.iband.dialog.WaitDialog;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.iband.tool.LogUtils;
import com.lorretra.iband.view.SpaceItemDecoration;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 事件闹钟主界面
 */
public class EventClockActivity extends BaseActivity {
    private int size = 0;
    private int successSize = 0;
    /**
     * delPosition and delMenuBridge hold the swiped row between the menu tap and the delete
     * confirmation.
     */
    private int delPosition=0;
    private  Gson gson = new Gson();
    private DelDialog delDialog;
    private SwipeRecyclerView srv;
    private EventClockAdapter adapter;
    private View footerView;
    private SwipeMenuBridge delMenuBridge;
    private ChangesDeviceEvent deviceEvent;
    private WaitDialog dialog;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_clock);
        setTitleBar(getString(R.string.title_clock),true,this,getString(R.string.hint_save));
        initView();
        EventTool.register(this);
    }

    private void initView() {
        deviceEvent = getMyApplication().getDeviceEvent();
        // Devices with event reminders are asked for their full alarm list. isSave is set so the
        // reply (EventClockGetAllSuccess) passes the guard in onEvent().
        if (deviceEvent.getBleBase().isEvent_reminders()){
            isSave=true;
            ServiceCommand.send(this, deviceEvent.getBleBase(),BleCmd.getNewAlarmAll());
        }
        dialog = new WaitDialog(this);
        srv = $(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        srv.addItemDecoration(new SpaceItemDecoration(3));
        srv.setSwipeMenuCreator(mSwipeMenuCreator);
        srv.setOnItemClickListener(onItemClickListener);
        srv.setOnItemMenuClickListener(onItemMenuClickListener);

        // Inflated without a parent; its id is set to ll_view so its clicks reach the ll_view case
        // in onClick.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_event_clock_add, null);
        footerView.setId(R.id.ll_view);
        footerView.setOnClickListener(this);

        adapter = new EventClockAdapter(this);
        // Called by the adapter with a row's position and clock. Event-reminder bands get commands
        // for that slot alone; others get the whole adapter list, with size and successSize reset
        // for counting.
        adapter.setListener((position, eventClock)->{
            isSave = true;
            if (deviceEvent.getBleBase().isEvent_reminders()){
                for (byte[] cmd : BleCmd.setNewEventAlarm(position, eventClock)) {
                    ServiceCommand.send(this, deviceEvent.getBleBase(), cmd);
                }
            }else {
                ArrayList<byte[]> setup = BleCmd.setEventClockList(adapter.getList());
                size = setup.size();
                successSize = 0;
                for (byte[] cmd : setup) {
                    ServiceCommand.send(this, deviceEvent.getBleBase(), cmd);
                }
            }
            dialog.show();
        });
        srv.setAdapter(adapter);
        // Stored alarms are shown first, and the footer is hidden at 5 or more, so no more can be
        // added from here.
        if (getBleSP().getEventClockList()!=null){
            adapter.setList( getBleSP().getEventClockList());
            if (getBleSP().getEventClockList().getList().size()>=5){
                footerView.setVisibility(View.GONE);
            }
        }
        delDialog = new DelDialog(this);
        // On confirm the row is removed locally and the add footer is shown again. Event-reminder
        // bands then get a delete for that index and a fresh full-list read, whose reply replaces
        // the list; other bands are updated only by the title save.
        delDialog.setListener(() -> {
            if (delMenuBridge != null) {
                delMenuBridge.closeMenu();
                adapter.removeItem(delPosition);
                // Opened with eight or more clocks, the add row was never attached.
                if (srv.getFooterCount() == 0) srv.addFooterView(footerView);
                footerView.setVisibility(View.VISIBLE);
                if (deviceEvent.getBleBase().isEvent_reminders()){
                    ServiceCommand.send(this, deviceEvent.getBleBase(),BleCmd.deleteEventClock(delPosition));
                    // isSave lets the list reply through the guard in onEvent.
                    isSave=true;
                    ServiceCommand.send(this, deviceEvent.getBleBase(),BleCmd.getNewAlarmAll());
                }
            }
        });
        // The footer is attached only when fewer than 8 clocks are loaded at creation.
        if (adapter.getList().getList().size()<8){
            srv.addFooterView(footerView);
        }
    }

    /**
     * 侧滑菜单
     */
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            // Each row gets a single delete item on the right, sized from the dp_60 and dp_80
            // dimension resources.
            int width = (int) getResources().getDimension(R.dimen.dp_60);
            int height = (int) getResources().getDimension(R.dimen.dp_80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(EventClockActivity.this)
                    .setImage(R.mipmap.delete_view)
                    .setHeight(height)
                    .setWidth(width)
                    .setBackground(R.drawable.item_bg);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };


    OnItemMenuClickListener onItemMenuClickListener=new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The delete waits for the dialog, so the bridge and position are kept for its
            // listener.
            delMenuBridge = menuBridge;
            delPosition = position;
            delDialog.show();
        }
    };


    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // The editor gets the row index and a JSON copy of the whole list; its edits reach
            // this screen only through storage, when it returns a saved result.
            Intent intent = new Intent(EventClockActivity.this, EditEventClockActivity.class);
            intent.putExtra(EditEventClockActivity.IdName,position);
            intent.putExtra(EditEventClockActivity.jsonName,gson.toJson(adapter.getList()));
            startActivityForResult(intent,101);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_view:
                Intent intent = new Intent(this, EditEventClockActivity.class);
                // Index -1 makes the editor append a new clock to its copy.
                intent.putExtra(EditEventClockActivity.IdName,-1);
                intent.putExtra(EditEventClockActivity.jsonName,gson.toJson(adapter.getList()));
                startActivityForResult(intent,101);
                break;
            case R.id.title_right:
                isSave=true;
                // The title save sends the whole list on every band type and counts the commands
                // for onEvent.
                ArrayList<byte[]> setup = BleCmd.setEventClockList(adapter.getList());
                size = setup.size();
                successSize = 0;
                for (byte[] cmd : setup) {
                    ServiceCommand.send(this, deviceEvent.getBleBase(), cmd);
                }
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no replies reach a destroyed activity.
        EventTool.unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) return;
        if (event instanceof ChangesDeviceEvent) {
            deviceEvent.getBleStatus().getState();
        } else if (event instanceof DeviceActionEvent) {
            DeviceActionEvent bean = (DeviceActionEvent) event;
            // Action events are handled only while a save, delete or read is pending, and this
            // also covers a sticky event delivered on registration.
            if (!isSave){
                return;
            }
            switch (bean.getState()) {
                case BleParseType.EventClockSuccess://设置成功
                    LogUtils.e("successSize=" + successSize);
                    LogUtils.e("size=" + size);
                    // Completes on the size-th success: with size 2, the first reply raises
                    // successSize to 1, and the second sees 1 >= 1 and stores the list.
                    if (successSize >= size - 1) {
                        isChange = false;
                        isSave = false;
                        getBleSP().setEventClockList(adapter.getList());
                        MyToast().show(R.string.hint_save_success);
                        dialog.cancel();
                    } else {
                        successSize++;
                    }
                    break;
                case BleParseType.EventClockFailure://设置失败
                    isSave =false;
                    MyToast().show(R.string.hint_save_fail);
                    dialog.cancel();
                    break;
                case BleParseType.EventClockGetAllSuccess://读取到闹钟列表
                    isSave=false;
                    // The full-list reply carries JSON in getResult, and the parsed list
                    // overwrites both storage and the adapter.
                    EventClockList eventClockList =gson.fromJson((String)bean.getResult(), EventClockList.class);
                    getBleSP().setEventClockList(eventClockList);
                    adapter.setList(eventClockList);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the result code the editor sets after a successful save. The editor has already
        // stored the list, so it is reloaded from storage.
        if (resultCode==101&&data!=null){
            boolean issave=data.getBooleanExtra(EditEventClockActivity.isSaveName,false);
            if (issave){
                adapter.setList( getBleSP().getEventClockList());
                // The footer is only ever hidden here, at 5 or more clocks.
                if (adapter.getList().getList().size()>=5){
                    footerView.setVisibility(View.GONE);
                }
            }

        }
    }
}
