/*
 * Holds one sent-traffic stats object and any number of received ones for a user and channel, and
 * serializes them for the cycle reporter.
 */
package com.netease.nrtc.stats.traffic;

import com.netease.nrtc.stats.RTCStats;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray;
import unnamed.JsonObject;

public class TrafficStatsEvent extends AbsEvent {

    private List<RTCStats> rxStats = new ArrayList<>();
    private RTCStats txStats;
    private long uid;
    private long cid;

    public TrafficStatsEvent(long cid, long uid, RTCStats tx) {
        this.cid = cid;
        this.uid = uid;
        this.txStats = tx;
    }

    /**
     * Entries are appended in call order; null is accepted here and skipped when serializing.
     */
    public void addRxStats(RTCStats rxStats) {
        this.rxStats.add(rxStats);
    }

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void extraJson(JsonObject jsonObject) {
        // tx is omitted when null, while rx is always written, as an empty array if no entries
        // were added.
        if (txStats != null) {
            jsonObject.put("tx", txStats.toJson());
        }

        JsonArray rx = new JsonArray();
        for (RTCStats rxItem : rxStats) {
            if (rxItem != null) {
                rx.put(rxItem.toJson());
            }
        }
        jsonObject.put("rx", rx);
        jsonObject.put("uid", uid);
        jsonObject.put("cid", cid);
    }
}
