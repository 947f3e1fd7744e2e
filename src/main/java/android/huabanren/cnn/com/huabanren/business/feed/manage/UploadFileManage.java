/*
 * Uploads the user's chosen photos or video to Qiniu cloud storage and then posts a feed entry
 * whose body lists the resulting public URLs; it also uploads a single avatar image. Every upload
 * first fetches an upload token from the app's own API, and the token reply decides the path: the
 * avatar upload if an avatar path is set, otherwise the media upload. Progress and completion
 * reach every registered UploadListener. Because one shared instance holds the media list,
 * collected URLs, progress totals and group or topic settings, callers set those options before
 * calling upload and reset them with clearData.
 */
package android.huabanren.cnn.com.huabanren.business.feed.manage;

import android.graphics.Bitmap;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAddModelRequest;
import android.huabanren.cnn.com.huabanren.business.feed.model.TokenData;
import android.huabanren.cnn.com.huabanren.business.feed.model.TokenRequest;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedAddRequest;
import android.huabanren.cnn.com.huabanren.business.feed.request.GetTokenRequest;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements ApiUtil only to inherit its members; all upload state lives in the fields below.
 */
public class UploadFileManage implements ApiUtil {
    /**
     * Lazily created shared instance; every screen that calls getInstance sees the same lists and
     * listeners.
     */
    private static UploadFileManage mUploadMannage = null;
    private static final String key = "YOUR_QINIU_ACCESS_KEY";
    /**
     * The caller's list, which upload may extend with a thumbnail; its size is the total file
     * count for both completion and progress.
     */
    private List<BaseMedia> list;
    private List<UploadListener> listeners = new ArrayList<UploadListener>();
    private UploadManager uploadManager;
    /**
     * Public URLs of finished uploads, split by key prefix in the completion handler.
     */
    private List<String> images = new ArrayList<>();
    private List<String> videos = new ArrayList<>();
    private String content;
    private String userHeaderPath;
    /**
     * Zero means a plain feed; setGroupId sets 2 so createFeedModel also sends the group id.
     */
    private int type = 0;
    private int groupId;
    private List<Integer> topics = new ArrayList<>();
    private String oldKey;
    /**
     * Sum of 100 per fully uploaded file, so one file's partial percent can be added to the
     * finished ones.
     */
    private double oldProgress;
    /**
     * Files whose upload failed in the current batch; reset by upload.
     */
    private int failed;

    public static UploadFileManage getInstance() {
        // The check and the creation are not repeated inside the lock.
        if (mUploadMannage == null) {
            synchronized (UploadFileManage.class) {
                mUploadMannage = new UploadFileManage();
            }
        }
        return mUploadMannage;
    }

    public UploadFileManage() {
        init();
    }

    private void init() {
        // Files above 512 KB go up in 256 KB chunks, so a 1 MB file is sent as four pieces, and
        // smaller files in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) //  秒
                .responseTimeout(60) //  秒
                .zone(FixedZone.zone0) // 存储空间所在的区域
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Resets per-batch counters but not group, topics or avatar path, which persist on the shared
     * instance.
     */
    public void upload(List<BaseMedia> list, String msg) {
        this.list = list;
        content = msg;
        images.clear();
        videos.clear();
        oldKey = "";
        oldProgress = 0;
        failed = 0;
        // An empty selection skips the token request and posts text only.
        if (list.size() > 0) {
            addVideoThumbnail();
            getQiNiuToken();
        } else {      //没有图片和视频，直接上传内容
            addFeed();
        }
    }

    private void addVideoThumbnail() {
        // Only a selection of exactly one video gets a thumbnail; it is saved as a PNG and
        // appended as an image, so the batch becomes two files.
        if (list.size() == 1 && list.get(0) instanceof VideoMedia) {
            String url = getVideoThumbnail(list.get(0).getPath());
            if (!TextUtils.isEmpty(url)) {
                ImageMedia thumbnail = new ImageMedia("2", url);
                list.add(thumbnail);
            }
        }
    }

    /**
     * Starts every upload at once without waiting; each completion handler checks whether the
     * whole batch has now answered.
     */
    public void uploadImage(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("xx:phone", "1234bb5678");
        for (BaseMedia media : list) {
            // The MIME type comes from the first item and applies to every file in the batch.
            UploadOptions uploadOptions = new UploadOptions(null, getType(),
                    false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    Log.d("UpProgressHandler", key + percent);
                    upProgress(key, percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
            // Each file gets a fresh "image/" or "video/" key, which becomes the path in its
            // public URL.
            uploadManager.put(media.getPath(), getUpKey(media), token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            if (info.isOK()) {
                                try {
                                    String fileUrl = getImageUrl(response.getString("key"));
                                    // The URL contains "image" exactly when the key had the image
                                    // prefix, so the video thumbnail counts as an image.
                                    if (fileUrl.contains("image")) {
                                        images.add(fileUrl);
                                    } else {
                                        videos.add(fileUrl);
                                    }
                                    // Reached only when every file succeeded; with two files, the
                                    // second success makes the count 2 and posts the feed once.
                                    if ((images.size() + videos.size()) == list.size()) {
                                        addFeed();
                                    }

                                } catch (JSONException e) {
                                    MainToastUtil.toast(info.error);
                                    failed++;
                                }
                            } else {
                                MainToastUtil.toast(info.error);
                                failed++;
                            }
                            // With a file not uploaded no feed is posted; the screens waiting on
                            // the upload hear its end once every file has answered.
                            if (failed > 0 && images.size() + videos.size() + failed == list.size()) {
                                for (UploadListener listener : listeners)
                                    listener.complete("");
                            }
                        }
                    }
                    , uploadOptions);
        }
    }

    private String getType() {
        // Returns null for a list starting with a video, so no MIME type is given for that batch.
        if (list.get(0) instanceof ImageMedia) {
            return "image/jpg";
        }
        return null;
    }

    public void setListener(UploadListener l) {
        // The same listener added twice is called twice.
        listeners.add(l);
    }

    public void removeListener(UploadListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Maps each path to a File without checking that it exists.
     */
    public List<File> getFiles(List<BaseMedia> list) {
        List<File> files = new ArrayList<>();
        for (BaseMedia media : list) {
            File file = new File(media.getPath());
            files.add(file);
        }
        return files;
    }

    /**
     * 获取七牛的token
     */
    public void getQiNiuToken() {
        // The token request carries the current time and an MD5 code built from that same time.
        String time = getNowTime();
        TokenRequest request = new TokenRequest(getCode(time), "token", time);
        String jsonStr = GsonUtils.getGson().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        GetTokenRequest tokenRequest = ApiCreator.createApi(GetTokenRequest.class);
        Call<TokenData> call = tokenRequest.getToken(body);
        call.enqueue(new MjCallback<TokenData>() {
            @Override
            public void onResponse(TokenData tokenData) {
                if (tokenData.isResponseCodeMatch()) {
                    // An avatar path stays set until replaced, and while it is non-empty every
                    // token goes to the avatar upload.
                    if (!TextUtils.isEmpty(userHeaderPath)) {
                        uploadHeaderImage(tokenData.getData().token);
                    } else {
                        uploadImage(tokenData.getData().token);
                    }
                } else {
                    // On rejection or network failure only a toast is shown; listeners hear
                    // nothing.
                    MainToastUtil.toast(tokenData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorStr) {
                MainToastUtil.toast(errorStr);
            }
        });
    }

    private String getNowTime() {
        Date date = new Date();//获得当前系统时间
        // Milliseconds since the epoch, returned as a decimal string.
        long timeLong = date.getTime();//将当前系统时间化为毫秒
        return "" + timeLong;
    }

    private String getCode(String time) {
        StringBuffer stringBuffer = new StringBuffer();
        // Fixed prefix, then "token", then the timestamp, hashed together; the server presumably
        // checks it against the same time.
        stringBuffer.append("gostreet").append("token").append(time);
        return ToolUtil.md5(stringBuffer.toString());
    }

    private String getImageUrl(String key) {
        // Public URL is the host followed by the stored key.
        return "http://uploads.example/" + key;
    }

    private String getUpKey(BaseMedia baseMedia) {
        // Timestamp with a random 0–999 suffix appended as text, for example time 1000 and r 7
        // give "image/10007".
        String upKey = getNowTime();
        int r = new Random().nextInt(1000);
        if (baseMedia instanceof ImageMedia) {
            upKey = "image/" + upKey + r;
        } else {
            upKey = "video/" + upKey + r;
        }
        return upKey;
    }

    private void upProgress(String key, double percent) {
        // Turns one file's fraction into an overall percent: finished files add 100 each to
        // oldProgress and the in-progress file's percent is added on top.
        if (list != null) {
            double currentProgress = percent * 100;
            // With two files, the first reaching 1 sets oldProgress to 100 and reports 100/2 = 50;
            // the second at 0.5 reports (50 + 100)/2 = 75.
            if (percent == 1) {
                oldKey = key;
                oldProgress = oldProgress + currentProgress;
                currentProgress = oldProgress;
                Log.d("upProgress", "oldProgress " + oldProgress);
            } else {
                currentProgress += oldProgress;
            }
            Log.d("upProgress", " " + currentProgress / list.size());
            if (listeners.size() > 0) {
                for (UploadListener listener : listeners)
                    listener.upLoadListener(currentProgress / list.size());
            }
        }
    }

    public void addFeed() {
        // Sends the text, URLs, optional group and topics as one JSON body.
        FeedAddModelRequest request = createFeedModel();
        String jsonStr = GsonUtils.getGson().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        FeedAddRequest addRequest = ApiCreator.createApi(FeedAddRequest.class);
        Call<BaseHttpModel> call = addRequest.addFeed(body);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel baseHttpModel) {
                if (baseHttpModel.isResponseCodeMatch()) {
                    MainToastUtil.toast("发布成功");
                } else {
                    MainToastUtil.toast(baseHttpModel.getMessage());
                }
            }

            @Override
            public void onFailure(String errorStr) {
                MainToastUtil.toast(errorStr);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listeners.size() > 0) {
                    for (UploadListener listener : listeners) {
                        listener.complete("");
                    }
                }
            }
        });
    }

    private FeedAddModelRequest createFeedModel() {
        FeedAddModelRequest request = new FeedAddModelRequest();
        request.content = content;
        // Images are always sent, possibly as an empty list; videos and topics only when present.
        request.images = images;
        if (videos.size() > 0) {
            request.vedios = videos;
        }
        // Group fields are sent only after setGroupId.
        if (type > 0) {
            request.type = type;
            request.objectId = groupId;
        }
        if(topics.size()>0){
            request.topics=topics;
        }
        return request;
    }

    public void setUserHeaderPath(String path) {
        // Only stores the path; the upload starts with the next token fetch.
        userHeaderPath = path;
    }

    public void uploadUserHeader(String path) {
        // Stores the path and fetches a token, which routes to uploadHeaderImage.
        userHeaderPath = path;
        getQiNiuToken();
    }

    /*上传个人头像*/
    public void uploadHeaderImage(String token) {
        UploadOptions uploadOptions = new UploadOptions(null, "image/jpg",
                false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.d("UpProgressHandler", key + percent);
                upProgress(key, percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        // An empty ImageMedia exists only so getUpKey produces an "image/" key.
        ImageMedia media = new ImageMedia("", "");
        uploadManager.put(userHeaderPath, getUpKey(media), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String fileUrl = getImageUrl(response.getString("key"));
                                // Listeners receive the avatar's public URL; on failure they get
                                // no complete call.
                                if (listeners.size() > 0) {
                                    for (UploadListener listener : listeners)
                                        listener.complete(fileUrl);
                                }

                            } catch (JSONException e) {
                                MainToastUtil.toast(info.error);

                            }
                        } else {
                            MainToastUtil.toast(info.error);
                        }
                    }
                }
                , uploadOptions);
    }

    public String getVideoThumbnail(String filePath) {

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Without a time argument the retriever picks a representative frame; any failure
            // leaves the bitmap null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released whether or not a frame was read.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns "" when no frame or file could be produced, and addVideoThumbnail then adds
        // nothing.
        return saveBitmap(bitmap);


    }

    private String saveBitmap(Bitmap bitmap) {
        // no frame could be read, so there is nothing to save
        if (bitmap == null) {
            return "";
        }

        // Thumbnails are written to the Boxing folder under DCIM; a failure creating it is only
        // logged.
        String dirPath = BoxingFileHelper.getBoxingPathInDCIM();
        try {
            BoxingFileHelper.createFile(dirPath);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Named by current milliseconds; an existing file with that name is deleted first.
        String fileName = System.currentTimeMillis() + ".png";
        String saveFilePath = dirPath + "/" + fileName;
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            // A failed write returns an empty path so the thumbnail is skipped.
            saveFilePath = "";
            e.printStackTrace();
        } catch (IOException e) {
            saveFilePath = "";
            e.printStackTrace();
        }
        return saveFilePath;
    }

    //创建目录
    private void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 设置groupID
     */
    public void setGroupId(int id) {
        // Also switches the feed type to 2 so the group id is sent as objectId.
        groupId = id;
        type = 2;
    }

    public void clearData() {
        // Topics, content and the avatar path are kept; setTopics and setUserHeaderPath change
        // those.
        images.clear();
        videos.clear();
        oldKey = "";
        oldProgress = 0;
        type = 0;
        groupId = 0;
    }

    /**
     * 设置topic
     */
    public void setTopics(ArrayList<TopicModel> topicModels){
        // Replaces the stored topics with the ids of the selected ones, each cast to int.
        topics.clear();
        for(TopicModel model : topicModels){
            if(model.isSelected){
               topics.add((int)model.id);
            }
        }
    }
}
