/*
 * Records when the first packet of a given type is sent, for the cycle reporter.
 */
package com.netease.nrtc.stats.send;

import com.netease.nrtc.engine.impl.EngineInfo;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import unnamed.JsonObject;

public class SendFirstPackageEvent extends AbsEvent {

    private int type;
    private long time;
    /**
     * Both uid and cid are read from EngineInfo when the event is built, so later changes to those
     * values do not reach this event.
     */
    private String uid = String.valueOf(EngineInfo.uid);
    private String cid = String.valueOf(EngineInfo.cid);

    public SendFirstPackageEvent(int type) {
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void extraJson(JsonObject jsonObject) {
        jsonObject.put("uid",uid);
        jsonObject.put("cid",cid);
        jsonObject.put("type",type);
        jsonObject.put("time",time);
    }
}
