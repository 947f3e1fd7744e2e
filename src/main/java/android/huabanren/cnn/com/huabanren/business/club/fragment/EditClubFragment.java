/*
 * Shows the settings screen for one group or club and lets the user leave it. The isGroup flag and
 * a ClubInfoModel come from the fragment arguments; the model fills the logo, name, description
 * and category views. Tapping the image opens a one-image picker, and each picked path is passed
 * to the shared UploadFileManage. The upload listener registered in onInflated receives the
 * uploaded URL, stores it in mImageUrl and displays it. A successful quit request posts a
 * ClubActionEvent on the default EventBus and then closes the host activity; onDestroy unregisters
 * the listener and clears the manager's stored path.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.ClubActionEvent;
import android.huabanren.cnn.com.huabanren.business.club.model.AddClubModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubCategoryModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.club.request.QuitClubRequest;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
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

public class EditClubFragment extends BaseLoadFragment {
    private ImageView mGroupImageView;
    private TextView mNameInput;
    private TextView mIntroInput;
    private TextView mCategoryInput;
    private ImageButton mFeedAddBtn;
    /**
     * Category id chosen in onOptionPicker from the matching list entry. It stays 0 until a pick
     * is made, and creatAddGroupModel reads it.
     */
    private int mCategoryId;
    private boolean isGroup = true;
    /**
     * Category entries; getStringList and onOptionPicker both index into it, so picker positions
     * line up with list positions.
     */
    private List<ClubCategoryModel> list = new ArrayList<>();
    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    /**
     * Logo URL that creatAddGroupModel sends; mUploadListener.complete replaces it with the URL of
     * each finished upload.
     */
    private String mImageUrl = "\"http://cdn.example//images/20160717/1468751937653162866.jpg\"";
    private ClubInfoModel info;


    @Override
    protected int getLayoutResId() {
        return R.layout.fra_edit_club_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // A missing flag counts as true and gives the group title; only an explicit false gives
        // the club title.
        isGroup = getArguments().getBoolean("isGroup", true);
        // May be null; the fields are then left empty, but quitGroup still reads info.id and so
        // needs this argument.
        info = getArguments().getParcelable("ClubInfoModel");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("小组设置");
        } else {
            setTopTitleText("俱乐部设置");
        }
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.group_add_ok_btn);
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
                if (!TextUtils.isEmpty(mNameInput.getText().toString().trim()) && !TextUtils.isEmpty(mIntroInput.getText().toString().trim())) {
                    quitGroup();
                }
            }
        });
        // The manager is a shared singleton, so the listener is registered before any upload can
        // start, ensuring the completion callback reaches this fragment.
        UploadFileManage.getInstance().setListener(mUploadListener);
        if (info != null) {
            Glide.with(getContext()).load(info.logo).centerCrop().into(mGroupImageView);
            mNameInput.setText(info.name);
            mIntroInput.setText(info.description);
            // The category and its name are checked separately because either can be missing from
            // the model.
            if (info.category != null && info.category.name != null) {
                mCategoryInput.setText(info.category.name);
            }
        }
        findViewById(R.id.q_group_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitGroup();
            }
        });
    }

    /**
     * Builds labels in list order so that picker index i maps to list.get(i); an empty list gives
     * an empty array.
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
     * Sends the quit call for info.id. Only a matching response code counts as success. The event
     * tells subscribers such as the detail screen to switch back to the join state, and the
     * activity is finished only after posting.
     */
    public void quitGroup() {
        QuitClubRequest request = ApiCreator.createApi(QuitClubRequest.class);
        Call<BaseHttpModel> call = request.quitGroup(info.id);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                // The callback can arrive after the fragment is detached, and getActivity() would
                // then be null.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("退出成功");
                        ClubActionEvent event = new ClubActionEvent();
                        event.isQuitGroup = true;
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

    /**
     * Snapshots the current inputs with surrounding whitespace trimmed, plus the last uploaded
     * logo URL and the picked category id.
     */
    private AddClubModel creatAddGroupModel() {
        AddClubModel model = new AddClubModel();
        model.logo = mImageUrl;
        model.categoryId = mCategoryId;
        model.name = mNameInput.getText().toString().trim();
        model.description = mIntroInput.getText().toString().trim();
        return model;
    }

    @Override
    protected void onStartLoad() {

    }

    private void startImageSelector() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // The choice comes back through onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only one image may be selected, but every returned path is uploaded; whichever
            // upload completes last sets mImageUrl.
            List<String> path = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < path.size(); i++) {
                upLoadImage(path.get(i));
            }
        }
    }

    private void upLoadImage(String pathName) {
        // Progress and the final URL come back asynchronously through mUploadListener, not as a
        // return value.
        UploadFileManage.getInstance().uploadUserHeader(pathName);
    }

    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double percent) {

        }

        @Override
        public void complete(String url) {
            // Uploads can outlive the fragment, so the result is applied only while it is attached
            // and getContext() is usable.
            if (isAdded()) {
                mImageUrl = url;
                Glide.with(getContext()).load(url).centerCrop().into(mGroupImageView);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared manager from calling back into a destroyed fragment.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }


    /**
     * strs is expected in list order. For example, with list [A, B], picking index 1 sets
     * mCategoryId to list.get(1).id and shows "B".
     */
    public void onOptionPicker(String[] strs) {
        OptionPicker picker = new OptionPicker(getActivity(), strs);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0.0F);
        picker.setShadowColor(0xFFFFFFFF, 40);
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
