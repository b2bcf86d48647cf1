/*
 * Shows the splash layout with no title bar and, after three seconds, opens LoginActivity and
 * closes itself, unless the screen is already finishing.
 */
package com.wellaro.ui;

import android.content.Intent;
import android.os.Bundle;

import com.base.BaseFragmentActivity;
import com.utils.Constants;
import com.zensatec.copborn.R;

import common.AppActivityManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动登录页面
 */
public class LogoSplashActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        TITLE_TYPE = Constants.TITLE_NONE;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winwin_logo_splash_activity);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The task runs on the Timer's thread; the check skips navigation if the user has
                // already left the splash screen.
                if (!isFinishing()) {
                    Intent intent = new Intent(LogoSplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    AppActivityManager.getAppManager().finishActivity();
                }
                // 只执行一次，结束计时线程
                timer.cancel();
            }
        }, 1000 * 3);

    }

}
