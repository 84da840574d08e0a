/*
 * Pager adapter for the message screen's top tabs. Each page is the fragment at the same index in
 * the supplied list, and each tab title is the string at that index in the message_top_title
 * array. The array therefore needs at least as many entries as there are fragments.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evranor.makefriends.R;

import java.util.List;

/**
 * 消息页顶部Tab切换的Fragment对应的Adapter
 */

public class MessageTopAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private FragmentManager mFragmentManager;
    private String[] mTableTitle;
    private List<Fragment> fragmenList;


    /**
     * Sets neither the fragment list nor the titles, yet getItem, getCount and getPageTitle all
     * read them.
     */
    public MessageTopAdapter(FragmentManager fm) {
        super(fm);

    }

    public MessageTopAdapter(FragmentManager fm, Context mContext, List<Fragment> fragmenList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mContext = mContext;

        mTableTitle = mContext.getResources().getStringArray(R.array.message_top_title);
        this.fragmenList = fragmenList;

    }

    @Override
    public Fragment getItem(int position) {
        return fragmenList.get(position);
    }

    @Override
    public int getCount() {
        return fragmenList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTableTitle[position];
    }
}
