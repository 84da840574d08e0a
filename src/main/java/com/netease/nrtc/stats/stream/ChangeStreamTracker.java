/*
 * Gathers queued stream-change events into one JSON array, reported under the name changeStream
 * through the base class's conversion helper.
 */
package com.netease.nrtc.stats.stream;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import java.util.ArrayList;

public class ChangeStreamTracker extends AbsEventTracker {

    @Override
    public Object collectJson(ArrayList<AbsEvent> arrayList) {
        return convertEventToJsonArray(arrayList);
    }

    @Override
    public String eventName() {
        return "changeStream";
    }
}
