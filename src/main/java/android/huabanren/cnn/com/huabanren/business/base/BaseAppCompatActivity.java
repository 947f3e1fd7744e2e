package android.huabanren.cnn.com.huabanren.business.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that set up their own action bar.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
