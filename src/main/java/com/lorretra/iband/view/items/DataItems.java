/*
 * A vertical LinearLayout that inflates item_data into itself and shows a title above a value,
 * with the value drawn in one of two colours.
 */
package com.lorretra.iband.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorretra.iband.R;

/**
 * 数据条目: a title over its value.
 */
public class DataItems extends LinearLayout {
    private final TextView tv_title;
    private final TextView tv_data;

    public DataItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this as root with attachToRoot true puts the inflated views inside this layout,
        // so the findViewById calls below find them; they must run after this line.
        LayoutInflater.from(context).inflate(R.layout.item_data, this, true);
        tv_title = findViewById(R.id.tv_title);
        tv_data = findViewById(R.id.tv_data);
    }

    public void setItemData(String title, String data) {
        // The two-argument form always uses the accent colour.
        setItemData(title, data, true);
    }

    /** highlight shows the value in the accent colour, else in the plain text colour */
    public void setItemData(String title, String data, boolean highlight) {
        tv_title.setText(title);
        tv_data.setText(data);
        tv_data.setTextColor(ContextCompat.getColor(getContext(), highlight ? R.color.success_bg : R.color.text_color));
    }
}
