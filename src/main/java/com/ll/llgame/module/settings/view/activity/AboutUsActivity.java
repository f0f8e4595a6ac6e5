/*
 * Shows the about screen: sets its layout, titles the bar with about_us, lets the bar's left image
 * close the screen, and formats the app's version name into the about_us_version string.
 */
package com.ll.llgame.module.settings.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.AppContext;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        GPGameTitleBar titleBar = findViewById(R.id.about_us_title_bar);
        titleBar.setTitle(R.string.about_us);
        titleBar.setLeftImgOnClickListener(v -> finish());

        TextView version = findViewById(R.id.about_us_version);
        version.setText(getString(R.string.about_us_version, AppContext.getVersionName(this)));
    }
}
