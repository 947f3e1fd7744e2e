/*
 * A settings screen for an existing group or club whose main action is quitting it. onInflated
 * reads the "ClubInfoModel" argument into info and shows its logo, name, description and category
 * in read-only TextViews. The quit button calls quitGroup with info.id, and success posts a
 * GroupActionEvent with isQuitGroup set before closing the activity. A picked image is uploaded
 * through the shared UploadFileManage, and the completion callback updates mImageUrl and the
 * preview. The listener is registered in onInflated and removed in onDestroy.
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
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.huabanren.cnn.com.huabanren.business.group.request.QuitGroupRequest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class EditGroupFragment extends BaseLoadFragment {

    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    private boolean isGroup = true;
    private ImageView mGroupImageView;
    private TextView mNameInput;
    private TextView mIntroInput;
    private TextView mCategoryInput;
    private List<GroupCategoryModel> list = new ArrayList<>();
    private ImageButton mFeedAddBtn;
    private String mImageUrl = "\"http://cdn.example//images/20160717/1468751937653162866.jpg\"";
    /**
     * Without a pick this keeps Java's int default of 0, and creatAddGroupModel sends that value.
     */
    private int mCategoryId;
    private GroupInfoModel info;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_edit_group_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        isGroup = getArguments().getBoolean("isGroup", true);
        // Read without a containsKey check. The fill-in block below tolerates null, but quitGroup
        // reads info.id, so quitting needs a model to be present.
        info =  getArguments().getParcelable("ClubInfoModel");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("小组设置");
        } else {
            setTopTitleText("俱乐部设置");
        }
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.group_add_ok_btn);
        // Hidden with GONE, so the user cannot tap it; the handler attached below cannot fire from
        // the screen.
        mFeedAddBtn.setVisibility(View.GONE);
        mGroupImageView = (ImageView) findViewById(R.id.add_group_image);
        mNameInput = (TextView) findViewById(R.id.group_name_input);
        mIntroInput = (TextView) findViewById(R.id.group_intro_input);
        mCategoryInput = (TextView) findViewById(R.id.group_category_input);
        findViewById(R.id.add_group_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageSelector();
            }
        });
        findViewById(R.id.add_group_category_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() == 0) {

                }
            }
        });
        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mNameInput.getText().toString().trim())
                        && !TextUtils.isEmpty(mIntroInput.getText().toString().trim())) {
                    quitGroup();
                }
            }
        });

        // Registered on the singleton here and removed in onDestroy; otherwise completion
        // callbacks would keep reaching this fragment.
        UploadFileManage.getInstance().setListener(mUploadListener);

        if (info != null) {
            Glide.with(getContext()).load(info.logo).centerCrop().into(mGroupImageView);
            mNameInput.setText(info.name);
            mIntroInput.setText(info.description);
            // When info is present, info.category must also be non-null.
            mCategoryInput.setText(info.category.name);
        }

        // Always wired, whether or not info was supplied, and calls quitGroup with no further
        // checks.
        findViewById(R.id.q_group_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitGroup();
            }
        });
    }

    /**
     * Builds names in list order so that picker index i corresponds to list.get(i).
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

    // Quits the current group
    public void quitGroup() {
        QuitGroupRequest request = ApiCreator.createApi(QuitGroupRequest.class);
        Call<BaseHttpModel> call = request.quitGroup(info.id);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(BaseHttpModel data) {
                // The callback can run after detachment, when getActivity would be null.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("退出成功");
                        GroupActionEvent event = new GroupActionEvent();
                        event.isQuitGroup = true;
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    }else {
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
     * Copies mImageUrl, mCategoryId and the trimmed text as they currently stand.
     */
    private AddGroupModel creatAddGroupModel() {
        AddGroupModel model = new AddGroupModel();
        model.logo = mImageUrl;
        model.categoryId = mCategoryId;
        model.name = mNameInput.getText().toString().trim();
        model.description = mIntroInput.getText().toString().trim();
        return model;
    }


    @Override
    protected void onStartLoad() {
    }

    /**
     * Limited to one image with the camera allowed; results return under REQUEST_IMAGE.
     */
    private void startImageSelector(){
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
                // Every returned path is uploaded; with a limit of 1 this is usually one path.
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i=0;i<path.size();i++){
                    upLoadImage(path.get(i));
                }
            }
        }
    }

    private void upLoadImage(String pathName){
        UploadFileManage.getInstance().uploadUserHeader(pathName);
    }

    /**
     * Progress is ignored. Completion replaces mImageUrl and reloads the preview, but only inside
     * this fragment; no request is sent here.
     */
    private UploadListener mUploadListener = new UploadListener() {

        @Override
        public void upLoadListener(double progress) {

        }

        @Override
        public void complete(final String url) {
            if (isAdded()) {
                mImageUrl = url;
                Glide.with(getContext()).load(url).centerCrop().into(mGroupImageView);
            }
        }

    };

    @Override
    public void onDestroy() {
        // Unregisters from the shared manager and resets its stored header path, so no state stays
        // behind for other screens.
        super.onDestroy();
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }

    /**
     * The toast shows the chosen index and name. The index maps back to list, so list must hold at
     * least index + 1 entries.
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
                showToast("index=" + index + ", item=" + item);
                mCategoryId = list.get(index).id;
                mCategoryInput.setText(item);
            }
        });
        picker.show();
    }
}
