/*
 * Gathers queued first-package events into one JSON array, reported under the name
 * recvFirstPackage through the base class's conversion helper.
 */
package com.netease.nrtc.stats.recv;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import java.util.ArrayList;

public class RecvFirstPackageTracker extends AbsEventTracker {


    @Override
    public Object collectJson(ArrayList<AbsEvent> arrayList) {
        return convertEventToJsonArray(arrayList);
    }

    @Override
    public String eventName() {
        return "recvFirstPackage";
    }
}
