/*
 * Runs the subclass's first load on each view creation, after BaseTitleFragment's onViewCreated
 * has already called onInflated, so the load can use the views bound there.
 */
package com.cynovan.android.basemodel.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A title fragment whose load starts as soon as its layout is in place.
 */
public abstract class BaseLoadFragment extends BaseTitleFragment {

    protected abstract void onStartLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startFirstLoad();
    }

    void startFirstLoad() {
        onStartLoad();
    }
}
