/*
 * Records a change to whether a stream level is enabled, stamped with the time, for the cycle
 * reporter.
 */
package com.netease.nrtc.stats.stream;

import com.netease.nrtc.engine.impl.EngineInfo;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import unnamed.JsonObject;

public class ChangeStreamEvent extends AbsEvent {

    private String uid;
    private String cid = String.valueOf(EngineInfo.cid);
    private boolean enabled;
    private long time;
    private int level;
    /**
     * Shared by every instance. Each extraJson call writes its own level as 1 or 0 into this
     * object and reports the whole object, so enabling level 1 and then disabling level 2 reports
     * {1:1,2:0} the second time.
     */
    private static JsonObject streamLevels = new JsonObject();

    public ChangeStreamEvent(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
        this.uid = String.valueOf(EngineInfo.uid);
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

        streamLevels.put(level + "", enabled ? 1 : 0);
        jsonObject.put("stream_level", streamLevels);
        jsonObject.put("time", time);
    }
}
