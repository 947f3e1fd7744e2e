/*
 * Keeps the context from onAttach in mContext, which stays null until then, and gives the hosting
 * activity a back-key hook that declines by default.
 */
package com.cynovan.android.basemodel.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Root of the hosted fragments.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * @return true when the fragment handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }
}
