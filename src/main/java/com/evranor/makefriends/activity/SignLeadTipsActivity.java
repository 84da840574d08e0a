/*
 * Runs a daily check-in screen for phone-credit rewards. A scrolling list of sample reward
 * messages shows first while the calendar widgets stay hidden. Each time the screen resumes it
 * posts to the getPhoneFee endpoint and redraws from the parsed SignDataInfo. When that response
 * says the user can collect, the calendar, week header and sign button replace the scrolling list,
 * and the dates already signed are marked. Tapping sign posts to the sign endpoint and, on
 * success, locks the button and reloads the fee data; the arrow buttons page the calendar, and a
 * pager listener keeps the year-month title in step.
 */
package com.evranor.makefriends.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.AutoPollAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.SignDataInfo;
import com.evranor.makefriends.ui.AutoPollRecyclerView;
import com.evranor.makefriends.ui.calendarview.listener.OnPagerChangeListener;
import com.evranor.makefriends.ui.calendarview.utils.CalendarUtil;
import com.evranor.makefriends.ui.calendarview.weiget.CalendarView;
import com.evranor.makefriends.ui.calendarview.weiget.WeekView;

import java.util.ArrayList;
import java.util.List;

public class SignLeadTipsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvNext;
    private ImageView mIvLast;
    private CalendarView mCalendarView;
    private AutoPollRecyclerView mRvFeeBroad;
    private TextView mTvDateTitle;
    private TextView mTvPickUpAll;
    private WeekView mWeekView;
    private RelativeLayout mRlWeekView;
    private LinearLayout mLlRv;
    private ImageView mIVHeart;
    private TextView mTvSign;
    private TextView mTvHasSignDay;
    private TextView mTvHasPickUpFee;
    private TextView mTvRemainFee;
    private TextView mTvUnDone;
    private TextView mTvDayUnDone;
    /**
     * Read once when the activity object is built: index 0 is used as the year and index 1 as the
     * month. A screen left open across a month boundary keeps the month it started with.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private LinearLayout mLlParent;
    private LinearLayout mLlContaniner;
    private View mViewLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose view ids initView looks up with findViewById.
        setContentView(R.layout.activity_signlead_tips);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mIvLast = (ImageView) findViewById(R.id.iv_last);
        mTvDateTitle = (TextView) findViewById(R.id.tv_date_title);
        mCalendarView = (CalendarView) findViewById(R.id.calendar);
        mLlContaniner = (LinearLayout) findViewById(R.id.ll_container);
        mRvFeeBroad = (AutoPollRecyclerView) findViewById(R.id.rv_fee_broad);
        mTvPickUpAll = (TextView) findViewById(R.id.tv_pickup_call);
        mWeekView = (WeekView) findViewById(R.id.week_view);
        mRlWeekView = (RelativeLayout) findViewById(R.id.rl_week);
        mLlRv = (LinearLayout) findViewById(R.id.ll_rv);
        mIVHeart = (ImageView) findViewById(R.id.iv_heart);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvHasSignDay = (TextView) findViewById(R.id.tv_has_sign_day);
        mTvHasPickUpFee = (TextView) findViewById(R.id.tv_has_pick_up_fee);
        mTvRemainFee = (TextView) findViewById(R.id.tv_remain_fee);
        mTvUnDone = (TextView) findViewById(R.id.tv_photo_un_done);
        mViewLine = findViewById(R.id.view_line);
        mTvDayUnDone = (TextView) findViewById(R.id.tv_day_un_done);
        // The calendar is configured first, and initAutoRecyclerView then hides it along with the
        // week views. Only the scrolling list shows until getPhoneFee reports that collecting is
        // allowed.
        initCalendarView();
        initAutoRecyclerView();
    }

    /**
     * Builds ten fixed broadcast lines, all with the same reward text. It lists them vertically in
     * reading order, since the third LinearLayoutManager argument is false, and starts the
     * automatic scrolling.
     */
    private void initAutoRecyclerView() {
        List<String> list = new ArrayList<>();
        list.add("[本拉登去厕所] 刚刚获得100元话费");
        list.add("[电话确定好大翅膀] 刚刚获得100元话费");
        list.add("[美丽的葡萄] 刚刚获得100元话费");
        list.add("[漂亮的苹果] 刚刚获得100元话费");
        list.add("[我是大美女] 刚刚获得100元话费");
        list.add("[上天入地] 刚刚获得100元话费");
        list.add("[你好么] 刚刚获得100元话费");
        list.add("[我爱你] 刚刚获得100元话费");
        list.add("[赛利亚亚] 刚刚获得100元话费");
        list.add("[五羊捉鳖] 刚刚获得100元话费");
        AutoPollAdapter adapter = new AutoPollAdapter(list);
        mRvFeeBroad.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRvFeeBroad.setAdapter(adapter);
        // Scrolling begins here and is stopped in onDestroy; the start and stop calls must stay
        // paired.
        mRvFeeBroad.start();
        mWeekView.setVisibility(View.GONE);
        mCalendarView.setVisibility(View.GONE);
        mRlWeekView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than only once means the totals and sign state are read
        // again on first display. They are also read again whenever the user comes back, for
        // example from the VIP centre opened by the heart or collect-all taps.
        getPhoneFee();
    }

    private void initCalendarView() {
        // Dates use the year.month and year.month.day forms shown here. The initial month is built
        // as year + "." + month with no zero padding, which matches the "2016.1" style of the
        // range start.
        mCalendarView.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate("2016.10.10", "2050.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .init();
    }

    @Override
    public void setListener() {
        super.setListener();
        mIvLast.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mTvPickUpAll.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mIVHeart.setOnClickListener(this);
        mCalendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Uses the same year/年 month/月 title format as initData, so paging and the first
                // display produce titles of identical shape.
                mTvDateTitle.setText(date[0] + "年" + date[1] + "月");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.sign_lead_fee));
        // Sets the title for the starting month; later changes come only from the pager listener.
        mTvDateTitle.setText(cDate[0] + "年" + cDate[1] + "月");
    }

    @Override
    public void onClick(View v) {
        // The heart and collect-all taps both open VIPCenterActivity, while the sign tap starts
        // the sign request. The arrows page the calendar, and the title then updates through the
        // OnPagerChangeListener rather than here.
        switch (v.getId()) {
            case R.id.iv_heart:
                toActivity(VIPCenterActivity.class, null);
                break;
            case R.id.tv_sign:
                getSignInData();
                break;
            case R.id.tv_pickup_call:
                toActivity(VIPCenterActivity.class, null);
                break;
            case R.id.iv_last:
                mCalendarView.lastMonth();
                break;
            case R.id.iv_next:
                mCalendarView.nextMonth();
                break;
        }
    }

    /**
     * 签到
     */
    private void getSignInData() {
        // The progress dialog shown here is dismissed in both callbacks. On success the button is
        // put in the same signed state that getPhoneFee applies when isTodaySign is true.
        // getPhoneFee is then called to refresh the totals, and it shows its own progress dialog.
        pdShow();
        OkGoUtils.doStringPostRequest(this, null,
                "/v1/activity/sign",
                hashCode(),
                new NetResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        pdDismiss();
                        ToastUtils.showSafeToast(getApplicationContext(), "签到成功");
                        mTvSign.setBackgroundResource(R.drawable.has_sign);
                        mTvSign.setClickable(false);
                        mTvSign.setText("");
                        getPhoneFee();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        pdDismiss();
                        ToastUtils.showSafeToast(getApplicationContext(), "签到失败");
                    }
                });
    }

    /**
     * Shows a progress dialog, posts with no parameters and, on success, parses the body into
     * SignDataInfo and fills every label from it. The two amount labels are always written, and
     * the two task labels switch to 完成 only when their condition holds. They are never set back,
     * so a label shown as done earlier keeps that text.
     */
    private void getPhoneFee() {
        pdShow();
        OkGoUtils.doStringPostRequest(this, null,
                "/v1/activity/getPhoneFee",
                hashCode(),
                new NetResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        pdDismiss();
                        SignDataInfo info = GsonFactory.fromJson(result, SignDataInfo.class);
                        mTvHasPickUpFee.setText("已领取话费:  " + info.getGetedAmount() + "元");
                        mTvRemainFee.setText("剩余可领： " + info.getRestGetAmount() + "元");
                        // The day count is compared as a string. Only the exact text "20" marks
                        // this task done, so "21" or "020" would leave the label unchanged.
                        if ("20".equals(info.getSignDays())) {
                            mTvDayUnDone.setText("完成");
                        }
                        if (info.isIsFinishPhoto()) {
                            mTvUnDone.setText("完成");
                        }
                        // When collecting is allowed, the calendar views replace the scrolling
                        // list and the heart. The sign button and the signed-day count then show.
                        if (info.isCanGet()) {
                            mLlContaniner.setBackgroundColor(ContextCompat.getColor(SignLeadTipsActivity.this, R.color.white));
                            mRlWeekView.setVisibility(View.VISIBLE);
                            mWeekView.setVisibility(View.VISIBLE);
                            mCalendarView.setVisibility(View.VISIBLE);
                            mLlRv.setVisibility(View.GONE);
                            mIVHeart.setVisibility(View.GONE);
                            mTvSign.setVisibility(View.VISIBLE);
                            mTvHasSignDay.setText("已签到" + info.getSignDays() + "天");
                            // When the user has already signed today the button is cleared and
                            // made unclickable. Otherwise only clickability is restored; the text
                            // and background are left as they are.
                            if (info.isIsTodaySign()) {
                                mTvSign.setText("");
                                mTvSign.setClickable(false);
                                mTvSign.setBackgroundResource(R.drawable.has_sign);
                            } else {
                                mTvSign.setClickable(true);
                            }
                            // A null or empty sign list leaves the calendar unmarked. Otherwise
                            // every date string in the list is handed to setMultiDate.
                            if (info.getSignDetail() == null || info.getSignDetail().size() == 0) {

                            } else {
                                List<String> signList = info.getSignDetail();
                                mCalendarView.setMultiDate(signList);
                            }
                        } else {
                            // INVISIBLE hides the divider but keeps its space in the layout,
                            // unlike GONE.
                            mViewLine.setVisibility(View.INVISIBLE);
                        }
                        // The whole content is revealed here once data has been applied. onFail
                        // only dismisses the dialog, so a failed load leaves this visibility
                        // unchanged.
                        mLlParent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        pdDismiss();
                    }
                });
    }

    /**
     * Animates the window alpha from from to to over 500 ms. On each frame it writes the animated
     * value into the window's layout parameters and passes them back through setAttributes so the
     * new alpha takes effect.
     */
    private void dimBackground(final float from, final float to) {
        final Window window = getWindow();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the automatic scrolling started in initAutoRecyclerView once the screen is
        // destroyed.
        mRvFeeBroad.stop();
    }
}
