/*
 * Records the time the first packet of a pulled stream is received, together with the local user,
 * the channel, the pulled user and a type code, for the cycle reporter.
 */
package com.netease.nrtc.stats.recv;

import com.netease.nrtc.engine.impl.EngineInfo;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import unnamed.JsonObject;

public class RecvFirstPackageEvent extends AbsEvent {
    /**
     * uid is taken from EngineInfo at construction, while cid and pullUid are passed in already as
     * strings.
     */
    private String uid = String.valueOf(EngineInfo.uid);
    private String cid;
    private String pullUid;
    private int type;
    private long time;

    public RecvFirstPackageEvent(String cid, String pullUid, int type) {
        this.cid = cid;
        this.pullUid = pullUid;
        this.type = type;
        this.time = System.currentTimeMillis();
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
    }
}
