/*
 * Main screen with a two-page pager switched by a pair of top buttons, and a navigation drawer
 * whose header shows the signed-in user. onCreate finds the views, links the toolbar to the drawer
 * and inflates the header, attaches listeners, and then fills the header from the user manager;
 * this order matters because each step uses views set by the step before it. Page swipes and
 * button taps keep the buttons' selected state in step with the current page. Drawer items and the
 * header lead to other screens, and onResume refreshes the header so it shows a login made in the
 * meantime.
 */
package android.huabanren.cnn.com.huabanren.business;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseAppCompatActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.mian.adapter.MainTopTabViewPagerAdapter;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyAboutActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyCollectActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MySettingActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class MainActivity extends BaseAppCompatActivity {

    private NavigationView mNavigationView;
    private CoordinatorLayout mCoordinatorLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;

    private ViewPager mMainViewPager;

    private MainTopTabViewPagerAdapter mMainAdapter;
    private ImageButton leftBtn;
    private ImageButton rightBtn;

    //头部需要显示的头像 姓名 等
    private View headerView;
    private RoundedImageView userHeaderImage;
    private TextView userNameTextView;
    private TextView userIntro;

    /**
     * Reloaded on each initData call; null means no user is logged in.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        configViews();
        initListener();
        initData();
    }

    /**
     * Runs from both onCreate and onResume, so on first launch it runs twice. The null branch
     * resets all three views, so a logout shows the placeholder state; when a user is logged in
     * but headImg is empty, the image view keeps whatever it showed before.
     */
    private void initData() {
        userInfo = UserInfoMannage.getInstance().getUser();
        if (userInfo != null) {
            userNameTextView.setText(userInfo.member.name);
            // An empty introduce is replaced by a default placeholder line rather than left blank.
            if(TextUtils.isEmpty(userInfo.member.introduce)){
                userIntro.setText("这家伙很懒什么都没留下");
            }else {
                userIntro.setText(userInfo.member.introduce);
            }

            if (!TextUtils.isEmpty(userInfo.member.headImg)) {
                Picasso.with(this).load(userInfo.member.headImg).into(userHeaderImage);
            }
        } else {
            userNameTextView.setText("点击登录");
            userIntro.setText("");
            userHeaderImage.setImageResource(R.drawable.def_user_image);
        }
    }

    private void configViews() {

        // The toolbar must become the support action bar before the drawer toggle is built against
        // it.
        setSupportActionBar(mToolbar);
        /**
         * ActionBarDrawerToggle: ActionBarDrawerToggle 是一个来将 Navigation Drawer 和
         * Toolbar 在行为和状态上进行连接的 helper class
         * 还提供了对Navigation Drawer的可选的图标支持
         */
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close);
        // Draws the toggle icon to match the drawer's current open or closed state.
        mActionBarDrawerToggle.syncState();//同步状态
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);

        // The header and menu are inflated in code, and the header's child views are looked up in
        // initHeaderView, which must run before initData uses them.
        headerView = mNavigationView.inflateHeaderView(R.layout.header_nav);

        mNavigationView.inflateMenu(R.menu.menu_nav);

        initHeaderView();
    }

    private void initViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        mNavigationView = (NavigationView) findViewById(R.id.id_navigationview);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.id_coordinatorlayout);
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mToolbar.setTitle("");//设置主标题
        mMainViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mMainAdapter = new MainTopTabViewPagerAdapter(getSupportFragmentManager());
        mMainViewPager.setAdapter(mMainAdapter);
        // Keeping every page offscreen means neither page's fragment is torn down when switching
        // between them.
        mMainViewPager.setOffscreenPageLimit(mMainAdapter.getCount());


        leftBtn = (ImageButton) findViewById(R.id.left_btn);
        rightBtn = (ImageButton) findViewById(R.id.right_btn);
        // Page 0 is shown first, so its button starts out selected.
        leftBtn.setSelected(true);
    }


    private void initListener() {
        mMainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave both buttons unchanged.
                switch (position) {
                    case 0:
                        leftBtn.setSelected(true);
                        rightBtn.setSelected(false);
                        break;
                    case 1:
                        leftBtn.setSelected(false);
                        rightBtn.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button that is already selected does nothing. setCurrentItem also
                // fires onPageSelected, which sets the same button states again.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    mMainViewPager.setCurrentItem(0);
                    rightBtn.setSelected(false);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    mMainViewPager.setCurrentItem(1);
                    leftBtn.setSelected(false);
                }
            }
        });

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.my_collect:
                        toMyCollect();
                        break;
                    case R.id.my_setting:
                        toMySetting();
                        break;
                    case R.id.my_about:
                        toMyAbout();
                        break;
                }
                // The drawer closes after any item, including ids not handled above; returning
                // false leaves the tapped item not shown as selected.
                mDrawerLayout.closeDrawers();//关闭导航
                return false;
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a logged-in user, tapping the header does nothing.
                if (!UserInfoMannage.getInstance().hasLogined()) {
                    Intent intent = new Intent(MainActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Refreshes the header each time the screen comes back, so after a successful login the name
     * and avatar appear without recreating the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    private void toMyCollect() {
        // Collect and settings need an account, so without one the user is sent to the login
        // screen instead; the about screen opens for everyone.
        if (UserInfoMannage.getInstance().hasLogined()) {
            startActivity(new Intent(this, MyCollectActivity.class));
        } else {
            Intent intent = new Intent(this, LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMySetting() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            Intent intent = new Intent(this, MySettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMyAbout() {
        Intent intent = new Intent(this, MyAboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private View initHeaderView() {
        // headerView is normally already set by inflateHeaderView; the fallback takes the
        // navigation view's first header.
        if (headerView == null) {
            headerView = mNavigationView.getHeaderView(0);

        }
        userHeaderImage = (RoundedImageView) headerView.findViewById(R.id.user_header);
        userNameTextView = (TextView) headerView.findViewById(R.id.user_name);
        userIntro = (TextView) headerView.findViewById(R.id.user_intro);

        return headerView;
    }

}
