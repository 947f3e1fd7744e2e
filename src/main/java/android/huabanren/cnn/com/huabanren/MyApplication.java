/*
 * Application subclass that sets up process-wide services at start and keeps a static handle to
 * itself for code without a Context. onCreate stores the instance, configures Glide's view tag,
 * registers for push messages, and initialises the HTTP config, Fresco and the video player.
 * initApp and exitApp work as a pair around the static hasExit flag, so directory creation and
 * HTTP setup run once per session. The push registration callback saves the device token in shared
 * preferences, and getPushDeviceId later reads it from there and caches it in a field.
 */
package android.huabanren.cnn.com.huabanren;

import android.content.Context;
import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.business.push.MyPushIntentService;
import android.huabanren.cnn.com.huabanren.constants.AppConstants;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.logger.Logger;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.cynovan.android.okhttpmodel.config.GlobalConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;

import org.apache.http.client.HttpClient;

public class MyApplication extends MultiDexApplication {
	/**
	 * Set in onCreate only while still null and cleared by exitApp, so getMyApplication and
	 * getMyApplicationContext return null after exitApp.
	 */
	private static MyApplication instance;
	/**
	 * Static so it is shared across activities; true means initApp has not run since start or
	 * since the last exitApp.
	 */
	public static boolean hasExit = true;
	private String deviceId;
	public boolean isLogin = false;
	private HttpClient httpClient;
	private String version;
    @Override
	public void onCreate() {
		super.onCreate();
        if (instance == null)
            instance = this;

        // Glide keeps its request on views under this id, which leaves the plain view tag free for
        // other code.
        ViewTarget.setTagId(R.id.glide_tag);

		initPush();

        GlobalConfig.setAppContext(this);
        Fresco.initialize(this);

        GSYVideoManager.instance().setVideoType(this, 1);
    }

	public static final Context getMyApplication() {
		return instance;
	}

    public static final Context getMyApplicationContext() {
        return instance;
    }

	/**
	 * Reads the version string resource only once and then reuses the field; synchronized so the
	 * empty check and the assignment happen together.
	 */
	public synchronized String getVersion() {
		if (ToolUtil.isEmpty(version)) {
			version = getString(R.string.version);
		}
		return version;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void initApp(MyApplication myapp) {
		// Repeated calls do nothing until exitApp sets hasExit back to true.
		if (hasExit) {
			hasExit = false;
			createDirs();
            HttpUtilNew.getInstance();
		}
	}

	public void exitApp() {
		hasExit = true;
		cleanStaticVars();
	}

	private void cleanStaticVars() {
		instance = null;
	}

	private final int timeout = 10000;

	private HttpClient createHttpClient() {
        return null;
	}

	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}

	public HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = createHttpClient();
		}
		return httpClient;
	}

	private void createDirs() {
		// check SD card
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			if (sdcardDir.exists()) {
				File appDir = new File(AppConstants.APP_BASE_DIR);
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
			} else {
				Logger.e(getClass().getName(), "sdcard not use!");
			}
		}
	}
	/**
	 * Falls back to the token that the push registration callback saved under the same preferences
	 * key, and caches it in deviceId so later calls skip the lookup; while the lookup yields null,
	 * each call reads preferences again.
	 */
	public String getPushDeviceId() {
        if(deviceId == null){
            deviceId=SharedPreferencesUtil.getInstance(getMyApplicationContext()).getString("BaiduChannelID");
            if(deviceId!=null){
                SharedPreferencesUtil.getInstance(getMyApplicationContext()).saveString("BaiduChannelID", deviceId);
            }
        }
        return deviceId;
    }
	public void setDeviceId(String deviceId){
		this.deviceId=deviceId;
	}
	
	public String getClientIp(){
		String ipAddressStr = ToolUtil.getLocalIpAddress();
	    String[] ipAddresses=ipAddressStr.contains(",")?ipAddressStr.split(","):null;
	    if(ipAddresses!=null)
	    ipAddressStr = ipAddresses[0];
	    return ipAddressStr;
	}

    public void initPush(){
        //初始化

        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Registration is asynchronous, so the token arrives in onSuccess rather than when
        // register returns.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String device_token) {
                //注册成功会返回device_token
                Log.d("login","device_token registered");

                // Stored under the same key that getPushDeviceId reads.
                SharedPreferencesUtil.getInstance(getMyApplication()).saveString("BaiduChannelID", device_token);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.d("MyPushIntentService", "onFailure"+errorCode+errorMessage);
            }
        });

        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Log.d("MyPushIntentService", "onSuccess");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.d("MyPushIntentService", "onFailure");
            }
        });
        //开启调试模式
        UMConfigure.setLogEnabled(true);

        //可以设置自定义Receiver
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);

        mPushAgent.setPushCheck(true);
    }

}
