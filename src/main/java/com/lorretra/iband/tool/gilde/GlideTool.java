/*
 * Loads a drawable resource into an image view through Glide, tied to the given context's
 * lifecycle.
 */
package com.lorretra.iband.tool.gilde;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideTool {

    public static void load(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
