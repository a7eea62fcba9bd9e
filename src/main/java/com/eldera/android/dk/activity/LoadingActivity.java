/*
 * Shows a fixed splash screen for three seconds, then opens MainActivity and finishes itself. A
 * java.util.Timer drives the switch, and onDestroy cancels that timer, so leaving early stops the
 * pending switch.
 */
package com.eldera.android.dk.activity;

import android.view.KeyEvent;
import android.view.View;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivity {

    private Timer timer;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        startAnimator();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void startAnimator(){
        timer = new Timer();
        // The task runs on the Timer's background thread, not the main thread, 3000 ms after the
        // activity's layout is set up.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startAnimActivity(MainActivity.class,null,null);
                LoadingActivity.this.finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means that, if the activity is destroyed before the three seconds pass,
        // MainActivity is never started from here.
        timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
