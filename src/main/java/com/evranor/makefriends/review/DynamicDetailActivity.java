/*
 * Shows one post passed in through intent extras: avatar, nickname, time, a grid of photos and its
 * comment list. Tapping a photo opens a full-screen pager at that image. Sending a comment, once
 * the stored login flag is "success", only appends it to the local list with a fixed author name
 * and refreshes the adapter; nothing is posted to a server. initData must run after initView
 * because it fills the views initView finds, and setListener's send handler depends on the list
 * and adapter that initData creates.
 */
package com.evranor.makefriends.review;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.util.KeyboardUtil;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.CommentAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends BaseActivity {

    private ImageView mIvHead;
    private TextView mTvNickName;
    private TextView mTvTime;
    private TextView mTvContent;
    private NineGridImageView mNineGridImageView;
    private LinearLayout mLlComment;
    private RecyclerView mRvComment;
    private EditText mEditTextCommentDetail;
    private Button mBtnSend;
    private DynamicsListInfo mDynamicsListInfo;
    private CommentAdapter mCommentAdapter;
    /**
     * The same list object is given to CommentAdapter, so appending here and calling
     * notifyDataSetChanged is enough to show a new comment.
     */
    private List<DynamicsListInfo.CommentsBean> mComments;
    /**
     * Grid adapter: each photo URL is loaded through ImageloaderUtil, and a tap opens the photo
     * pager.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {

            ImageloaderUtil.load(imageView, url);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // The tapped grid's URLs are copied into a new ArrayList and used as both large and
            // small image lists, with saving disabled and the pager opened at the tapped index.
            ArrayList<String> strings = new ArrayList<String>();
            strings.addAll(list);
            new PhotoPagerConfig.Builder(DynamicDetailActivity.this)
                    .setBigImageUrls(strings)
                    .setSmallImageUrls(strings)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        mIvHead = (ImageView) findViewById(R.id.img_icon);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mNineGridImageView = (NineGridImageView) findViewById(R.id.nineGrid);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mRvComment = (RecyclerView) findViewById(R.id.rv_comment);
        mEditTextCommentDetail = (EditText) findViewById(R.id.et_commetn_detail);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mRvComment.setHasFixedSize(true);
        // Nested scrolling is turned off so the comment list does not scroll on its own inside the
        // page.
        mRvComment.setNestedScrollingEnabled(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验是否登录
                String loginStr = SPUtil.getString(DynamicDetailActivity.this, "auditloginstate");
                if (loginStr != null && loginStr.equals("success")) {
                    // The keyboard is hidden before the text check, so even an empty send closes
                    // it.
                    KeyboardUtil.hiddenKeyboard(DynamicDetailActivity.this,mBtnSend);
                    if (!TextUtils.isEmpty(mEditTextCommentDetail.getText().toString().trim())){
                        // The comment section may still be hidden when the post arrived with no
                        // comments, so it is shown before the first addition.
                        mLlComment.setVisibility(View.VISIBLE);
                        // Emptiness is judged on trimmed text, but the untrimmed text is stored;
                        // the author name is a fixed string.
                        mComments.add(new DynamicsListInfo.CommentsBean("神奇的海洋",mEditTextCommentDetail.getText().toString()));
                        mCommentAdapter.notifyDataSetChanged();
                        mEditTextCommentDetail.setText("");
                    }
                } else {
                    ToastUtils.showSafeToast(DynamicDetailActivity.this, "请先登录");
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The list is created even when there are no extras, so it is never null when the send
        // handler runs.
        mComments = new ArrayList<>();
        if (extras != null) {
            // The "data" extra must hold a DynamicsListInfo, since its getters are called without
            // a null check.
            mDynamicsListInfo = extras.getParcelable("data");
            String title = extras.getString("title");
            initTitle(title);
            mTvNickName.setText(mDynamicsListInfo.getUname());
            mTvTime.setText(mDynamicsListInfo.getCreatedTime());
            ImageloaderUtil.load(mIvHead, mDynamicsListInfo.getAvatar());
            mNineGridImageView.setAdapter(mAdapter);
            mNineGridImageView.setImagesData(mDynamicsListInfo.getPhotos());
            // Comments are copied into the local list, so later additions do not change the
            // parcelled object's own list.
            mComments.addAll(mDynamicsListInfo.getComments());
            initRvComment(mComments);
        }
    }

    /**
     * Shows the comment section only when there is at least one comment; otherwise its visibility
     * is left as the layout sets it. The adapter holds the passed list itself, so later additions
     * to mComments show up after a notify.
     */
    private void initRvComment(List<DynamicsListInfo.CommentsBean> comments) {
        if (comments != null && comments.size() != 0) {
            mLlComment.setVisibility(View.VISIBLE);
        }
        mRvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentAdapter = new CommentAdapter(R.layout.item_comment, comments);
        mRvComment.setAdapter(mCommentAdapter);
    }
}
