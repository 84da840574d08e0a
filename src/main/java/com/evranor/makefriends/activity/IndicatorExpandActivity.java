/*
 * Loads the question list from /v1/messageHelper/getSelfEditedData and shows each question in an
 * ExpandableListView. The inner adapter reads straight from mAskInfos, the list the network
 * callback refills. The adapter forwards each expanded group to a listener that collapses every
 * other open group, so at most one stays open. Groups use a built-in single-line layout for the
 * title, and children use a single-line item for each answer's text.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.OnGroupExpandedListener;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.AskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The decrypt questions of the message helper (type "ask"): each question is a group that opens
 * on its answers; opening one closes the one open before.
 */
public class IndicatorExpandActivity extends BaseActivity {

    private ExpandableListView mElvAsk;
    /**
     * The list is never replaced, only cleared and refilled in place, because the adapter reads
     * this same instance on every call.
     */
    private List<AskInfo> mAskInfos = new ArrayList<>();
    private AskAdapter mAskAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_expand);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mElvAsk = (ExpandableListView) findViewById(R.id.elv_ask);
        mAskAdapter = new AskAdapter();
        mElvAsk.setAdapter(mAskAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Without this listener, expanding a group would leave the others open.
        mAskAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                // Every group is checked: with group 1 open, opening group 3 collapses 1 and
                // leaves 3 open.
                for (int i = 0; i < mAskAdapter.getGroupCount(); i++) {
                    if (i != groupPosition && mElvAsk.isGroupExpanded(i)) {
                        mElvAsk.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("解密提问");
        getAskList();
    }

    private void getAskList() {
        pdShow();
        Map<String, String> paraMap = new ArrayMap<>();
        // Asks for the "ask" type of the helper's data.
        paraMap.put("type", "ask");
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/messageHelper/getSelfEditedData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pdDismiss();
                // Cleared before addAll so a repeated load replaces the entries instead of adding
                // duplicates.
                mAskInfos.clear();
                mAskInfos.addAll(DataUtil.jsonToArrayList(data, AskInfo.class));
                // The list must be told about the change, since it caches counts from the adapter.
                mAskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
                // On failure the old entries stay as they were, and a network-error toast is
                // shown.
                ToastUtils.showSafeToast(IndicatorExpandActivity.this, getString(R.string.net_error));
            }
        });
    }

    private class AskAdapter extends BaseExpandableListAdapter {
        private OnGroupExpandedListener mListener;

        void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
            mListener = listener;
        }

        @Override
        public int getGroupCount() {
            return mAskInfos.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            AskInfo askInfo = mAskInfos.get(groupPosition);
            // A question with null answers counts as zero children, so its row still shows but
            // opens onto nothing.
            return askInfo.getAnswers() == null ? 0 : askInfo.getAnswers().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAskInfos.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mAskInfos.get(groupPosition).getAnswers().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids; because hasStableIds is false, the list does not rely on
            // them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and its text is always overwritten below so it
            // never shows an older question.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(mAskInfos.get(groupPosition).getTitle());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1))
                    .setText(mAskInfos.get(groupPosition).getAnswers().get(childPosition).getText());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answers can't be selected, so tapping an answer row does nothing.
            return false;
        }

        /**
         * ExpandableListView calls this when a group expands; passing the call on is what sets off
         * the collapsing of the other groups.
         */
        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            if (mListener != null) {
                mListener.onGroupExpanded(groupPosition);
            }
        }
    }
}
