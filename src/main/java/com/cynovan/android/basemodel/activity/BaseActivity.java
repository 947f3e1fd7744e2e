/*
 * Builds its whole content as a single FrameLayout at onCreate and puts fragments into it through
 * replaceFragment, which also keeps the fragment so that back presses reach it first.
 */
package com.cynovan.android.basemodel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * Hosts one fragment in a container of its own; subclasses hand it over with replaceFragment.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseFragment mFragment;

    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        // Fragment transactions find their container by id, so the code-built frame needs one.
        mContainer.setId(View.generateViewId());
        setContentView(mContainer);
    }

    /**
     * Back goes to the hosted fragment first, and closes the screen only when it did not use it.
     */
    @Override
    public void onBackPressed() {
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void replaceFragment(BaseFragment fragment) {
        mFragment = fragment;
        // commit is asynchronous, so mFragment is set before the fragment is attached; this needs
        // onCreate to have run, since mContainer is null before it.
        getSupportFragmentManager().beginTransaction().replace(mContainer.getId(), fragment).commit();
    }
}
