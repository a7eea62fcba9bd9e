package com.eldera.android.dk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * One shared instance keeps the activities passed to addActivity in a stack, with the latest on
 * top.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
