/*
 * Gathers queued first-frame events into one JSON array, reported under the name recvFirstFrame
 * through the base class's conversion helper.
 */
package com.netease.nrtc.stats.recv;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import java.util.ArrayList;

public class RecvFirstFrameTracker extends AbsEventTracker {

    @Override
    public Object collectJson(ArrayList<AbsEvent> arrayList) {
        return convertEventToJsonArray(arrayList);
    }

    @Override
    public String eventName() {
        return "recvFirstFrame";
    }
}
