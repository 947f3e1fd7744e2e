/*
 * Shows a placeholder tab page that displays its own position number. newFragment stores the
 * position in the arguments, getData reads it back in onViewCreated, and the TextView shows it; a
 * fragment created without that argument shows 0.
 */
package android.huabanren.cnn.com.huabanren.business.tab;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabFragment extends BaseFragment {

    public static TabFragment newFragment(Context context, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        return (TabFragment) Fragment.instantiate(context, TabFragment.class.getName(), bundle);
    }

    private int position;

    @Override
    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_tab_layout, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData has to run before setText, or position is still its default 0.
        getData();
        TextView textView = (TextView) findViewById(R.id.tab_textview);
        // Concatenating with an empty string turns the int into text, because setText with a plain
        // int would be treated as a string resource id.
        textView.setText("" + position);
    }

    private void getData() {
        if (getArguments() != null && getArguments().containsKey("position")) {
            position = getArguments().getInt("position");
        }
    }
}
