/*
 * Keeps a position-to-fragment map in step with the pager: instantiateItem records whatever
 * fragment the base adapter returns, restored or new, and destroyItem drops it. getFragment thus
 * returns the live fragment for a position, or null when that page is not currently held.
 */
package com.cynovan.android.basemodel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A state pager adapter that remembers the fragment shown at each position.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys it, so the map never holds a fragment past
        // destroyItem.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
