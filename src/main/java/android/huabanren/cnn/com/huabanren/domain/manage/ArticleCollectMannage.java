/*
 * Wraps the add-collect API call, posting a request through the shared HttpUtilNew instance.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class ArticleCollectMannage implements ApiUtil {
    public void addCollect(BaseRequest basePojo, HttpCallback callback) {
        // Returns nothing, so the outcome reaches the caller only through the callback.
        HttpUtilNew.getInstance().post("/api/collect/add", basePojo, callback);
    }
}
