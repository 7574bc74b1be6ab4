/*
 * Keeps one application Context in a static field that init sets.
 */
package com.welvaren.sdk.base.login.ui.task;

import android.content.Context;

/**
 * 后台任务使用的应用 Context.
 */
public class TaskContext {
    static Context context;

    public static void init(Context ctx) {
        // Each call replaces the stored context with the application context of ctx, not ctx
        // itself.
        context = ctx.getApplicationContext();
    }
}
