/*
 * Binds the views of the activity_setting layout to typed final fields, using the same entry
 * points as the activity_setting_2 binding. Two inflate overloads feed bind, and bind itself
 * accepts a root inflated elsewhere. bind checks each required id in turn and, at the first absent
 * one, throws a NullPointerException carrying that id's resource name, so a returned instance
 * never has a null field. Its menu rows differ from the other settings binding, adding entries
 * such as about, clean, find, reset, time, time zone and unit.
 */
package com.lorretra.iband.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretra.iband.R;
import com.lorretra.iband.view.MarqueeTextView;
import com.lorretra.iband.view.MarqueeTextView2;
import com.lorretra.iband.view.items.MenuItems;

/**
 * Instances hold only view references and the root, and none of the fields change after the
 * private constructor has run.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout to fill it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMenuIcon;

    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final LinearLayout linUserInfo;

    /**
     * Every MenuItems field from menuAbout to menuWrist has a matching menu_* id. The lookups in
     * bind follow the same alphabetical order of ids as the fields and constructor parameters.
     */
    @NonNull
    public final MenuItems menuAbout;

    @NonNull
    public final MenuItems menuAlert;

    @NonNull
    public final MenuItems menuBpTest;

    @NonNull
    public final MenuItems menuCamera;

    @NonNull
    public final MenuItems menuClean;

    @NonNull
    public final MenuItems menuDoNotDisturb;

    @NonNull
    public final MenuItems menuFind;

    @NonNull
    public final MenuItems menuHrTest;

    @NonNull
    public final MenuItems menuLight;

    /**
     * menuLightTime and menuTimeZone bind to menu_light_time and menu_time_zone. These are
     * separate ids from menu_light and menu_time, so each pair needs two distinct views in the
     * layout.
     */
    @NonNull
    public final MenuItems menuLightTime;

    @NonNull
    public final MenuItems menuReset;

    @NonNull
    public final MenuItems menuScreen;

    @NonNull
    public final MenuItems menuTarget;

    @NonNull
    public final MenuItems menuTime;

    @NonNull
    public final MenuItems menuTimeZone;

    @NonNull
    public final MenuItems menuUnit;

    @NonNull
    public final MenuItems menuView;

    @NonNull
    public final MenuItems menuWatchType;

    @NonNull
    public final MenuItems menuWechat;

    @NonNull
    public final MenuItems menuWrist;

    /**
     * Held as a LinearLayout, so the view under rl_menu_view must be one for bind's typed
     * assignment to succeed.
     */
    @NonNull
    public final LinearLayout rlMenuView;

    @NonNull
    public final RelativeLayout rlUserInfo;

    @NonNull
    public final ScrollView svMenu;

    /**
     * tvFindWatch is a MarqueeTextView2 while tvMenuName is a MarqueeTextView. The lookups in bind
     * require exactly these classes under tv_find_watch and tv_menu_name.
     */
    @NonNull
    public final MarqueeTextView2 tvFindWatch;

    @NonNull
    public final TextView tvHintName;

    @NonNull
    public final MarqueeTextView tvMenuName;

    @NonNull
    public final TextView tvUserName;

    /**
     * Called from bind alone, and only with views already found. Since twenty of the parameters
     * are MenuItems, the positional order of the call in bind is the only thing tying each view to
     * its field.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuIcon,
            @NonNull ImageView ivUserIcon, @NonNull LinearLayout linUserInfo,
            @NonNull MenuItems menuAbout, @NonNull MenuItems menuAlert,
            @NonNull MenuItems menuBpTest, @NonNull MenuItems menuCamera,
            @NonNull MenuItems menuClean, @NonNull MenuItems menuDoNotDisturb,
            @NonNull MenuItems menuFind, @NonNull MenuItems menuHrTest, @NonNull MenuItems menuLight,
            @NonNull MenuItems menuLightTime, @NonNull MenuItems menuReset,
            @NonNull MenuItems menuScreen, @NonNull MenuItems menuTarget, @NonNull MenuItems menuTime,
            @NonNull MenuItems menuTimeZone, @NonNull MenuItems menuUnit, @NonNull MenuItems menuView,
            @NonNull MenuItems menuWatchType, @NonNull MenuItems menuWechat,
            @NonNull MenuItems menuWrist, @NonNull LinearLayout rlMenuView,
            @NonNull RelativeLayout rlUserInfo, @NonNull ScrollView svMenu,
            @NonNull MarqueeTextView2 tvFindWatch, @NonNull TextView tvHintName,
            @NonNull MarqueeTextView tvMenuName, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivMenuIcon = ivMenuIcon;
        this.ivUserIcon = ivUserIcon;
        this.linUserInfo = linUserInfo;
        this.menuAbout = menuAbout;
        this.menuAlert = menuAlert;
        this.menuBpTest = menuBpTest;
        this.menuCamera = menuCamera;
        this.menuClean = menuClean;
        this.menuDoNotDisturb = menuDoNotDisturb;
        this.menuFind = menuFind;
        this.menuHrTest = menuHrTest;
        this.menuLight = menuLight;
        this.menuLightTime = menuLightTime;
        this.menuReset = menuReset;
        this.menuScreen = menuScreen;
        this.menuTarget = menuTarget;
        this.menuTime = menuTime;
        this.menuTimeZone = menuTimeZone;
        this.menuUnit = menuUnit;
        this.menuView = menuView;
        this.menuWatchType = menuWatchType;
        this.menuWechat = menuWechat;
        this.menuWrist = menuWrist;
        this.rlMenuView = rlMenuView;
        this.rlUserInfo = rlUserInfo;
        this.svMenu = svMenu;
        this.tvFindWatch = tvFindWatch;
        this.tvHintName = tvHintName;
        this.tvMenuName = tvMenuName;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the LinearLayout that bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the caller to add the returned root
        // wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's root, which bind needs,
        // instead of returning parent. A non-null parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // When this flag is true, parent must be non-null, because it receives the root through
        // addView before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing id throws from bind, and by then the root may already be in parent.
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Holds the id of the current step so that, after a break out of the block, it names the
        // view that failed.
        int id;
        // Lookups run in the constructor's order, and the first null breaks out. For example, if
        // menu_clean is absent, id is R.id.menu_clean at the break, and the ids after it, from
        // menu_do_not_disturb onward, are not checked.
        missingId: {
            id = R.id.iv_menu_icon;
            // A view found under this id but of another class fails on the implicit cast with
            // ClassCastException, not through the missing-id path.
            ImageView ivMenuIcon = rootView.findViewById(id);
            if (ivMenuIcon == null) {
                break missingId;
            }

            id = R.id.iv_user_icon;
            ImageView ivUserIcon = rootView.findViewById(id);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.lin_user_info;
            LinearLayout linUserInfo = rootView.findViewById(id);
            if (linUserInfo == null) {
                break missingId;
            }

            id = R.id.menu_about;
            MenuItems menuAbout = rootView.findViewById(id);
            if (menuAbout == null) {
                break missingId;
            }

            id = R.id.menu_alert;
            MenuItems menuAlert = rootView.findViewById(id);
            if (menuAlert == null) {
                break missingId;
            }

            id = R.id.menu_bp_test;
            MenuItems menuBpTest = rootView.findViewById(id);
            if (menuBpTest == null) {
                break missingId;
            }

            id = R.id.menu_camera;
            MenuItems menuCamera = rootView.findViewById(id);
            if (menuCamera == null) {
                break missingId;
            }

            id = R.id.menu_clean;
            MenuItems menuClean = rootView.findViewById(id);
            if (menuClean == null) {
                break missingId;
            }

            id = R.id.menu_do_not_disturb;
            MenuItems menuDoNotDisturb = rootView.findViewById(id);
            if (menuDoNotDisturb == null) {
                break missingId;
            }

            id = R.id.menu_find;
            MenuItems menuFind = rootView.findViewById(id);
            if (menuFind == null) {
                break missingId;
            }

            id = R.id.menu_hr_test;
            MenuItems menuHrTest = rootView.findViewById(id);
            if (menuHrTest == null) {
                break missingId;
            }

            id = R.id.menu_light;
            MenuItems menuLight = rootView.findViewById(id);
            if (menuLight == null) {
                break missingId;
            }

            id = R.id.menu_light_time;
            MenuItems menuLightTime = rootView.findViewById(id);
            if (menuLightTime == null) {
                break missingId;
            }

            id = R.id.menu_reset;
            MenuItems menuReset = rootView.findViewById(id);
            if (menuReset == null) {
                break missingId;
            }

            id = R.id.menu_screen;
            MenuItems menuScreen = rootView.findViewById(id);
            if (menuScreen == null) {
                break missingId;
            }

            id = R.id.menu_target;
            MenuItems menuTarget = rootView.findViewById(id);
            if (menuTarget == null) {
                break missingId;
            }

            id = R.id.menu_time;
            MenuItems menuTime = rootView.findViewById(id);
            if (menuTime == null) {
                break missingId;
            }

            id = R.id.menu_time_zone;
            MenuItems menuTimeZone = rootView.findViewById(id);
            if (menuTimeZone == null) {
                break missingId;
            }

            id = R.id.menu_unit;
            MenuItems menuUnit = rootView.findViewById(id);
            if (menuUnit == null) {
                break missingId;
            }

            id = R.id.menu_view;
            MenuItems menuView = rootView.findViewById(id);
            if (menuView == null) {
                break missingId;
            }

            id = R.id.menu_watch_type;
            MenuItems menuWatchType = rootView.findViewById(id);
            if (menuWatchType == null) {
                break missingId;
            }

            id = R.id.menu_wechat;
            MenuItems menuWechat = rootView.findViewById(id);
            if (menuWechat == null) {
                break missingId;
            }

            id = R.id.menu_wrist;
            MenuItems menuWrist = rootView.findViewById(id);
            if (menuWrist == null) {
                break missingId;
            }

            id = R.id.rl_menu_view;
            LinearLayout rlMenuView = rootView.findViewById(id);
            if (rlMenuView == null) {
                break missingId;
            }

            id = R.id.rl_user_info;
            RelativeLayout rlUserInfo = rootView.findViewById(id);
            if (rlUserInfo == null) {
                break missingId;
            }

            id = R.id.sv_menu;
            ScrollView svMenu = rootView.findViewById(id);
            if (svMenu == null) {
                break missingId;
            }

            id = R.id.tv_find_watch;
            MarqueeTextView2 tvFindWatch = rootView.findViewById(id);
            if (tvFindWatch == null) {
                break missingId;
            }

            id = R.id.tv_hint_name;
            TextView tvHintName = rootView.findViewById(id);
            if (tvHintName == null) {
                break missingId;
            }

            id = R.id.tv_menu_name;
            MarqueeTextView tvMenuName = rootView.findViewById(id);
            if (tvMenuName == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // All thirty lookups succeeded to reach this point. The root itself must still be a
            // LinearLayout for this cast to succeed.
            return new ActivitySettingBinding((LinearLayout) rootView, ivMenuIcon, ivUserIcon,
                    linUserInfo, menuAbout, menuAlert, menuBpTest, menuCamera, menuClean,
                    menuDoNotDisturb, menuFind, menuHrTest, menuLight, menuLightTime, menuReset,
                    menuScreen, menuTarget, menuTime, menuTimeZone, menuUnit, menuView,
                    menuWatchType, menuWechat, menuWrist, rlMenuView, rlUserInfo, svMenu,
                    tvFindWatch, tvHintName, tvMenuName, tvUserName);
        }
        // getResourceName gives the package:type/entry form of id; in the example above, the name
        // ends in id/menu_clean.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is raised at once, so a binding with a null field is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
