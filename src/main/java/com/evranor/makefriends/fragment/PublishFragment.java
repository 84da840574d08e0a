/*
 * Builds a post from a text field and up to nine gallery images shown in a four-column grid. The
 * image picker is opened from the grid's add button, and its result in onActivityResult replaces
 * selectList. The submit button in the title bar runs onClick, which checks a stored login flag
 * and the text. It then shows a loading dialog and, after 2000 ms, clears the text and images and
 * shows a success toast.
 */
package com.evranor.makefriends.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.GridImageAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.dialog.LoadingDialog;
import com.evranor.makefriends.helper.FullyGridLayoutManager;
import com.evranor.makefriends.utils.PBUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishFragment extends BaseFragment {
    private View mView;
    private TextView mTvSubmit;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private EditText mEtPublish;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private int themeId;
    /**
     * Images shown in the grid; onActivityResult replaces this reference, so the adapter must be
     * given the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to the adapter as its selection cap.
     */
    private int maxSelectNum = 9;
    private LoadingDialog pd;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Request code 188 ties this gallery launch to the branch in onActivityResult.
            PictureSelector.create(PublishFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .forResult(188);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_publish, container, false);
        return mView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        //gone返回键
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mEtPublish = (EditText) mView.findViewById(R.id.et_publish);
        mTvSubmit = (TextView) mView.findViewById(R.id.tv_right_title);
        mTvSubmit.setText("提交");
        //配置样式
        themeId = R.style.picture_default_style;
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getBaseActivity(),
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getBaseActivity(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews only when images exist; position indexes selectList, which the adapter
                // also displays.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // A media type of 1 is an image and opens the full-screen preview; other types
                    // are ignored.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PublishFragment.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {

                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        //设置标题
        mTvTitle.setText("发布");
    }

    @Override
    public void setListener() {
        super.setListener();
        //设置提交监听事件
        mTvSubmit.setOnClickListener(this);
    }

    public static PublishFragment newInstance() {
        return new PublishFragment();
    }

    @Override
    public void onClick(View v) {
        // Submit requires the stored auditloginstate to equal "success"; a missing value counts as
        // not logged in.
        String loginStr = SPUtil.getString(getBaseActivity(), "auditloginstate");
        if (loginStr == null || !loginStr.equals("success")) {
            ToastUtils.showSafeToast(getBaseActivity(),"请先登录");
            return;
        }
        //校验文字部分
        if (TextUtils.isEmpty(mEtPublish.getText())) {
            ToastUtils.showSafeToast(getBaseActivity(),"请输入这一刻你想说的内容");
            return;
        }
        //设置加载状态
        pd = PBUtil.getPD(getBaseActivity());
        pd.show();
        //假装发布了一个东西，需要清空数据
        //模拟提交网络请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                mEtPublish.setText("");
                // Clearing the list the adapter holds, then setting and redrawing, empties the
                // grid along with the text.
                selectList.clear();
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                ToastUtils.showSafeToast(getBaseActivity(),"提交成功，等待审核通过");
            }
        }, 2000);


    }
}
