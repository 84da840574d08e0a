/*
 * Loads the user's saved entries for one message type from the server and shows them as editable
 * rows in a RecyclerView. The user can add blank rows, swipe rows to the right, and post the
 * non-blank rows back. initData reads the title and type from the intent extras.
 * getSecretMessageList then fills mEditSecretMsgArr with URL-decoded entries, and initRvList binds
 * that list to the adapter. Before adding a row or saving, each bound row's EditText text is
 * copied back into the list at its position, so typed text is not lost. Saving URL-encodes each
 * non-blank row, sends them as a JSON array and closes the screen on success.
 */
package com.evranor.makefriends.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.EditSecretMsgAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.dialog.LoadingDialog;
import com.evranor.makefriends.utils.JSONArrayUtil;
import com.evranor.makefriends.utils.PBUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditSecretMsgActivity extends BaseActivity {

    //用于存储记录
    private ArrayList<String> mEditSecretMsgArr;
    private String mStrTitle;
    /**
     * Value of the "type" extra, sent as the "type" parameter of both the load and the submit
     * request; it stays null when the intent has no extras.
     */
    private String mStrType;
    private RecyclerView mRvEditSecretMsg;
    private TextView mTvEditSecretMsgAdd;
    private TextView mTvSubmit;
    private EditSecretMsgAdapter mEditSecretMsgAdapter;

    /**
     * Loading and submitting each use their own dialog, so each callback dismisses the dialog it
     * opened.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog submitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_secret_msg);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvEditSecretMsg = (RecyclerView) findViewById(R.id.rv_edit_secret_msg);
        mTvEditSecretMsgAdd = (TextView) findViewById(R.id.tv_edit_secret_msg_add);
        mTvEditSecretMsgAdd.setVisibility(View.GONE);//加载完成前隐藏
        mTvSubmit = (TextView) findViewById(R.id.tv_right_title);
        mTvSubmit.setVisibility(View.GONE);//加载完成前隐藏
    }

    @Override
    public void initData() {
        super.initData();
        // When the extras are null, title and type keep their null values and a null type is still
        // put into the request parameters.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStrTitle = bundle.getString("title");
            mStrType = bundle.getString("type");
        }
        //用来初始化title
        initTitle(mStrTitle);
        mTvSubmit.setText("保存");
        //1.初始化数据
        getSecretMessageList();
    }

    //2.获取列表
    private void getSecretMessageList() {
        loadingDialog = PBUtil.getPD(this);
        loadingDialog.show();
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type", mStrType);
        // The success data is parsed below as a JSON array of strings, each one URL-encoded.
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/messageHelper/getSelfEditedData", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // The buttons become visible only here because both click handlers read
                // mEditSecretMsgArr and the adapter, which are created in this callback; on
                // failure they stay hidden.
                mTvSubmit.setVisibility(View.VISIBLE);
                mTvEditSecretMsgAdd.setVisibility(View.VISIBLE);

                mEditSecretMsgArr = new ArrayList<>();
                List<String> list = JSONObject.parseArray(data, String.class);
                for (String str : list) {
                    String contentStr = null;
                    try {
                        // Reverses the encoding used on save, e.g. "hi+there" or "hi%20there" both
                        // become "hi there"; if the exception path runs, null is added for that
                        // entry.
                        contentStr = URLDecoder.decode(str, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //数据存入列表
                    mEditSecretMsgArr.add(contentStr);
                }
                //3.初始化列表
                initRvList();
            }

            @Override
            public void onFail(String code, String error) {
                loadingDialog.dismiss();
                ToastUtils.showSafeToast(EditSecretMsgActivity.this, getString(R.string.net_error));
            }
        });
    }

    //3.初始化列表
    private void initRvList() {
        // The adapter and swipe helper are set up once; any later call only refreshes the rows.
        if (mEditSecretMsgAdapter == null) {
            mEditSecretMsgAdapter = new EditSecretMsgAdapter(EditSecretMsgActivity.this,
                    R.layout.item_edit_secret_msg, mEditSecretMsgArr);
            mRvEditSecretMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvEditSecretMsg.setAdapter(mEditSecretMsgAdapter);

            ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mEditSecretMsgAdapter);
            // Limits swiping to the right direction only.
            itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.RIGHT);

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(mRvEditSecretMsg);

            mEditSecretMsgAdapter.enableSwipeItem();
            mEditSecretMsgAdapter.setOnItemSwipeListener(onItemSwipeListener);
        } else {
            mEditSecretMsgAdapter.notifyDataSetChanged();
        }
    }

    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            // While a row is being swiped, fills the canvas with the toolbar colour so the area
            // behind the moving row is painted.
            canvas.drawColor(ContextCompat.getColor(EditSecretMsgActivity.this, R.color.toolbar_bg));
        }
    };

    @Override
    public void setListener() {
        super.setListener();
        //点击添加
        mTvEditSecretMsgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mChildEditText = null;
                // getViewByPosition can return null for rows that are not currently bound; those
                // positions keep the text already stored in the list.
                for (int i = 0; i < mEditSecretMsgArr.size(); i++) {
                    mChildEditText = (EditText) mEditSecretMsgAdapter.getViewByPosition(mRvEditSecretMsg, i, R.id.et_edit_secret_msg);
                    if (mChildEditText != null) {
                        mEditSecretMsgArr.set(i, mChildEditText.getText().toString());
                    }
                }
                // The blank string becomes a new empty row at the end, e.g. three rows become four
                // with the last one empty, and the full refresh redraws them from the synced list.
                mEditSecretMsgArr.add("");
                mEditSecretMsgAdapter.notifyDataSetChanged();
            }
        });
        //点击保存
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();

                EditText mChildEditText = null;

                // Rows whose EditText cannot be found are neither synced nor submitted, so only
                // bound rows contribute to the saved content.
                for (int i = 0; i < mEditSecretMsgArr.size(); i++) {
                    mChildEditText = (EditText) mEditSecretMsgAdapter.getViewByPosition(mRvEditSecretMsg, i, R.id.et_edit_secret_msg);
                    if (mChildEditText != null) {
                        mEditSecretMsgArr.set(i, mChildEditText.getText().toString());
                        //判断该editText的值是否为空？
                        if (!TextUtils.isEmpty(mChildEditText.getText().toString().trim())) {
                            //转码,加入arrayList里
                            String contentStr = null;
                            try {
                                // URLEncoder turns spaces into "+", e.g. "hi there" becomes
                                // "hi+there", which URLDecoder turns back into a space on the next
                                // load.
                                contentStr = URLEncoder.encode(mChildEditText.getText().toString(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            arrayList.add(contentStr);
                        }
                    }
                }
                // The submit call runs even when every row is blank, sending an empty array.
                sumitEditSecretMsg(arrayList);
            }
        });
    }

    //提交编辑后的内容
    private void sumitEditSecretMsg(ArrayList<String> arrayList) {
        submitDialog = PBUtil.getPD(EditSecretMsgActivity.this);
        submitDialog.show();
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type", mStrType);
        // The encoded strings are sent as one JSON array string in the "content" parameter
        // alongside the type.
        paraMap.put("content", JSONArrayUtil.getJSONArrayByList(arrayList).toString());
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/messageHelper/submit", EditSecretMsgActivity.this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                submitDialog.dismiss();
                // Leaves the screen only after a successful save; on failure the activity stays
                // open with the edited rows intact.
                finish();
                ToastUtils.showSafeToast(EditSecretMsgActivity.this, "保存成功");
            }

            @Override
            public void onFail(String code, String error) {
                submitDialog.dismiss();
                ToastUtils.showSafeToast(EditSecretMsgActivity.this, getString(R.string.net_error));
            }
        });
    }
}
