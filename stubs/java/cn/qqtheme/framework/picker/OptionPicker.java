/*
 * Stand-in for AndroidPicker's OptionPicker (not served by any registry): a dialog listing the
 * options; the one tapped is handed to the listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity mActivity;
    private final String[] mItems;
    private boolean mCanceledOnTouchOutside;
    private int mSelectedIndex;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    /**
     * This setter and the shadow, cycle and text-size setters do nothing here, where the options
     * show in a list dialog; AndroidPicker draws a wheel that uses them.
     */
    public void setDividerRatio(float ratio) {
    }

    public void setShadowColor(int color, int alpha) {
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int size) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(mItems, mSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onOptionPicked(which, mItems[which]);
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.show();
    }
}
