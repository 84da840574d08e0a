/*
 * Records when the first frame of a pulled stream arrives, along with the delay since that stream
 * was requested, and reports it through the cycle reporter.
 */
package com.netease.nrtc.stats.recv;

import com.netease.nrtc.report.PullStartRecorder;
import com.netease.nrtc.engine.impl.EngineInfo;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import unnamed.JsonObject;

public class RecvFirstFrameEvent extends AbsEvent {

    /**
     * uid is read from EngineInfo when the event is created, not when it is reported.
     */
    private String uid = String.valueOf(EngineInfo.uid);
    private String cid;
    private String pullUid;
    private int type;
    private long time;
    private long duration = -1;

    public RecvFirstFrameEvent(long cid, long pullUid, int type) {
        this.cid = String.valueOf(cid);
        this.pullUid = String.valueOf(pullUid);
        this.type = type;
        this.time = System.currentTimeMillis();
        long streamRequestTime = PullStartRecorder.getInstance().getRequestTime(pullUid);
        // duration stays -1 when PullStartRecorder has no request time above 0 for this pullUid.
        // Otherwise, a request at 1000 ms and creation at 1250 ms give 250.
        if (streamRequestTime > 0) {
            duration = System.currentTimeMillis() - streamRequestTime;
        }
    }

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void extraJson(JsonObject jsonObject) {
        jsonObject.put("uid", uid);
        jsonObject.put("cid", cid);
        jsonObject.put("pull_uid", pullUid);
        jsonObject.put("type", type);
        jsonObject.put("time", time);
        jsonObject.put("duration", duration);
    }
}
