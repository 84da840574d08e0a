/*
 * Binds an activity's view fields to views found under a source view, routes clicks on fourteen of
 * them to the activity's one onClick method, and later undoes all of it. The constructor looks up
 * each view by resource id, casts it to the field's type and writes it into the activity; for each
 * clickable view it also keeps the view in a private field and installs a forwarding listener.
 * unbind clears the activity fields, detaches those listeners and drops the kept views. The stored
 * activity reference is the shared state: it is set once by the constructor and nulled by the
 * first unbind, so a second unbind throws.
 */
package com.bridario.module_tenth.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evranor.makefriends.ui.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

import unnamed.ClickCallback;
import unnamed.ResIds.ViewIds;
import unnamed.ViewBinder;

/**
 * Implements Butter Knife's Unbinder, so the holder of this object can release every binding
 * through one unbind call.
 */
public class TenthUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; unbind also uses it as the marker that
   * bindings are already cleared.
   */
  private TenthUserDetailActivity activity;

  /**
   * This field and the thirteen below each keep one view that received a click listener. unbind
   * nulls the activity's fields before it removes listeners, so these are the references it still
   * holds to reach those views.
   */
  private View likedView;

  private View voiceDescView;

  private View photoView;

  private View videoView;

  private View qqView;

  private View qqLayoutView;

  private View weixinView;

  private View weixinLayoutView;

  private View detailsVoiceView;

  private View chatView;

  private View returnView;

  private View hiView;

  private View guardianView;

  private View improveCloseView;

  /**
   * Every lookup runs against source, so each listed id must resolve to a view of the cast type
   * somewhere inside it. All fields and listeners are set here in one pass, and the object is
   * ready for unbind once this returns.
   */
  public TenthUserDetailActivity_ViewBinding(TenthUserDetailActivity target, View source) {
    this.activity = target;

    // Views that need no listener are found and cast in one call. The quoted string only names the
    // field the view is for.
    target.mBannerUserAlbum = ViewBinder.findRequiredViewAsType(source, ViewIds.banner_user_album, "field 'mBannerUserAlbum'", Banner.class);
    // Reused for each clickable view: it holds the uncast View, so the same object can be cast
    // into the activity field, stored in the matching private field and given a listener.
    View view;
    // Clickable views are bound in two steps, lookup then cast, because the plain View is still
    // needed after the cast.
    view = ViewBinder.findRequiredView(source, ViewIds.tv_liked, "field 'mTvLiked' and method 'onClick'");
    target.mTvLiked = ViewBinder.castView(view, ViewIds.tv_liked, "field 'mTvLiked'", TextView.class);
    likedView = view;
    // All fourteen listeners forward to the same target.onClick, so that method gets the clicked
    // view as v and must tell the callers apart itself, for example by id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        // target is the constructor parameter captured by the listener, not this.activity. Nulling
        // this.activity in unbind therefore does not stop these calls, and that is why unbind
        // removes each listener explicitly.
        target.onClick(v);
      }
    });
    target.mTvName = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_name, "field 'mTvName'", TextView.class);
    target.mIvUserVip = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_user_vip, "field 'mIvUserVip'", ImageView.class);
    target.mTvId = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_id, "field 'mTvId'", TextView.class);
    target.mIvSex = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_age, "field 'mLlAge'", LinearLayout.class);
    target.mTvLevel = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_level, "field 'mTvLevel'", TextView.class);
    target.mLlReal = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_real, "field 'mLlReal'", LinearLayout.class);
    target.mTvShortDesc = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_short_desc, "field 'mTvShortDesc'", TextView.class);
    // The two image views and the text view here are bound without listeners; only the enclosing
    // rl_voice_desc below gets one.
    target.mIvVoicePaly = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_voice_paly, "field 'mIvVoicePaly'", ImageView.class);
    target.mIvVoiceDesc1 = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_voice_desc1, "field 'mIvVoiceDesc1'", ImageView.class);
    target.mTvVoiceDesc = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_voice_desc, "field 'mTvVoiceDesc'", TextView.class);
    view = ViewBinder.findRequiredView(source, ViewIds.rl_voice_desc, "field 'mRlVoiceDesc' and method 'onClick'");
    target.mRlVoiceDesc = ViewBinder.castView(view, ViewIds.rl_voice_desc, "field 'mRlVoiceDesc'", RelativeLayout.class);
    voiceDescView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBannerHome = ViewBinder.findRequiredViewAsType(source, ViewIds.banner_home, "field 'mBannerHome'", Banner.class);
    // rl_photo is clickable, while the rv_photo list and ll_photo layout that follow are bound
    // only as fields.
    view = ViewBinder.findRequiredView(source, ViewIds.rl_photo, "field 'mRlPhoto' and method 'onClick'");
    target.mRlPhoto = ViewBinder.castView(view, ViewIds.rl_photo, "field 'mRlPhoto'", RelativeLayout.class);
    photoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvPhoto = ViewBinder.findRequiredViewAsType(source, ViewIds.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mLlPhoto = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    view = ViewBinder.findRequiredView(source, ViewIds.rl_video, "field 'mRlVideo' and method 'onClick'");
    target.mRlVideo = ViewBinder.castView(view, ViewIds.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvVideo = ViewBinder.findRequiredViewAsType(source, ViewIds.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mLlVideo = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_video, "field 'mLlVideo'", LinearLayout.class);
    // Eight text fields in a row, all bound as TextView with no listeners; each id must resolve to
    // a TextView or a subclass.
    target.mTvWhiteHeight = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_height, "field 'mTvWhiteHeight'", TextView.class);
    target.mTvWhiteIncome = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_income, "field 'mTvWhiteIncome'", TextView.class);
    target.mTvWhiteMarriage = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_marriage, "field 'mTvWhiteMarriage'", TextView.class);
    target.mTvWhiteEducation = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_education, "field 'mTvWhiteEducation'", TextView.class);
    target.mTvWhiteJob = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_job, "field 'mTvWhiteJob'", TextView.class);
    target.mTvWhiteBirthday = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_birthday, "field 'mTvWhiteBirthday'", TextView.class);
    target.mTvWhiteWeight = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_weight, "field 'mTvWhiteWeight'", TextView.class);
    target.mTvWhiteStature = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_white_stature, "field 'mTvWhiteStature'", TextView.class);
    // tv_qq and ll_qq below both get listeners, so onClick can receive either of two distinct ids
    // for the qq entries and must handle both.
    view = ViewBinder.findRequiredView(source, ViewIds.tv_qq, "field 'mTvQq' and method 'onClick'");
    target.mTvQq = ViewBinder.castView(view, ViewIds.tv_qq, "field 'mTvQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ViewIds.ll_qq, "field 'mLlQq' and method 'onClick'");
    target.mLlQq = ViewBinder.castView(view, ViewIds.ll_qq, "field 'mLlQq'", LinearLayout.class);
    qqLayoutView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pairing as qq: tv_weixin and ll_weixin are separate clickable views that reach the same
    // handler.
    view = ViewBinder.findRequiredView(source, ViewIds.tv_weixin, "field 'mTvWeixin' and method 'onClick'");
    target.mTvWeixin = ViewBinder.castView(view, ViewIds.tv_weixin, "field 'mTvWeixin'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ViewIds.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = ViewBinder.castView(view, ViewIds.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    weixinLayoutView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUserTag1 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_tag1, "field 'mTvUserTag1'", TextView.class);
    target.mTvUserTag2 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_tag2, "field 'mTvUserTag2'", TextView.class);
    target.mTvUserTag3 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_tag3, "field 'mTvUserTag3'", TextView.class);
    target.mLlTag = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_tag, "field 'mLlTag'", LinearLayout.class);
    target.mIvVoice = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_voice, "field 'mIvVoice'", ImageView.class);
    // ll_details_voice is the clickable view; iv_voice just above is bound only as a field.
    view = ViewBinder.findRequiredView(source, ViewIds.ll_details_voice, "field 'mLlDetailsVoice' and method 'onClick'");
    target.mLlDetailsVoice = ViewBinder.castView(view, ViewIds.ll_details_voice, "field 'mLlDetailsVoice'", LinearLayout.class);
    detailsVoiceView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_chat is bound only as a field; clicks are wired on ll_chat below.
    target.mIvChat = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_chat, "field 'mIvChat'", ImageView.class);
    view = ViewBinder.findRequiredView(source, ViewIds.ll_chat, "field 'mLlChat' and method 'onClick'");
    target.mLlChat = ViewBinder.castView(view, ViewIds.ll_chat, "field 'mLlChat'", LinearLayout.class);
    chatView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same split as chat: iv_return is a plain field and ll_return carries the listener.
    target.mIvReturn = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_return, "field 'mIvReturn'", ImageView.class);
    view = ViewBinder.findRequiredView(source, ViewIds.ll_return, "field 'mLlReturn' and method 'onClick'");
    target.mLlReturn = ViewBinder.castView(view, ViewIds.ll_return, "field 'mLlReturn'", LinearLayout.class);
    returnView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_hi gets its listener before iv_hi is bound. The order does not matter, because each
    // lookup only reads source.
    view = ViewBinder.findRequiredView(source, ViewIds.ll_hi, "field 'mLlHi' and method 'onClick'");
    target.mLlHi = ViewBinder.castView(view, ViewIds.ll_hi, "field 'mLlHi'", LinearLayout.class);
    hiView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHi = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_hi, "field 'mIvHi'", ImageView.class);
    target.mLlContact = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mTvUserHobby1 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_hobby1, "field 'mTvUserHobby1'", TextView.class);
    target.mTvUserHobby2 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_hobby2, "field 'mTvUserHobby2'", TextView.class);
    target.mTvUserHobby3 = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_user_hobby3, "field 'mTvUserHobby3'", TextView.class);
    target.mLlHobby = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_hobby, "field 'mLlHobby'", LinearLayout.class);
    // Cast to the project's CircleImageView, so the view at this id must be that type or a
    // subclass of it.
    target.mImgGuardianAngerIcon = ViewBinder.findRequiredViewAsType(source, ViewIds.img_guardian_anger_icon, "field 'mImgGuardianAngerIcon'", CircleImageView.class);
    target.mIvGuardianAngerl = ViewBinder.findRequiredViewAsType(source, ViewIds.iv_guardian_angerl, "field 'mIvGuardianAngerl'", ImageView.class);
    view = ViewBinder.findRequiredView(source, ViewIds.rl_guardian, "field 'mRlGuardian' and method 'onClick'");
    target.mRlGuardian = ViewBinder.castView(view, ViewIds.rl_guardian, "field 'mRlGuardian'", RelativeLayout.class);
    guardianView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCloseNums = ViewBinder.findRequiredViewAsType(source, ViewIds.tv_close_nums, "field 'mTvCloseNums'", TextView.class);
    target.mLlTenthDetailsCloseBg = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_tenth_details_close_bg, "field 'mLlTenthDetailsCloseBg'", LinearLayout.class);
    // tv_improve_close is the last clickable view; its two neighbours, tv_close_nums and
    // ll_tenth_details_close_bg, are plain fields.
    view = ViewBinder.findRequiredView(source, ViewIds.tv_improve_close, "field 'mTvImproveClose' and method 'onClick'");
    target.mTvImproveClose = ViewBinder.castView(view, ViewIds.tv_improve_close, "field 'mTvImproveClose'", TextView.class);
    improveCloseView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlClose = ViewBinder.findRequiredViewAsType(source, ViewIds.ll_close, "field 'mLlClose'", LinearLayout.class);
    // Last binding, cast to the SVGA player's image view; it has no listener, so nothing for it is
    // kept for unbind.
    target.mSvgaChatTip = ViewBinder.findRequiredViewAsType(source, ViewIds.svga_chat_tip, "field 'mSvgaChatTip'", SVGAImageView.class);
  }

  /**
   * Must run once, after the constructor and while source's views are still attached to their
   * listeners. After it returns, any activity code that reads these view fields gets null.
   */
  @Override
  public void unbind() {
    TenthUserDetailActivity target = this.activity;
    // Rejects a second unbind instead of silently repeating it. A repeated call would otherwise
    // fail on the kept views, which the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a call that comes in while this one is still running
    // is also rejected by the check above.
    this.activity = null;

    // Each field that the constructor filled is set back to null here, so the activity no longer
    // holds a reference to any bound view.
    target.mBannerUserAlbum = null;
    target.mTvLiked = null;
    target.mTvName = null;
    target.mIvUserVip = null;
    target.mTvId = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mTvLevel = null;
    target.mLlReal = null;
    target.mTvShortDesc = null;
    target.mIvVoicePaly = null;
    target.mIvVoiceDesc1 = null;
    target.mTvVoiceDesc = null;
    target.mRlVoiceDesc = null;
    target.mBannerHome = null;
    target.mRlPhoto = null;
    target.mRvPhoto = null;
    target.mLlPhoto = null;
    target.mRlVideo = null;
    target.mRvVideo = null;
    target.mLlVideo = null;
    target.mTvWhiteHeight = null;
    target.mTvWhiteIncome = null;
    target.mTvWhiteMarriage = null;
    target.mTvWhiteEducation = null;
    target.mTvWhiteJob = null;
    target.mTvWhiteBirthday = null;
    target.mTvWhiteWeight = null;
    target.mTvWhiteStature = null;
    target.mTvQq = null;
    target.mLlQq = null;
    target.mTvWeixin = null;
    target.mLlWeixin = null;
    target.mTvUserTag1 = null;
    target.mTvUserTag2 = null;
    target.mTvUserTag3 = null;
    target.mLlTag = null;
    target.mIvVoice = null;
    target.mLlDetailsVoice = null;
    target.mIvChat = null;
    target.mLlChat = null;
    target.mIvReturn = null;
    target.mLlReturn = null;
    target.mLlHi = null;
    target.mIvHi = null;
    target.mLlContact = null;
    target.mTvUserHobby1 = null;
    target.mTvUserHobby2 = null;
    target.mTvUserHobby3 = null;
    target.mLlHobby = null;
    target.mImgGuardianAngerIcon = null;
    target.mIvGuardianAngerl = null;
    target.mRlGuardian = null;
    target.mTvCloseNums = null;
    target.mLlTenthDetailsCloseBg = null;
    target.mTvImproveClose = null;
    target.mLlClose = null;
    target.mSvgaChatTip = null;

    // Each kept view loses its listener before its field is dropped. A listener left in place
    // would keep sending clicks to the captured activity even after unbind.
    likedView.setOnClickListener(null);
    likedView = null;
    voiceDescView.setOnClickListener(null);
    voiceDescView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    detailsVoiceView.setOnClickListener(null);
    detailsVoiceView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    hiView.setOnClickListener(null);
    hiView = null;
    guardianView.setOnClickListener(null);
    guardianView = null;
    // improveCloseView is the last of the fourteen kept views; once it is cleared, this object
    // holds no views and no activity.
    improveCloseView.setOnClickListener(null);
    improveCloseView = null;
  }
}
