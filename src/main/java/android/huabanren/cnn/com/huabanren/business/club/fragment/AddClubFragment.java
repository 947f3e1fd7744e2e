/*
 * A form for creating a group or club, or for editing one when a ClubInfoModel is passed in the
 * arguments. onStartLoad fetches the categories that feed the option picker, and the picker sets
 * mCategoryId. An image picked in the selector is uploaded through the shared UploadFileManage
 * singleton, and its listener stores the returned URL in mImageUrl and shows a preview. The
 * confirm button checks the inputs and then sends either a create or an edit JSON request. Edit
 * and dissolve post a ClubActionEvent on EventBus and close the activity on success.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.ClubActionEvent;
import android.huabanren.cnn.com.huabanren.business.club.model.AddClubModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubCategoryDataModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubCategoryModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubAddRequest;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubCategoryRequest;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubEditRequest;
import android.huabanren.cnn.com.huabanren.business.club.request.RemoveClubRequest;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 创建/编辑小组
 */
public class AddClubFragment extends BaseLoadFragment {
    /**
     * Request code passed to startActivityForResult for the image selector and matched again in
     * onActivityResult.
     */
    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    private ImageButton mFeedAddBtn;
    /**
     * Chooses between group and club titles only; it defaults to true when the argument is absent.
     */
    private boolean isGroup = true;
    private EditText mNameInput;
    private EditText mIntroInput;
    private TextView mCategoryInput;
    private ImageView mGroupImageView;
    /**
     * Categories filled by onStartLoad. Their order must match the picker's labels, because the
     * picker returns an index into this list.
     */
    private List<ClubCategoryModel> list = new ArrayList<>();
    /**
     * URL of the uploaded logo, null until an upload completes. When it is empty, an edit keeps
     * info.logo.
     */
    private String mImageUrl = null;
    /**
     * -1 means no category was picked. An edit then falls back to the existing category, but a
     * create sends -1 as it is.
     */
    private int mCategoryId = -1;
    //小组详情
    private ClubInfoModel info;
    private Button removeGroupBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_add_club_layout;
    }

    @Override
    protected void onInflated(View v, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment must always be created with an
        // arguments Bundle.
        isGroup = getArguments().getBoolean("isGroup", true);
        // The presence of this key alone switches on edit mode. Without it, info stays null and
        // the form creates.
        if (getArguments().containsKey("ClubInfoModel")){
            info = getArguments().getParcelable("ClubInfoModel");
        }
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("创建小组");
        } else {
            setTopTitleText("创建俱乐部");
        }
        // Runs after the create title, so in edit mode this title replaces it.
        if (info != null) {
            setTopTitleText(isGroup ? "编辑小组" : "编辑俱乐部");
        }
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.group_add_ok_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);
        mGroupImageView = (ImageView) findViewById(R.id.add_group_image);
        mNameInput = (EditText) findViewById(R.id.group_name_input);
        mIntroInput = (EditText) findViewById(R.id.group_intro_input);
        mCategoryInput = (TextView) findViewById(R.id.group_category_input);
        removeGroupBtn = (Button) findViewById(R.id.q_group_btn);
        findViewById(R.id.add_group_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageSelector();
            }
        });
        findViewById(R.id.add_group_category_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the categories have loaded, tapping the category row does nothing.
                if (list == null || list.size() == 0) {
                    return;
                }
                onOptionPicker(getStringList());
            }
        });
        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and intro are required after trimming; blank input is ignored with no
                // message. Category and logo are not checked.
                if (TextUtils.isEmpty(mNameInput.getText().toString().trim()) || TextUtils.isEmpty(mIntroInput.getText().toString().trim())){
                    return;
                }
                if (info != null){
                    editGroup();
                }else{
                    addGroup();
                }

            }
        });
        // The listener is registered on the shared uploader and removed again in onDestroy.
        UploadFileManage.getInstance().setListener(mUploadListener);
        if (info != null){
            removeGroupBtn.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(info.logo).centerCrop().into(mGroupImageView);
            mNameInput.setText(info.name);
            mIntroInput.setText(info.description);
            // Edit mode requires info.category to be non-null, or this line throws.
            mCategoryInput.setText(info.category.name);
        }else{
            removeGroupBtn.setVisibility(View.GONE);
        }
        removeGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGroup();
            }
        });
    }


    /**
     * Builds the picker labels in list order, so a picked index can be used directly with
     * list.get(index).
     */
    private String[] getStringList() {
        String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strs[i] = list.get(i).name;
        }
        return strs;
    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * 添加小组
     */
    public void addGroup() {
        // Serializes the form with Gson and sends it as a UTF-8 JSON body to the create endpoint.
        AddClubModel addClubModel = createAddGroupModel();
        String json = GsonUtils.getGson().toJson(addClubModel);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ClubAddRequest clubAddRequest = ApiCreator.createApi(ClubAddRequest.class);
        Call<BaseHttpModel> call = clubAddRequest.addClub(body);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                // isAdded() guards against a response that arrives after the fragment has
                // detached, when getActivity() could be null.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("创建成功");
                        getActivity().finish();
                    }
                    // The server message is toasted whether or not the code matched, so a success
                    // shows both toasts.
                    MainToastUtil.toast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                MainToastUtil.toast(message);
            }
        });
    }

    /**
     * Copies the fields unchanged, so a create with no upload or no pick sends a null logo and
     * category -1.
     */
    private AddClubModel createAddGroupModel() {
        AddClubModel addGroupModel = new AddClubModel();
        addGroupModel.logo = mImageUrl;
        addGroupModel.categoryId = mCategoryId;
        addGroupModel.name = mNameInput.getText().toString().trim();
        addGroupModel.description = mIntroInput.getText().toString().trim();
        return addGroupModel;
    }

    @Override
    protected void onStartLoad() {
        // Requests page 1 with size 20; categories beyond that first page never reach the picker.
        ClubCategoryRequest friendListRequest = ApiCreator.createApi(ClubCategoryRequest.class);
        Call<ClubCategoryDataModel> call = friendListRequest.getGroupCategoryList(1, 20);
        call.enqueue(new MjCallback<ClubCategoryDataModel>() {
            @Override
            public void onResponse(ClubCategoryDataModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        list.addAll(data.getData());
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Opens the multi-image selector with the camera shown and a maximum of one image, and waits
     * for its result under REQUEST_IMAGE.
     */
    private void startImageSelector() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    /**
     * 接受Activity返回的事件
     * @param requestCode 请求码，即调用startActivityForResult()传递过去的值
     * @param resultCode 结果码，结果码用于标识返回数据来自哪个新Activity
     * @param data 通过setResult()方法传递的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image-selection result is handled; a cancelled selection leaves the
        // current logo unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            // Because max_select_count is 1, this normally uploads a single path.
            for (int i = 0; i < path.size(); i++) {
                upLoadImage(path.get(i));
            }
        }
    }

    private void upLoadImage(String pathName) {
        // The upload result comes back asynchronously through mUploadListener.complete, not from
        // this call.
        UploadFileManage.getInstance().uploadUserHeader(pathName);
    }

    /**
     * Upload progress is ignored. Completion stores the URL that createAddGroupModel and
     * createEditGroupModel later send.
     */
    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double percent) {
        }

        @Override
        public void complete(String url) {
            // Skips the update if the fragment has detached, since getContext() would then be null
            // for Glide.
            if (isAdded()) {
                mImageUrl = url;
                Glide.with(getContext()).load(url).centerCrop().into(mGroupImageView);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and resets the stored header path, so the shared singleton
        // keeps neither this fragment nor its selection.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }

    /**
     * 选择器
     *
     * @param str 分类名称
     */
    public void onOptionPicker(String[] str) {
        // The picker starts at the first entry, does not wrap around, and closes on an outside
        // touch.
        OptionPicker picker = new OptionPicker(getActivity(), str);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0f);
        picker.setShadowColor(0xFFFFFFFF, 40);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(11);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Maps the index back through list. For example, picking the second label sets
                // mCategoryId to list.get(1).id.
                mCategoryId = list.get(index).id;
                mCategoryInput.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 编辑小组
     */
    private void editGroup() {
        // Builds the edit body with fallbacks to the current values and sends it with info.id as
        // the target club.
        AddClubModel addClubModel = createEditGroupModel();
        String json = GsonUtils.getGson().toJson(addClubModel);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ClubEditRequest clubAddRequest = ApiCreator.createApi(ClubEditRequest.class);
        Call<BaseHttpModel> call = clubAddRequest.editGroup(info.id,body);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("修改成功");
                        // Subscribers receive the event with isEditGroup set before the activity
                        // finishes, so they can refresh.
                        ClubActionEvent event = new ClubActionEvent();
                        event.isEditGroup = true;
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    }else{
                        MainToastUtil.toast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                MainToastUtil.toast(message);
            }
        });
    }

    private AddClubModel createEditGroupModel() {
        AddClubModel addGroupModel = new AddClubModel();
        // For example, with no new upload and no new pick, the body carries info.logo and
        // info.category.id together with the edited texts.
        if (!TextUtils.isEmpty(mImageUrl)){
            addGroupModel.logo = mImageUrl;
        }else{
            addGroupModel.logo = info.logo;
        }
        if (mCategoryId == -1){
            addGroupModel.categoryId = info.category.id;
        }else{
            addGroupModel.categoryId = mCategoryId;
        }
        addGroupModel.name = mNameInput.getText().toString().trim();
        addGroupModel.description = mIntroInput.getText().toString().trim();
        return addGroupModel;
    }


    /**
     * 解散小组
     */
    private void removeGroup(){
        // Only reachable in edit mode, because the button is shown only when info is non-null and
        // info.id is needed here.
        RemoveClubRequest getGroupListRequest = ApiCreator.createApi(RemoveClubRequest.class);
        Call<BaseHttpModel> call = getGroupListRequest.removeGroup(info.id);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("解散成功");
                        // isRemoveGroup tells subscribers that the club is gone. The activity then
                        // closes.
                        ClubActionEvent event = new ClubActionEvent();
                        event.isRemoveGroup = true;
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
