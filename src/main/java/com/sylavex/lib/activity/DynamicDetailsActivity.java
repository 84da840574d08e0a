/*
 * Displays one post with its author, text, images or video, and a paged comment list, and lets the
 * user add a comment. onCreate binds the views, reads the int extra "actionId" and requests the
 * post. The comment list is loaded only from that response's handler, because every comment
 * request needs the loaded post's id. Comments accumulate in one shared list: a refresh (type "2")
 * clears it before adding the response, a load-more (type "1") only appends, and
 * initCommentAdapter either builds the adapter on first use or just notifies it. Sending a comment
 * resets to page 1 and refreshes.
 */
package com.sylavex.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ActionDetailBean;
import com.sylavex.lib.bean.DynamicCommentBean;
import com.evranor.makefriends.ui.CircleImageView;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.ClickGuard;
import unnamed.DynamicCommentAdapter;
import unnamed.ImageLoader;
import unnamed.JsonListUtils;
import unnamed.PhotoAdapter;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * 文 件 名: DynamicDetailsActivity
 * 描	 述: 动态详情
 */
@Route(path = "/common/DynamicDetailsActivity")
public class DynamicDetailsActivity extends BaseActivity {
  /**
   * These fields are filled by ButterKnife.bind in onCreate through the matching _ViewBinding
   * class, and are null before that and after unbinding.
   */
  @BindView(ResIds.id.img_return)
  ImageView mImgReturn;
  @BindView(ResIds.id.img_icon)
  CircleImageView mImgIcon;
  @BindView(ResIds.id.tv_nick_name)
  TextView mTvNickName;
  @BindView(ResIds.id.iv_sex)
  ImageView mIvSex;
  @BindView(ResIds.id.tv_age)
  TextView mTvAge;
  @BindView(ResIds.id.ll_age)
  LinearLayout mLlAge;
  @BindView(ResIds.id.rl_dec)
  RelativeLayout mRlDec;
  @BindView(ResIds.id.tv_content)
  TextView mTvContent;
  @BindView(ResIds.id.nineGrid)
  NineGridImageView mNineGrid;
  @BindView(ResIds.id.img_video)
  ShapedTenImageView mImgVideo;
  @BindView(ResIds.id.rl_video)
  RelativeLayout mRlVideo;
  @BindView(ResIds.id.view_line)
  View mViewLine;
  @BindView(ResIds.id.rv_comment)
  RecyclerView mRvComment;
  @BindView(ResIds.id.tv_more)
  TextView mTvMore;
  @BindView(ResIds.id.ll_comment)
  LinearLayout mLlComment;
  @BindView(ResIds.id.et_commetn_detail)
  EditText mEtCommetnDetail;
  @BindView(ResIds.id.btn_send)
  TextView mBtnSend;

  /**
   * Created on the first comment response by initCommentAdapter and reused afterwards.
   */
  private DynamicCommentAdapter adapter;
  /**
   * Created in initData; loadComments and both adapter listeners read it, so it must exist before
   * the first comment response.
   */
  private List<DynamicCommentBean> comments;
  /**
   * Null until the detail response arrives; loadComments, sending a comment, the avatar click and
   * the video click all read it.
   */
  private ActionDetailBean actionDetail;
  /**
   * Comment page for the next request: load more adds 1, and a sent comment resets it to 1.
   */
  private int page = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResIds.layout.activity_dynamic_comments_detail);
    // Must come after setContentView, since binding looks the views up in the inflated layout.
    ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    // Without extras no request is made and the screen stays unfilled.
    if (bundle != null) {
      // getInt yields 0 when the key is absent, so a bundle without actionId still requests id 0.
      int actionId = bundle.getInt("actionId");
      loadDetail(actionId);
    }
  }

  private void loadDetail(int actionId) {
    Map<String, String> params = new ArrayMap2<>();
    params.put("actionId", actionId + "");
    ApiRequest.postRequest(this, params, "/v1/action/getActionDetail", new SuccessCallback() {
      @Override
      public void onSuccess(String data) {
        actionDetail = JsonListUtils.fromJson2(data, ActionDetailBean.class);
        mTvNickName.setText(actionDetail.getUname());
        mTvContent.setText(actionDetail.getTitle());
        ImageLoader.display(mImgIcon, actionDetail.getAvatar());
        // Type 1 posts show their image list in the nine-grid through imageAdapter; any other type
        // is treated as a video and shows its first frame.
        if (actionDetail.getType() == 1) {
          mRlVideo.setVisibility(View.GONE);
          mNineGrid.setVisibility(View.VISIBLE);
          mNineGrid.setAdapter(imageAdapter);
          mNineGrid.setImagesData(actionDetail.getImages());
        } else {
          mNineGrid.setVisibility(View.GONE);
          mRlVideo.setVisibility(View.VISIBLE);
          ImageLoader.display(mImgVideo, actionDetail.getVideo().getFirstFrameUrl());
        }
        mTvAge.setText("" + actionDetail.getAge());
        // Sex value 2 selects the male icon and age background; every other value selects the
        // female ones.
        mIvSex.setBackgroundResource(actionDetail.getSex() == 2 ? ResIds.drawable.img_tenth_male :
            ResIds.drawable.img_tenth_girl);
        mLlAge.setBackgroundResource(actionDetail.getSex() == 2 ? ResIds.drawable.shape_tenth_home_age_male :
            ResIds.drawable.shape_tenth_mine_female_age);
        // Comments are requested here, after actionDetail is set, because loadComments reads its
        // id.
        loadComments("2");
      }
    });
  }

  @Override
  public void initParams(Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  public void initData() {
    super.initData();
    comments = new ArrayList<>();
  }

  /**
   * 获取评论列表
   *
   * @param type 1：加载更多 2：刷新
   */
  private void loadComments(final String type) {
    Map<String, String> params = new ArrayMap2<>();
    params.put("actionId", actionDetail.getId() + "");
    params.put("page", "" + page);
    ApiRequest.postRequest(this, params, "/v1/action/getCommentList", new SuccessCallback() {
      @Override
      public void onSuccess(String data) {
        // A refresh clears before adding, so for page 1 the list holds exactly the response; load
        // more keeps earlier pages.
        if ("2".equals(type)) {
          comments.clear();
        }
        ArrayList<DynamicCommentBean> commentBeans = JsonListUtils.parseList(data, DynamicCommentBean.class);
        // An empty response only changes the more label's text; the list itself is left as it was.
        if (commentBeans.size() == 0) {
          mTvMore.setText("暂无评论");
        }
        comments.addAll(commentBeans);
        initCommentAdapter();
      }
    });
  }

  private void initCommentAdapter() {
    // The adapter and its listeners are set up once; later calls only notify it, since comments is
    // changed in place.
    if (adapter == null) {
      adapter = new DynamicCommentAdapter(ResIds.layout.item_dynamic_comments, comments);
      mRvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      mRvComment.setAdapter(adapter);
      adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseAdapter adapter, View view, int position) {
          // Prefills a reply mention, e.g. for uname "abc" the text becomes "@abc  " (six
          // characters) and the cursor is set to 6, after the two spaces.
          mEtCommetnDetail.setText("@" + comments.get(position).getUname() + "  ");
          mEtCommetnDetail.requestFocus();
          mEtCommetnDetail.setSelection(mEtCommetnDetail.getText().length());
        }
      });
      adapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseAdapter adapter, View view, int position) {
          int viewId = view.getId();
          if (viewId == ResIds.id.img_icon) {
            // A false result from ClickGuard.check drops the tap.
            if (!ClickGuard.check()) return;
            // The commenter's detail page opens only when the stored user sex is 1 and the
            // commenter has an account id.
            if (AppPrefs.getUserSex() == 1) {
              if (comments.get(position).getYunxinAccid() == null) return;
              AppRouter.openUserDetail(comments.get(position).getYunxinAccid());
            }
          }

        }
      });
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Initialized with the activity instance, so it exists before the detail response hands it to
   * the nine-grid.
   */
  private PhotoAdapter<String> imageAdapter = new PhotoAdapter<String>() {
    @Override
    protected void loadImage(Context context, ImageView imageView, String url) {
      ImageLoader.display(imageView, url);
    }

    @Override
    public ImageView createImageView(Context context) {
      ShapedTenImageView imageView = new ShapedTenImageView(context);
      // Center crop fills each grid cell, trimming the image instead of leaving gaps.
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      return imageView;
    }

    @Override
    public void onItemClick(Context context, int position, List<String> urlList) {
      // The URL list is copied into a new ArrayList that serves as both the large-image and
      // thumbnail lists; the viewer opens at the tapped position with saving turned off.
      ArrayList<String> urls = new ArrayList<>();
      urls.addAll(urlList);
      new PhotoPagerConfig.Builder(DynamicDetailsActivity.this)
          .setBigImageUrls(urls)      // 设置显示图片的集合
          .setSmallImageUrls(urls)    // 设置显示缩略图的集合
          .setSavaImage(false)
          .setPosition(position)      // 设置起始位置
          .setOpenDownAnimate(true)   // 设置是否开启下拉缩放图片效果
          .build();
    }
  };

  @OnClick({ResIds.id.tv_more, ResIds.id.btn_send, ResIds.id.img_icon, ResIds.id.rl_video, ResIds.id.img_return})
  public void onClick(View view) {
    int i = view.getId();
    if (i == ResIds.id.tv_more) {
      // Load more requests the next page and appends it.
      page = page + 1;
      loadComments("1");
    } else if (i == ResIds.id.btn_send) {
      // Only an exactly empty text is rejected, and then no request is sent.
      if (mEtCommetnDetail.getText().toString().equals("")) {
        ToastUtils.showWarning("输入内容为空，请重新输入");
        return;
      }
      // The keyboard is hidden as soon as the send is accepted, before the request completes.
      hideKeyboard();
      Map<String, String> params = new ArrayMap2<>();
      params.put("actionId", actionDetail.getId() + "");
      params.put("content", mEtCommetnDetail.getText().toString());
      ApiRequest.postRequest(this, params, "/v1/action/commentSubmit", new SuccessCallback() {
        @Override
        public void onSuccess(String data) {
          ToastUtils.show("提交成功");
          // After a successful post, comments are reloaded from page 1 with clearing, the input is
          // emptied and the more label gets back its view-more text, replacing a no-comments
          // message left by an earlier empty page.
          page = 1;
          loadComments("2");
          mEtCommetnDetail.setText("");
          mTvMore.setText("查看更多");
        }
      });
    } else if (i == ResIds.id.img_icon) {
      AppRouter.openUserDetail(actionDetail.getYunxinAccid());
    } else if (i == ResIds.id.rl_video) {
      // The player activity is started with the URL in "video_path" only when the video URL is
      // non-empty.
      if (!TextUtils.isEmpty(actionDetail.getVideo().getUrl())) {
        if (actionDetail.getVideo().getUrl() != null) {
          Intent intent = new Intent(DynamicDetailsActivity.this, VideoPlayActivity.class);
          intent.putExtra("video_path", actionDetail.getVideo().getUrl());
          startActivity(intent);
        }
      }
    } else if (i == ResIds.id.img_return) {
      finish();
    }
  }

  /**
   * 隐藏软件盘
   */
  public void hideKeyboard() {
    // A null decor view means there is no window token to pass, so nothing is hidden.
    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    //获取当前窗口的decorView,返回一个视图
    View view = getWindow().peekDecorView();
    if (view != null) {
      //从视图中获取WindowToken(窗口令牌)来隐藏软件盘
      //第一个参数是一个Binder对象，它是一个令牌，用于确定窗口，获取ID，不获取到值时为null，
      // 第二个参数为隐藏软件盘的标志，一般设置为0即可。
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

}
