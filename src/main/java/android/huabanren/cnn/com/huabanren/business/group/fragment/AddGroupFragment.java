/*
 * A form for creating a group or club, or for editing or dissolving an existing one when a
 * GroupInfoModel arrives under the "ClubInfoModel" argument. onInflated reads the arguments,
 * pre-fills the fields in edit mode and wires the click handlers. onStartLoad fills the category
 * list, which the option picker shows; the chosen index sets mCategoryId. A picked image goes to
 * the shared UploadFileManage, and its listener stores the returned URL in mImageUrl. The confirm
 * button serialises the fields into an AddGroupModel JSON body. Successful edits and removals post
 * a GroupActionEvent on EventBus and close the activity.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.group.GroupActionEvent;
import android.huabanren.cnn.com.huabanren.business.group.model.AddGroupModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryDataModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupAddRequest;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupCategoryRequest;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupEditRequest;
import android.huabanren.cnn.com.huabanren.business.group.request.RemoveGroupRequest;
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
 * Its fields are shared by the click handlers, the upload listener and the request callbacks;
 * mImageUrl and mCategoryId only change when an upload completes or a category is picked.
 */
public class AddGroupFragment extends BaseLoadFragment {

    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    private boolean isGroup = true;
    private ImageView mGroupImageView;
    private EditText mNameInput;
    private EditText mIntroInput;
    private TextView mCategoryInput;
    private List<GroupCategoryModel> list = new ArrayList<>();
    private ImageButton mFeedAddBtn;
    /**
     * Stays null until an upload completes; createAddGroupModel sends it as it is, while
     * createEditGroupModel falls back to info.logo while it is empty.
     */
    private String mImageUrl = null;
    /**
     * -1 means no category has been picked. In add mode -1 is sent as it is, and in edit mode it
     * is replaced by info.category.id.
     */
    private int mCategoryId = -1;
    /**
     * A non-null value switches the form to edit mode: the title, the pre-filled fields, the
     * visible remove button, and the confirm button calling editGroup instead of addGroup.
     */
    private GroupInfoModel info;
    private Button removeGroupBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_add_group_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // isGroup defaults to true when the key is absent and only chooses the title text.
        isGroup = getArguments().getBoolean("isGroup", true);
        if (getArguments().containsKey("ClubInfoModel")) {
            info = getArguments().getParcelable("ClubInfoModel");
        }
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("创建小组");
        } else {
            setTopTitleText("创建俱乐部");
        }
        // This replaces the title chosen just above whenever an existing group was passed in, so
        // both isGroup and edit mode affect the title.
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
                // Nothing happens until onStartLoad has filled list asynchronously, so the picker
                // never opens with an empty array.
                if (list == null || list.size() == 0) {

                } else {
                    onOptionPicker(getStringList());
                }
            }
        });

        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming, or the tap does nothing. Logo and
                // category are not checked here.
                if (!TextUtils.isEmpty(mNameInput.getText().toString().trim())
                        && !TextUtils.isEmpty(mIntroInput.getText().toString().trim())) {
                    if (info != null) {
                        editGroup();
                    } else {
                        addGroup();
                    }
                }
            }
        });

        // The listener is registered on a singleton that outlives the fragment; onDestroy
        // unregisters it.
        UploadFileManage.getInstance().setListener(mUploadListener);

        if (info != null) {
            removeGroupBtn.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(info.logo).centerCrop().into(mGroupImageView);
            mNameInput.setText(info.name);
            mIntroInput.setText(info.description);
            // In edit mode info.category must be non-null, because its name is read here and its
            // id may be read in createEditGroupModel.
            mCategoryInput.setText(info.category.name);
        } else {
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
     * Names are kept in list order, so picker index i maps back to list.get(i) in onOptionPicked.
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
     * Creates a new group from the current form state. On success it shows a toast and finishes
     * the host activity. The server message is toasted in either outcome. Unlike edit and remove,
     * this path posts no GroupActionEvent.
     */
    public void addGroup() {
        AddGroupModel model = createAddGroupModel();
        String json = GsonUtils.getGson().toJson(model);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        GroupAddRequest request = ApiCreator.createApi(GroupAddRequest.class);
        Call<BaseHttpModel> call = request.addGroup(body);
        call.enqueue(new MjCallback<BaseHttpModel>() {

            @Override
            public void onResponse(BaseHttpModel model) {
                // The response can arrive after the fragment has been detached, and then
                // getActivity would be null.
                if (isAdded()) {
                    if (model.isResponseCodeMatch()) {
                        showToast("创建成功");
                        getActivity().finish();
                    }
                    MainToastUtil.toast(model.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                MainToastUtil.toast(message);
            }
        });
    }

    /**
     * Copies the state as it is. With no upload and no pick, for example, logo is null and
     * categoryId is -1, so the server receives those values.
     */
    private AddGroupModel createAddGroupModel() {
        AddGroupModel model = new AddGroupModel();
        model.logo = mImageUrl;
        model.categoryId = mCategoryId;
        model.name = mNameInput.getText().toString().trim();
        model.description = mIntroInput.getText().toString().trim();
        return model;
    }


    @Override
    protected void onStartLoad() {
        // Requests page 1 with a page size of 20. Results are appended to list rather than
        // replacing it.
        Call<GroupCategoryDataModel> call = ApiCreator.createApi(GroupCategoryRequest.class).getGroupCategoryList(1, 20);
        call.enqueue(new MjCallback<GroupCategoryDataModel>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(GroupCategoryDataModel data) {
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
        });
    }

    /**
     * Opens the selector limited to one image with the camera allowed; the result comes back to
     * onActivityResult under REQUEST_IMAGE.
     */
    private void startImageSelector() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Each returned path is uploaded. With max_select_count of 1 this is normally a
                // single path.
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    upLoadImage(path.get(i));
                }
            }
        }
    }

    private void upLoadImage(String pathName) {
        // The upload runs through the shared manager, and its URL comes back through
        // mUploadListener.complete rather than as a return value.
        UploadFileManage.getInstance().uploadUserHeader(pathName);
    }

    /**
     * Progress is ignored. Only completion matters, because it supplies the logo URL used by both
     * request builders.
     */
    private UploadListener mUploadListener = new UploadListener() {

        @Override
        public void upLoadListener(double progress) {

        }

        @Override
        public void complete(final String url) {
            // The guard matters because an upload can finish after the fragment is detached, when
            // getContext would be unusable.
            if (isAdded()) {
                mImageUrl = url;
                Glide.with(getContext()).load(url).centerCrop().into(mGroupImageView);
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton and resets its stored header path, so a later screen
        // using UploadFileManage does not receive this fragment's callbacks or path.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }

    /**
     * Shows a single-choice wheel that starts at index 0 and does not wrap around. Picking index
     * 2, for example, sets mCategoryId to list.get(2).id and shows that name in the category
     * field.
     */
    public void onOptionPicker(String[] strs) {
        OptionPicker picker = new OptionPicker(getActivity(), strs);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0.0F);
        picker.setShadowColor(Color.WHITE, 40);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(11);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mCategoryId = list.get(index).id;
                mCategoryInput.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Sends the edited fields for info.id. On success it posts a GroupActionEvent with isEditGroup
     * set and closes the activity; otherwise it toasts the server message.
     */
    private void editGroup() {
        AddGroupModel model = createEditGroupModel();
        String json = GsonUtils.getGson().toJson(model);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        GroupEditRequest request = ApiCreator.createApi(GroupEditRequest.class);
        Call<BaseHttpModel> call = request.editGroup(info.id, body);
        call.enqueue(new MjCallback<BaseHttpModel>() {

            @Override
            public void onResponse(BaseHttpModel model) {
                if (isAdded()) {
                    if (model.isResponseCodeMatch()) {
                        showToast("修改成功");
                        GroupActionEvent event = new GroupActionEvent();
                        event.isEditGroup = true;
                        // The event is posted before finish() so that screens subscribed on
                        // EventBus can refresh the edited group.
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    } else {
                        MainToastUtil.toast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                MainToastUtil.toast(message);
            }
        });
    }


    /**
     * For example, with no new upload and mCategoryId still -1, the request carries info.logo and
     * info.category.id, along with the current name and description.
     */
    private AddGroupModel createEditGroupModel() {
        AddGroupModel model = new AddGroupModel();

        // Keep the existing logo and category unless the user picked new ones
        if (!TextUtils.isEmpty(mImageUrl)) {
            model.logo = mImageUrl;
        } else {
            model.logo = info.logo;
        }

        if (mCategoryId == -1) {
            model.categoryId = info.category.id;
        } else {
            model.categoryId = mCategoryId;
        }
        model.name = mNameInput.getText().toString().trim();
        model.description = mIntroInput.getText().toString().trim();
        return model;
    }

    /**
     * Needs info to be non-null; the button that calls it is only visible in edit mode. On success
     * it posts a GroupActionEvent with isRemoveGroup set, then closes the activity.
     */
    private void removeGroup() {
        RemoveGroupRequest request = ApiCreator.createApi(RemoveGroupRequest.class);
        Call<BaseHttpModel> call = request.removeGroup(info.id);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(BaseHttpModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("解散成功");
                        GroupActionEvent event = new GroupActionEvent();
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
        });
    }
}
