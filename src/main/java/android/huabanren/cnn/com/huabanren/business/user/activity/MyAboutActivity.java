/*
 * Shows the About screen. onCreate inflates the layout, and initView sets the top title and shows
 * the version string from resources with a V in front. initData and onRightBtnClick are left
 * empty.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.os.Bundle;
import android.widget.TextView;

public class MyAboutActivity extends BaseActivity {

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        initView();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("关于我们");
        TextView aboutTextView=(TextView) this.findViewById(R.id.about_version);
        aboutTextView.setText("V"+this.getResources().getString(R.string.version));
    }

    @Override
    public void onRightBtnClick() {

    }
}
