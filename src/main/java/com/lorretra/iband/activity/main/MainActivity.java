/*
 * Hosts two pager pages, blood pressure and ECG, and routes device state to them. Each sticky
 * ChangesDeviceEvent goes to both pages, and it is replayed when a page's views are created. Page
 * commands and pull-to-refresh go through send, which refuses unless the latest event's state is
 * 4. A refresh started by onRefresh ends when an event's sync flag drops from true to false, and
 * that change also reloads the blood pressure page from the database.
 */
package com.lorretra.iband.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorretra.iband.R;
import com.lorretra.iband.activity.setting.alert.EventClockActivity;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.main.ServiceCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: the blood pressure and ECG pages, which it hands the device events and whose commands
 * it sends.
 */
public class MainActivity extends BaseActivity {
    private BpFragment bpFragment = new BpFragment();
    private EcgFragment ecgFragment = new EcgFragment();
    private ViewPager viewPager;
    /** a sync with the watch runs */
    private boolean sync = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after a recreation the fragment manager holds the pages
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter reuses fragments the manager already holds instead of calling
            // getItem. The fields must therefore point at the restored instances, or events and
            // commands would reach new instances that never get views.
            if (page instanceof BpFragment) bpFragment = (BpFragment) page;
            if (page instanceof EcgFragment) ecgFragment = (EcgFragment) page;
        }
        setContentView(R.layout.activity_main);
        setTitleBar(getString(R.string.app_name), false, this, getString(R.string.title_clock));
        viewPager = $(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? bpFragment : ecgFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one page gets a true hint: position 0 for blood pressure, 1 for ECG.
                bpFragment.setUserVisibleHint(position == 0);
                ecgFragment.setUserVisibleHint(position == 1);
            }
        });
        // The device event may come before a page has its views: each page gets the latest one
        // as soon as they exist.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Replays the stored event for every fragment view created, so a page whose views
                // appear after the event still gets it. Nothing happens before the first event.
                if (getMyApplication().getDeviceEvent() != null) onEvent(getMyApplication().getDeviceEvent());
            }
        }, false);
        // Registered last, since onEvent reads viewPager and both fragments.
        EventTool.register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            GoToActivity(EventClockActivity.class, false);
        }
    }

    /** 页面的测试按键: 720/721 start/stop BP, 173/172 start/stop ECG */
    public void MainClick(String code) {
        switch (code) {
            case "720":
                send(BleCmd.setBpTest(true));
                break;
            case "721":
                send(BleCmd.setBpTest(false));
                break;
            case "173":
                send(BleCmd.setEcgTest(true));
                break;
            case "172":
                send(BleCmd.setEcgTest(false));
                break;
        }
    }

    /** 下拉刷新: syncs the watch's own readings, both pages show the refresh until it ends. */
    public void onRefresh() {
        // On failure send has already shown the hint. Both refresh indicators are closed at once
        // because no sync will end them.
        if (!send(BleCmd.getSyncData())) {
            bpFragment.finishRefresh();
            ecgFragment.finishRefresh();
            return;
        }
        bpFragment.autoRefresh();
        ecgFragment.autoRefresh();
    }

    private boolean send(byte[] cmd) {
        ChangesDeviceEvent deviceEvent = getMyApplication().getDeviceEvent();
        // With no event yet, or at any state other than 4, the command is dropped and false is
        // returned.
        if (deviceEvent == null || deviceEvent.getBleStatus().getState() != 4) {
            MyToast().show(R.string.hint_not_connected);
            return false;
        }
        ServiceCommand.send(this, deviceEvent.getBleBase(), cmd);
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChangesDeviceEvent event) {
        bpFragment.upData(event);
        ecgFragment.upData(event);
        // At state 4 the blood pressure page's visible hint is set again from the current page,
        // provided its view exists.
        if (bpFragment.getView() != null && event.getBleStatus().getState() == 4) {
            bpFragment.setUserVisibleHint(viewPager.getCurrentItem() == 0);
        }
        // sync holds the previous event's flag, so this runs only on a true-to-false change. For
        // example, flags true, true, false end the refresh once, on the third event. upDB is
        // skipped when the page has no view.
        if (sync && !event.getBleStatus().isSync()) {
            bpFragment.finishRefresh();
            ecgFragment.finishRefresh();
            if (bpFragment.getView() != null) bpFragment.upDB();
        }
        sync = event.getBleStatus().isSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }
}
