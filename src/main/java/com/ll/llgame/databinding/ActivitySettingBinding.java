// Written by hand as the Android build's view binding would generate it for R.layout.activity_setting.
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.SettingItemView;

/**
 * View binding of {@code R.layout.activity_setting}: its root and the views with an id.
 */
public final class ActivitySettingBinding {

    /**
     * Root of the inflated layout; getRoot returns it.
     */
    private final LinearLayout rootView;

    /**
     * All eight view fields are non-null after bind, since bind throws before construction when
     * any one of them is absent.
     */
    public final GPGameTitleBar settingTitleBar;
    public final SettingItemView moreUpdate;
    public final SettingItemView moreAboutUs;
    public final SettingItemView settingServerHelp;
    public final SettingItemView settingChannelLayout;
    /**
     * The row, its label and its toggle are three separate ids, so each can be reached directly
     * without searching inside the row.
     */
    public final LinearLayout moreSwitchUrl;
    public final TextView moreSwitchUrlText;
    public final ToggleButton moreSwitchUrlTb;

    /**
     * Private, so an instance is built only by bind once every lookup has returned a view.
     */
    private ActivitySettingBinding(LinearLayout rootView, GPGameTitleBar settingTitleBar, SettingItemView moreUpdate, SettingItemView moreAboutUs, SettingItemView settingServerHelp, SettingItemView settingChannelLayout, LinearLayout moreSwitchUrl, TextView moreSwitchUrlText, ToggleButton moreSwitchUrlTb) {
        this.rootView = rootView;
        this.settingTitleBar = settingTitleBar;
        this.moreUpdate = moreUpdate;
        this.moreAboutUs = moreAboutUs;
        this.settingServerHelp = settingServerHelp;
        this.settingChannelLayout = settingChannelLayout;
        this.moreSwitchUrl = moreSwitchUrl;
        this.moreSwitchUrlText = moreSwitchUrlText;
        this.moreSwitchUrlTb = moreSwitchUrlTb;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not applied as LayoutParams
     * until a container adds it.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so inflate returns the layout's root; passing parent still lets
        // the root's layout attributes become LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the fixed order below. For example, a layout missing only more_switch_url_tb
     * passes seven checks and then throws naming more_switch_url_tb.
     */
    public static ActivitySettingBinding bind(View rootView) {
        int id;
        // The labelled block holds every lookup; break missingId leaves it with id set to the view
        // not found.
        missingId:
        {
            id = R.id.setting_title_bar;
            GPGameTitleBar settingTitleBar = rootView.findViewById(id);
            if (settingTitleBar == null) {
                break missingId;
            }
            id = R.id.more_update;
            SettingItemView moreUpdate = rootView.findViewById(id);
            if (moreUpdate == null) {
                break missingId;
            }
            id = R.id.more_about_us;
            SettingItemView moreAboutUs = rootView.findViewById(id);
            if (moreAboutUs == null) {
                break missingId;
            }
            id = R.id.setting_server_help;
            SettingItemView settingServerHelp = rootView.findViewById(id);
            if (settingServerHelp == null) {
                break missingId;
            }
            id = R.id.setting_channel_layout;
            SettingItemView settingChannelLayout = rootView.findViewById(id);
            if (settingChannelLayout == null) {
                break missingId;
            }
            id = R.id.more_switch_url;
            LinearLayout moreSwitchUrl = rootView.findViewById(id);
            if (moreSwitchUrl == null) {
                break missingId;
            }
            id = R.id.more_switch_url_text;
            TextView moreSwitchUrlText = rootView.findViewById(id);
            if (moreSwitchUrlText == null) {
                break missingId;
            }
            id = R.id.more_switch_url_tb;
            ToggleButton moreSwitchUrlTb = rootView.findViewById(id);
            if (moreSwitchUrlTb == null) {
                break missingId;
            }
            // Casting the root needs it to be a LinearLayout, else a ClassCastException is thrown
            // here.
            return new ActivitySettingBinding((LinearLayout) rootView, settingTitleBar, moreUpdate, moreAboutUs, settingServerHelp, settingChannelLayout, moreSwitchUrl, moreSwitchUrlText, moreSwitchUrlTb);
        }
        // getResourceName turns the failed id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces at once as this NullPointerException carrying the view's name,
        // never as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
