/*
 * The host's part of the device: Robolectric leaves the app's native library folder unset, which a
 * device always sets and Fresco's SoLoader reads at start; and it runs every start in one process,
 * where a device gives each a new one, so Glide's once-per-process tag id is cleared first.
 * Everything else is MyApplication's own.
 */
package stubserver;

import android.huabanren.cnn.com.huabanren.MyApplication;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Unlike a device, Glide refuses a new tag id once either field below is set.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
