package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.push.EventLog;
import com.welvaren.utils.Ut;

/**
 * 统计事件：写日志，并可记入本地事件轨迹（EventLog）.
 */
public class StatsTracker {

    /**
     * @param eventId 事件 id
     * @param desc    说明
     * @param info    附带信息
     * @param keep    是否记入本地事件轨迹
     */
    public static void reportEvent(Context context, String eventId, String desc, String info, boolean keep) {
        Ut.base_i("StatsTracker", eventId + " " + desc + " " + info);
        if (keep) {
            EventLog.logEvent(context, eventId, desc, info);
        }
    }
}
