/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager by position, and remembers
 * which page is current. Both lists are used as passed in, so titles needs an entry for every
 * index in fragments.
 */
package com.belratix.newssdk.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belratix.newssdk.fragment.ContentFragment;
import com.belratix.newssdk.tools.TLog;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Set in setPrimaryItem on each page change; null until the pager first sets a primary item.
     */
    private ContentFragment primaryFragment;

    private Activity activity;
	
    public ContentFragment getPrimaryFragment() {
	        return primaryFragment;
    }

    public ContentPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles,Activity activity) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        //创建Fragemnt
    	TLog.log("ccc position...===="+position);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //设置Tab标题
    	TLog.log("ccc titles...===="+titles);
    	TLog.log("ccc position...======================="+position);
        return titles.get(position);
    }

    
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast requires every fragment in the list to be a ContentFragment; any other type
            // throws ClassCastException when its page becomes primary.
            primaryFragment = (ContentFragment) object;
            super.setPrimaryItem(container, position, object);
    }
    
}
