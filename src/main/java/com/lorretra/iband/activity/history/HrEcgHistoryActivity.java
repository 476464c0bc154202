/*
 * Reuses the blood pressure history screen's layout and list setup, and overrides only the title
 * and the row text so that they show the stored ECG heart rate records.
 */
package com.lorretra.iband.activity.history;

import com.lorretra.iband.R;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;
import com.lorretra.manridyblelib.msql.IbandDB;

import java.util.ArrayList;

/**
 * 心电心率历史, newest first: the blood pressure history's screen with the ECG readings.
 */
public class HrEcgHistoryActivity extends BpHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.title_ecg_history;
    }

    @Override
    protected ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        for (EcgHeartModel heart : IbandDB.getInstance().getEcgHeartList()) {
            // Arguments go in the order date, average, minimum, maximum, so history_ecg's
            // placeholders must follow that order.
            rows.add(getString(R.string.history_ecg, heart.getDate(), heart.getHeartRateAvg(),
                    heart.getHeartRateMin(), heart.getHeartRateMax()));
        }
        return rows;
    }
}
