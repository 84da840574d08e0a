/*
 * Pages a list of fragments in a ViewPager, taking each page title from the second_home_title
 * string array at the same index as its fragment. Only the three-argument constructor sets the
 * fragment list and titles, and the title array needs at least as many entries as there are
 * fragments.
 */
package com.evranor.makefriends.secondui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evranor.makefriends.R;

import java.util.List;

public class SecondHomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmenList;
    private String mTableTitle[];
    private Context mContext;
    private FragmentManager mFragmentManager;


    public SecondHomePageAdapter(FragmentManager fm) {
        super(fm);
    }
    public SecondHomePageAdapter(FragmentManager fm, Context context, List<Fragment> fragmenList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mContext = context;
        // Titles are read once here, so changing the locale afterwards does not update them.
        this.mTableTitle = context.getResources().getStringArray(R.array.second_home_title);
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
        // Indexes the title array with the page position, so position 2 returns the third string
        // in second_home_title.
        return mTableTitle[position];
    }
}
