/*
 * Shows the default greeting messages of one type in a vertical list. The title and type come from
 * the intent extras. initView and initData override BaseActivity hooks: initView finds the
 * RecyclerView, and initData sets the title and posts the type to
 * /v1/messageHelper/getDefaultList. The response is parsed into GreetMessageInfo items and handed
 * to initRvList. That method dereferences mRvGreetMessage, so initView must have run before the
 * response arrives.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.GreetMessageAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.GreetMessageInfo;

import java.util.ArrayList;
import java.util.Map;

public class GreetMessageActivity extends BaseActivity{

    private String mStrTitle;
    /**
     * The message type sent as the request's "type" parameter; it stays null when the intent has
     * no extras.
     */
    private String mStrType;
    private RecyclerView mRvGreetMessage;
    private GreetMessageAdapter mGreetMessageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_message);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvGreetMessage = (RecyclerView) findViewById(R.id.rv_greet_message);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            mStrTitle = extras.getString("title");
            mStrType = extras.getString("type");
        }
        // With no extras, the title and type are both null, and the request still goes out with a
        // null type.
        initTitle(mStrTitle);
        getGreetMessageList();
    }

    private void getGreetMessageList() {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type",mStrType);
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/messageHelper/getDefaultList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The response body is parsed as a JSON array of GreetMessageInfo objects.
                ArrayList<GreetMessageInfo> greetMessageInfos = DataUtil.jsonToArrayList(data, GreetMessageInfo.class);
                initRvList(greetMessageInfos);
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void initRvList(ArrayList<GreetMessageInfo> greetMessageInfos) {
        // The first response creates the adapter with its list. Later calls only notify the
        // existing adapter, which keeps the list it was built with.
        if (mGreetMessageAdapter == null) {
            mGreetMessageAdapter = new GreetMessageAdapter(this, R.layout.item_greet_message, greetMessageInfos);
            mRvGreetMessage.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
            mRvGreetMessage.setAdapter(mGreetMessageAdapter);
        } else {
            mGreetMessageAdapter.notifyDataSetChanged();
        }
    }
}
