/*
 * Base for pages. It gives view lookup and click helpers over a given root view, an empty onClick
 * for subclasses to override, and navigation and application access through the host activity.
 */
package com.lorretra.iband.tool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorretra.iband.application.MyApplication;

/**
 * 页面基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public View $(View view, int id) {
        return view.findViewById(id);
    }

    public View $onClick(View view, int id) {
        View v = view.findViewById(id);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

    public Activity getAct() {
        return getActivity();
    }

    public void GoToActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public MyApplication getMyApplication() {
        // Needs the fragment to be attached; before attach or after detach, getActivity is null
        // and this throws.
        return (MyApplication) getActivity().getApplication();
    }
}
