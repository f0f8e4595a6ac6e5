package com.ll.llgame.view.activity;

import android.os.Bundle;

import com.ll.llgame.R;

/**
 * The launcher screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
