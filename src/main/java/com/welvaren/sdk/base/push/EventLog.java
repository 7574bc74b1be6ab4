/*
 * Keeps a running trail of events as one growing string in shared preferences. Each call reads the
 * whole current trail and appends a bracketed entry. The combined string is written back without
 * waiting for the commit, and the same key is read to return the trail.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.content.SharedPreferences;

public class EventLog
{
    private static String eventPrefName = "event";//保存事件的配置文件名字
    private static String eventsLogKey = "events_log";
    /**
     * 记录事件生产轨迹
     *
     * @param context
     *            Context
     * @param event
     *            事件分类名字
     * @param action
     *            行为
     * @param param
     *            参数
     */
    public static void logEvent(Context context, String event, String action, String param)
    {
        // A null context makes the call do nothing, and storage errors are printed and dropped, so
        // logging never throws to the caller.
        if (context == null)
        {
            return;
        }

        try
        {
            SharedPreferences preferences = context.getSharedPreferences(eventPrefName, Context.MODE_APPEND);
            SharedPreferences.Editor editor = preferences.edit();
            String oldvalue=getEventLog(context);
            String newTracker = "[" + event + ",";
            newTracker += action + ",";
            newTracker += param + "]";
            // Entries are joined with no separator. Logging ("push","click","7") to an empty trail
            // gives "[push,click,7]", and a null argument appears as the text "null".
            String newvalue=oldvalue+newTracker;
            editor.putString(eventsLogKey, newvalue);
            // 异步提交，不需要等到返回
            editor.apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 获取所有事件轨迹
     *
     * @param context
     *            Context
     * @return 缓存中上报的所有事件集合
     */
    public static String getEventLog(Context context)
    {
        // Returns an empty string when nothing has been logged yet.
        SharedPreferences preferences = context.getSharedPreferences(eventPrefName,Context.MODE_PRIVATE);
        return preferences.getString(eventsLogKey, "");
    }
}
