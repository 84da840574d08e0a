/*
 * Shows a two-page pager, with RecommendFragment first and SecondNearFragment second, under two
 * text labels that act as tabs and a NavigationView indicator. Control runs both ways through the
 * ViewPager: tapping a label moves the pager in onClick, and pager callbacks restyle the labels
 * and update the indicator. initView finds every view from mView, so onCreateView must run before
 * it. setListener and initData then use the views that initView found. The first label starts
 * highlighted to match page 0.
 */
package com.evranor.makefriends.secondui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.secondui.adapter.SecondHomePageAdapter;
import com.evranor.makefriends.ui.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class SecondHomeFragment extends BaseFragment {
    private View mView;
    private NavigationView mNavigationView;
    private TabLayout mTl;
    private ViewPager mVp;
    /**
     * One cached instance, shared by every caller of newInstance in the process.
     */
    private static SecondHomeFragment sFragment;
    private TextView mTvTabFirst;
    private TextView mTvTabSecond;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_second_home, container, false);
        return mView;
    }

    /**
     * The object is created lazily on the first call, and each later call returns that same
     * object.
     */
    public static SecondHomeFragment newInstance(){
        if (sFragment == null) {
            sFragment = new SecondHomeFragment();
        }

        return sFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // mView is only assigned in onCreateView, so calling this earlier throws a
        // NullPointerException on the null view.
        mTl = mView.findViewById(R.id.tl);
        mVp = mView.findViewById(R.id.vp);
        mTvTabFirst = mView.findViewById(R.id.tab1);
        mTvTabSecond = mView.findViewById(R.id.tab2);
        mNavigationView = mView.findViewById(R.id.navigationView);
        // These settings mirror the position-0 branch of onPageSelected (20sp, white, bold against
        // 17sp, grey, normal), so the labels match the pager's first page.
        mTvTabFirst.setTextSize(20);
        mTvTabFirst.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
        mTvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTabSecond.setTextSize(17);
        mTvTabSecond.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.c_DEDDDD));
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvTabFirst.setOnClickListener(this);
        mTvTabSecond.setOnClickListener(this);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the fractional scroll offset is passed, not the position; halfway between
                // the pages gives 0.5.
                mNavigationView.setCurrentCount(positionOffset);

            }

            @Override
            public void onPageSelected(int position) {
                mNavigationView.setPageSelected(position);
                // Every position other than 0 takes the second-page styling; with two pages that
                // is only position 1.
                if (position == 0) {
                    mTvTabFirst.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                    mTvTabFirst.setTextSize(20);
                    mTvTabSecond.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.c_DEDDDD));
                    mTvTabSecond.setTextSize(17);
                    mTvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else{
                    mTvTabSecond.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                    mTvTabSecond.setTextSize(20);
                    mTvTabFirst.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.c_DEDDDD));
                    mTvTabFirst.setTextSize(17);
                    mTvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The order here fixes the indices: 0 is the recommend page and 1 the near page, which
        // onClick and onPageSelected rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RecommendFragment.newInstance());
        fragmentList.add(SecondNearFragment.newInstance());
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        SecondHomePageAdapter secondHomeAdapter = new SecondHomePageAdapter(getChildFragmentManager(), getBaseActivity(), fragmentList);
        mVp.setAdapter(secondHomeAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each label id maps to its page index; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tab1:
                mVp.setCurrentItem(0);
                break;
            case R.id.tab2:
                mVp.setCurrentItem(1);
                break;
        }
    }

}
