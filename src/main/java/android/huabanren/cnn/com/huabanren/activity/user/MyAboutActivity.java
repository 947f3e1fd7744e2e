/*
 * Shows the about screen: onCreate inflates the layout, then initView sets up the title bar with
 * its heading and fills the version label with "V" followed by the app's version string resource,
 * so a resource value of 1.2 reads V1.2.
 */
package android.huabanren.cnn.com.huabanren.activity.user;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.os.Bundle;
import android.widget.TextView;

public class MyAboutActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public void onRightBtnClick() {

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

        TextView aboutTextView = (TextView) findViewById(R.id.about_version);
        aboutTextView.setText("V" + (getResources().getString(R.string.version)));
    }

}
