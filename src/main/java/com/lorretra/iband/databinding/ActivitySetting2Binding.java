/*
 * Ties the views of the activity_setting_2 layout to typed, non-null fields so callers reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which hand the new root to bind, or passes a root it has already inflated
 * straight to bind. bind looks up each required id in a fixed order, stops at the first one that
 * is absent and throws with that id's resource name. Only when every id is found does the private
 * constructor run. An instance holds no state beyond the view references and the root returned by
 * getRoot.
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
 * Holds one final reference per required view of the layout. The constructor is private, so every
 * instance comes from bind and therefore carries non-null references.
 */
public final class ActivitySetting2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is typed as LinearLayout because bind casts the
     * incoming root to that type.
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
     * Each MenuItems field from here through menuWrist matches one menu_* id looked up in bind.
     * Adding a row to the layout needs a field, a constructor parameter, an assignment and a
     * lookup step, with the constructor arguments kept in the same order.
     */
    @NonNull
    public final MenuItems menuAddressBook;

    @NonNull
    public final MenuItems menuAlert;

    @NonNull
    public final MenuItems menuBpTest;

    @NonNull
    public final MenuItems menuCamera;

    /**
     * menuCamera2 is bound to the id menu_camera_2; here the field name and the id spelling differ
     * by the underscore before the digit.
     */
    @NonNull
    public final MenuItems menuCamera2;

    @NonNull
    public final MenuItems menuCard;

    @NonNull
    public final MenuItems menuDeviceId;

    @NonNull
    public final MenuItems menuDoNotDisturb;

    @NonNull
    public final MenuItems menuFeedback;

    @NonNull
    public final MenuItems menuGluTest;

    @NonNull
    public final MenuItems menuHelp;

    @NonNull
    public final MenuItems menuHidTouch;

    @NonNull
    public final MenuItems menuHrTest;

    @NonNull
    public final MenuItems menuLight;

    @NonNull
    public final MenuItems menuMedia;

    @NonNull
    public final MenuItems menuMore;

    @NonNull
    public final MenuItems menuOtherApp;

    @NonNull
    public final MenuItems menuPurse;

    @NonNull
    public final MenuItems menuScreenSaver;

    @NonNull
    public final MenuItems menuTempTest;

    @NonNull
    public final MenuItems menuTest;

    @NonNull
    public final MenuItems menuUpdateFirm;

    @NonNull
    public final MenuItems menuUpdateSoft;

    @NonNull
    public final MenuItems menuWatchType;

    @NonNull
    public final MenuItems menuWrist;

    /**
     * Typed as LinearLayout. bind assigns the lookup of rl_menu_view to a LinearLayout variable,
     * so a different view type under that id throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final LinearLayout rlMenuView;

    @NonNull
    public final RelativeLayout rlUserInfo;

    @NonNull
    public final ScrollView svMenu;

    /**
     * tvFindWatch and tvMenuName use two different marquee types, MarqueeTextView2 and
     * MarqueeTextView. Each id must hold its matching class for the typed lookup in bind to
     * succeed.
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
     * Only bind calls this, and only after every lookup has returned non-null, so each field is
     * assigned a found view. The argument order must match the call in bind, because many
     * parameters share the type MenuItems and a swap would still compile.
     */
    private ActivitySetting2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivMenuIcon, @NonNull ImageView ivUserIcon,
            @NonNull LinearLayout linUserInfo, @NonNull MenuItems menuAddressBook,
            @NonNull MenuItems menuAlert, @NonNull MenuItems menuBpTest,
            @NonNull MenuItems menuCamera, @NonNull MenuItems menuCamera2,
            @NonNull MenuItems menuCard, @NonNull MenuItems menuDeviceId,
            @NonNull MenuItems menuDoNotDisturb, @NonNull MenuItems menuFeedback,
            @NonNull MenuItems menuGluTest, @NonNull MenuItems menuHelp,
            @NonNull MenuItems menuHidTouch, @NonNull MenuItems menuHrTest,
            @NonNull MenuItems menuLight, @NonNull MenuItems menuMedia, @NonNull MenuItems menuMore,
            @NonNull MenuItems menuOtherApp, @NonNull MenuItems menuPurse,
            @NonNull MenuItems menuScreenSaver, @NonNull MenuItems menuTempTest,
            @NonNull MenuItems menuTest, @NonNull MenuItems menuUpdateFirm,
            @NonNull MenuItems menuUpdateSoft, @NonNull MenuItems menuWatchType,
            @NonNull MenuItems menuWrist, @NonNull LinearLayout rlMenuView,
            @NonNull RelativeLayout rlUserInfo, @NonNull ScrollView svMenu,
            @NonNull MarqueeTextView2 tvFindWatch, @NonNull TextView tvHintName,
            @NonNull MarqueeTextView tvMenuName, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivMenuIcon = ivMenuIcon;
        this.ivUserIcon = ivUserIcon;
        this.linUserInfo = linUserInfo;
        this.menuAddressBook = menuAddressBook;
        this.menuAlert = menuAlert;
        this.menuBpTest = menuBpTest;
        this.menuCamera = menuCamera;
        this.menuCamera2 = menuCamera2;
        this.menuCard = menuCard;
        this.menuDeviceId = menuDeviceId;
        this.menuDoNotDisturb = menuDoNotDisturb;
        this.menuFeedback = menuFeedback;
        this.menuGluTest = menuGluTest;
        this.menuHelp = menuHelp;
        this.menuHidTouch = menuHidTouch;
        this.menuHrTest = menuHrTest;
        this.menuLight = menuLight;
        this.menuMedia = menuMedia;
        this.menuMore = menuMore;
        this.menuOtherApp = menuOtherApp;
        this.menuPurse = menuPurse;
        this.menuScreenSaver = menuScreenSaver;
        this.menuTempTest = menuTempTest;
        this.menuTest = menuTest;
        this.menuUpdateFirm = menuUpdateFirm;
        this.menuUpdateSoft = menuUpdateSoft;
        this.menuWatchType = menuWatchType;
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
     * Returns the root view that bind received, already cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching. The inflated root is returned detached and
        // without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent still supplies
        // layout params, and the call returns the layout's own root rather than the parent, which
        // is the view bind must receive.
        View root = inflater.inflate(R.layout.activity_setting_2, parent, false);
        // Attaching is done here instead, after inflation. A true attachToParent therefore needs a
        // non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind may throw if the inflated layout lacks a required id. When attachToParent was true,
        // the root has already been added to parent by then.
        return bind(root);
    }

    @NonNull
    public static ActivitySetting2Binding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that its last value survives a break and
        // names the view that was not found.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the first absent view. The
        // checks run in constructor order and stop at the first miss. For example, with
        // iv_menu_icon present and iv_user_icon absent, the break at the second step leaves id
        // equal to R.id.iv_user_icon and no later id is examined.
        missingId: {
            id = R.id.iv_menu_icon;
            // findViewById searches rootView and its descendants. The generic result is cast to
            // the variable's type on assignment, so a view of the wrong class under this id throws
            // ClassCastException instead of breaking out.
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

            id = R.id.menu_address_book;
            MenuItems menuAddressBook = rootView.findViewById(id);
            if (menuAddressBook == null) {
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

            id = R.id.menu_camera_2;
            MenuItems menuCamera2 = rootView.findViewById(id);
            if (menuCamera2 == null) {
                break missingId;
            }

            id = R.id.menu_card;
            MenuItems menuCard = rootView.findViewById(id);
            if (menuCard == null) {
                break missingId;
            }

            id = R.id.menu_device_id;
            MenuItems menuDeviceId = rootView.findViewById(id);
            if (menuDeviceId == null) {
                break missingId;
            }

            id = R.id.menu_do_not_disturb;
            MenuItems menuDoNotDisturb = rootView.findViewById(id);
            if (menuDoNotDisturb == null) {
                break missingId;
            }

            id = R.id.menu_feedback;
            MenuItems menuFeedback = rootView.findViewById(id);
            if (menuFeedback == null) {
                break missingId;
            }

            id = R.id.menu_glu_test;
            MenuItems menuGluTest = rootView.findViewById(id);
            if (menuGluTest == null) {
                break missingId;
            }

            id = R.id.menu_help;
            MenuItems menuHelp = rootView.findViewById(id);
            if (menuHelp == null) {
                break missingId;
            }

            id = R.id.menu_hid_touch;
            MenuItems menuHidTouch = rootView.findViewById(id);
            if (menuHidTouch == null) {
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

            id = R.id.menu_media;
            MenuItems menuMedia = rootView.findViewById(id);
            if (menuMedia == null) {
                break missingId;
            }

            id = R.id.menu_more;
            MenuItems menuMore = rootView.findViewById(id);
            if (menuMore == null) {
                break missingId;
            }

            id = R.id.menu_other_app;
            MenuItems menuOtherApp = rootView.findViewById(id);
            if (menuOtherApp == null) {
                break missingId;
            }

            id = R.id.menu_purse;
            MenuItems menuPurse = rootView.findViewById(id);
            if (menuPurse == null) {
                break missingId;
            }

            id = R.id.menu_screen_saver;
            MenuItems menuScreenSaver = rootView.findViewById(id);
            if (menuScreenSaver == null) {
                break missingId;
            }

            id = R.id.menu_temp_test;
            MenuItems menuTempTest = rootView.findViewById(id);
            if (menuTempTest == null) {
                break missingId;
            }

            id = R.id.menu_test;
            MenuItems menuTest = rootView.findViewById(id);
            if (menuTest == null) {
                break missingId;
            }

            id = R.id.menu_update_firm;
            MenuItems menuUpdateFirm = rootView.findViewById(id);
            if (menuUpdateFirm == null) {
                break missingId;
            }

            id = R.id.menu_update_soft;
            MenuItems menuUpdateSoft = rootView.findViewById(id);
            if (menuUpdateSoft == null) {
                break missingId;
            }

            id = R.id.menu_watch_type;
            MenuItems menuWatchType = rootView.findViewById(id);
            if (menuWatchType == null) {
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

            // Reached only when every lookup above returned non-null. The cast needs the layout's
            // root element to be a LinearLayout; otherwise a ClassCastException is thrown here
            // after all children were found.
            return new ActivitySetting2Binding((LinearLayout) rootView, ivMenuIcon, ivUserIcon,
                    linUserInfo, menuAddressBook, menuAlert, menuBpTest, menuCamera, menuCamera2,
                    menuCard, menuDeviceId, menuDoNotDisturb, menuFeedback, menuGluTest, menuHelp,
                    menuHidTouch, menuHrTest, menuLight, menuMedia, menuMore, menuOtherApp,
                    menuPurse, menuScreenSaver, menuTempTest, menuTest, menuUpdateFirm,
                    menuUpdateSoft, menuWatchType, menuWrist, rlMenuView, rlUserInfo, svMenu,
                    tvFindWatch, tvHintName, tvMenuName, tvUserName);
        }
        // Turns the numeric id into its full resource name in the package:type/entry form, so the
        // exception message shows the id's text rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException when bind runs, rather than as a null
        // field found later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
