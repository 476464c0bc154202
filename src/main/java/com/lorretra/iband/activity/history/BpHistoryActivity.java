/*
 * Lists the stored blood pressure readings as text rows in a list that has an empty view.
 * Subclasses change the title through titleRes and the rows through rows, and onCreate uses both.
 */
package com.lorretra.iband.activity.history;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorretra.iband.R;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.IbandDB;

import java.util.ArrayList;

/**
 * 血压历史, newest first
 */
public class BpHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setTitleBar(getString(titleRes()), true);
        ListView lv_history = $(R.id.lv_history);
        lv_history.setEmptyView($(R.id.tv_empty));
        // The empty view shows when rows returns no entries. Each row is the history_bp string
        // filled with date, high and low pressure, in the order getBpList returns them.
        lv_history.setAdapter(new ArrayAdapter<>(this, R.layout.item_history, rows()));
    }

    protected int titleRes() {
        return R.string.title_bp_history;
    }

    /** 列表每行的文字 */
    protected ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        for (BpModel bp : IbandDB.getInstance().getBpList()) {
            rows.add(getString(R.string.history_bp, bp.getBpDate(), bp.getBpHp(), bp.getBpLp()));
        }
        return rows;
    }
}
