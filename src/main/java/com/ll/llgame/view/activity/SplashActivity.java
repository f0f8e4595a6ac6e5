/*
 * Shows the splash layout, starts the main screen and finishes at once, so the splash does not
 * remain on the back stack.
 */
package com.ll.llgame.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.activity.LLMainActivity;

/**
 * The launcher screen: opens the main screen and finishes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(this, LLMainActivity.class));
        finish();
    }
}
