/*
 * Adds only a bottom gap below each item, given in dp and converted to pixels.
 */
package com.lorretra.iband.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距 (dp)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Truncated to whole pixels: 8 dp at density 1.5 gives 12 px.
        outRect.bottom = (int) (space * view.getResources().getDisplayMetrics().density);
    }
}
