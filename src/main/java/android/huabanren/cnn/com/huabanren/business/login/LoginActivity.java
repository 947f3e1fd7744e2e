/*
 * Two-tab screen. onCreate adds both fragments to one container in a single transaction. Each tab
 * view then calls showPage, which swaps the visible page and marks the matching tab as selected.
 */
package android.huabanren.cnn.com.huabanren.business.login;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.login.fragment.LoginFragment;
import android.huabanren.cnn.com.huabanren.business.login.fragment.RegisterFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Phone login and registration, one tab each. Both pages stay added and are only shown or
 * hidden, so the registration page keeps its SMS handler.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Each is created once in onCreate and reused on every tab switch; showPage needs both to be
     * set already.
     */
    private Fragment mLoginFragment;
    private Fragment mRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        initTopTile();
        setTopTitleText("手机登录");
        mLoginFragment = new LoginFragment();
        mRegisterFragment = new RegisterFragment();
        // Both fragments stack in the same container. Hiding the register page in the same commit
        // keeps it from drawing over the login page before the first showPage runs.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.login_container, mLoginFragment)
                .add(R.id.login_container, mRegisterFragment)
                .hide(mRegisterFragment).commit();
        findViewById(R.id.login_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        findViewById(R.id.register_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        // Sets the starting tab state: the transaction above does not mark login_tab as selected,
        // so this call does.
        showPage(true);
    }

    private void showPage(boolean login) {
        // A single transaction shows one page and hides the other, so exactly one is visible. For
        // example, showPage(false) shows mRegisterFragment, hides mLoginFragment, selects
        // register_tab and clears login_tab.
        getSupportFragmentManager().beginTransaction()
                .show(login ? mLoginFragment : mRegisterFragment)
                .hide(login ? mRegisterFragment : mLoginFragment).commit();
        findViewById(R.id.login_tab).setSelected(login);
        findViewById(R.id.register_tab).setSelected(!login);
    }

    /**
     * Both overrides are empty, so initData loads nothing and the top bar's right button does
     * nothing on this screen.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onRightBtnClick() {
    }
}
