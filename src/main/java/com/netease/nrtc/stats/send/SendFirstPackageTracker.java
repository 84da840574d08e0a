/*
 * Gathers queued send-side first-package events into one JSON array, reported under the name
 * sendFirstPackage through the base class's conversion helper.
 */
package com.netease.nrtc.stats.send;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import java.util.ArrayList;

public class SendFirstPackageTracker extends AbsEventTracker {
    @Override
    public Object collectJson(ArrayList<AbsEvent> arrayList) {
        return convertEventToJsonArray(arrayList);
    }

    @Override
    public String eventName() {
        return "sendFirstPackage";
    }
}
