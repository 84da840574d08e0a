/*
 * Builds and reports a network-detection event for a channel, handed to the immediate reporter.
 * startDetect either dispatches an event at once with no results when the config has no detect
 * addresses, or starts detection through INetDetectEngine. In the second case, a
 * DetectResultHandler collects the successful results and dispatches an event when their count
 * equals the expected count. extraJson writes the user and channel ids, the detect addresses, the
 * relay and proxy addresses split from the engine config's comma-separated strings, and any
 * results.
 */
package com.netease.nrtc.stats.netdetect;

import android.content.Context;

import com.netease.nrtc.EventDispatcher;
import com.netease.nrtc.engine.rawapi.INetDetectEngine;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;
import com.netease.nrtc.internal.NEMediaEngineConfig;
import com.netease.nrtc.utility.EmptyChecker;
import com.netease.yunxin.base.utils.CollectionUtils;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.ImmediatelyEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.JsonArray;
import unnamed.JsonObject;

public class NetDetectEvent extends AbsEvent {

    private final RtcConfig config;
    private NEMediaEngineConfig engineConfig;
    private List<RtcNetDetectResult> results;

    private NetDetectEvent(RtcConfig config, NEMediaEngineConfig engineConfig, List<RtcNetDetectResult> results) {
        this.config = config;
        this.engineConfig = engineConfig;
        this.results = results;
    }

    public static void startDetect(final Context context, final RtcConfig config,
                                   final String protocolVersion,
                                   final NEMediaEngineConfig engineConfig) {
        // A null config produces no event at all.
        if (config == null) {
            return;
        }

        if (EmptyChecker.isEmpty(config.detect)) {
            //No detect addr,we also create a Event to record some basic info
            EventDispatcher.dispatch(new NetDetectEvent(config, engineConfig, null));
            return;
        }

        // Two vendor types, 0 and 1, are probed; the handler multiplies this set's size by the
        // number of detect addresses to know how many results to wait for.
        HashSet<Integer> vendorTypes = CollectionUtils.newHashSet(0, 1);

        final DetectResultHandler handler = new DetectResultHandler(config, engineConfig, vendorTypes);

        INetDetectEngine.startNetDetect(context,
                protocolVersion,
                handler,
                new HashSet<>(config.detect),
                Collections.emptySet(),
                vendorTypes,
                0,
                1);
    }

    @Override
    public Class reportClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    public void extraJson(JsonObject jsonObject) {
        jsonObject.put("uid", config.userId);
        jsonObject.put("cid", config.channel);

        // detect addr
        jsonObject.put("detectaddrs", (Object) config.detect);

        // set turn addr
        jsonObject.put("turnaddrs", (Object) CollectionUtils.splitToSet(engineConfig.getTurnIp(), ","));

        // set proxy addr
        jsonObject.put("proxyaddrs", (Object) CollectionUtils.splitToSet(engineConfig.getProxyIp(), ","));

        // detectres is written only when results exist, so an event dispatched without detect
        // addresses carries only the ids and the address lists.
        if (!EmptyChecker.isEmpty(results)) {
            JsonArray jsonArray = new JsonArray();
            for (RtcNetDetectResult result : results) {
                if (result != null) {
                    jsonArray.put(result.toJsonObj());
                }
            }
            jsonObject.put("detectres", jsonArray);
        }
    }

    static class DetectResultHandler implements IRtcNetDetectHandler {

        private List<RtcNetDetectResult> results = new ArrayList<>();
        private RtcConfig config;
        private NEMediaEngineConfig engineConfig;
        private int expectedCount;

        DetectResultHandler(RtcConfig config, NEMediaEngineConfig engineConfig, Set<Integer> vendorTypes) {
            this.config = config;
            this.engineConfig = engineConfig;
            // The expected count is addresses times vendor types, so three detect addresses with
            // the two types give 6.
            expectedCount = config.detect.size() * vendorTypes.size();
        }

        /**
         * Only results with code 200 are stored and counted. The dispatched event receives this
         * handler's own results list, not a copy.
         */
        @Override
        public void onDetectResult(int code, RtcNetDetectResult info) {
            if (code == 200) {
                results.add(info);
            }

            if (expectedCount == results.size()) {
                EventDispatcher.dispatch(new NetDetectEvent(config, engineConfig, results));
            }
        }

    }
}
