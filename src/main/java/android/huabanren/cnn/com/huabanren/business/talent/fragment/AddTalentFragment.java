/*
 * Screen for applying as a talent: the user picks a logo image, enters a name, introduction, real
 * name and phone, chooses a category, and submits. onStartLoad fills list with categories, which
 * feed the option picker, and a pick records the category id by index. A chosen image is uploaded
 * through the shared UploadFileManage, whose listener stores the returned path in mImageUrl and
 * shows it. The confirm button posts every field as JSON and closes the activity on success.
 */
package android.huabanren.cnn.com.huabanren.business.talent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryDataModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryModel;
import android.huabanren.cnn.com.huabanren.business.talent.model.AddTalentModel;
import android.huabanren.cnn.com.huabanren.business.talent.request.AddTalentRequest;
import android.huabanren.cnn.com.huabanren.business.talent.request.TalentCategoryRequest;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import retrofit2.Call;

public class AddTalentFragment extends BaseLoadFragment {

    /**
     * onActivityResult compares the request code with this value to recognise the image selector's
     * result.
     */
    private static int REQUEST_IMAGE = 0x01;
    private static int REQUEST_BINDING_MOBILE = 0x02;
    private ImageView mGroupImageView;
    private ImageButton mFeedAddBtn;
    private EditText mNameInput;
    private EditText mIntroInput;
    private TextView mCategoryInput;
    private EditText mRealNameInput;/*真实姓名*/
    private EditText mMobilePhone;/*手机号*/

    /**
     * Categories in server order; index i here is index i of the names handed to the picker, which
     * is how a picked position maps back to its id.
     */
    private List<GroupCategoryModel> list = new ArrayList<>();
    /**
     * Null until an upload completes, so model.logo is null when the user submits without choosing
     * an image.
     */
    private String mImageUrl = null;
    /**
     * Stays -1 until a category is picked, and is submitted as -1 if none was picked.
     */
    private int mCategoryId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_add_talent_layout;
    }

    @Override
    protected void onStartLoad() {
        // Requests the category list with the arguments 1 and 30; the response is applied only
        // while the fragment is still attached, since it can arrive after the user has left the
        // screen.
        Call<GroupCategoryDataModel> call = ApiCreator.createApi(TalentCategoryRequest.class).getGroupCategoryList(1, 30);
        call.enqueue(new MjCallback<GroupCategoryDataModel>() {
            @Override
            public void onResponse(GroupCategoryDataModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        // addAll appends, so a second run of onStartLoad would add every category
                        // to the picker a second time.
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

    @Override
    public void onRightBtnClick() {
    }

    //抽象方法，页面初始化
    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("申请达人");
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.group_add_ok_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);
        mGroupImageView = (ImageView) findViewById(R.id.add_group_image);
        mNameInput = (EditText) findViewById(R.id.group_name_input);
        mIntroInput = (EditText) findViewById(R.id.group_intro_input);
        mCategoryInput = (TextView) findViewById(R.id.group_category_input);

        mRealNameInput = (EditText) findViewById(R.id.talent_name_input);
        mMobilePhone = (EditText) findViewById(R.id.talent_phone_input);

        findViewById(R.id.add_group_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageSelector();
            }
        });

        findViewById(R.id.add_group_category_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before categories arrive, or after a failed load, the tap does nothing rather
                // than opening an empty picker.
                if (list == null || list.size() == 0) {
                    return;
                }
                onOptionPicker(getStringList());
            }
        });

        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is the only field checked: an empty or whitespace-only name blocks
                // submission without a message, while every other field may be left empty.
                if (TextUtils.isEmpty(mNameInput.getText().toString().trim())) {
                    return;
                }
                addTalent();
            }
        });

        // Registers on the shared upload manager; onDestroy removes this same instance, so the
        // listener must stay one field and not be created anew.
        UploadFileManage.getInstance().setListener(mUploadListener);
    }

    private void startImageSelector() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);

        // max select image amount
        intent.putExtra("max_select_count", 1);

        // select mode
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    //Activity的请求处理，这里接收返回的图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The selector returns paths under "select_result"; since it is limited to one
                // image, the loop normally uploads a single file.
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    upLoadImage(path.get(i));
                }
            }
        }
    }

    private void upLoadImage(String imagePath) {
        // The upload runs in the manager; the finished path arrives later through
        // mUploadListener.complete.
        UploadFileManage.getInstance().uploadUserHeader(imagePath);
    }

    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double progress) {

        }

        @Override
        public void complete(String imgPath) {
            // Completion can arrive after the fragment is gone; the isAdded check keeps it from
            // using a detached context and view.
            if (isAdded()) {
                mImageUrl = imgPath;
                Glide.with(getContext()).load(imgPath).centerCrop().into(mGroupImageView);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }

    public void onOptionPicker(String[] strs) {
        OptionPicker picker = new OptionPicker(getActivity(), strs);
        picker.setCanceledOnTouchOutside(true);
        // Selection starts at the first entry and scrolling does not wrap around past either end.
        picker.setDividerRatio(0f);
        picker.setShadowColor(Color.WHITE, 40);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(11);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picker index equals the list index because getStringList built the names in
                // list order; for example, picking the third name stores list.get(2).id.
                mCategoryId = list.get(index).id;
                mCategoryInput.setText(item);
            }
        });
        picker.show();
    }

    private String[] getStringList() {
        // Names only, in the same order and with the same length as list.
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i).name;
        }
        return result;
    }

    public void addTalent() {
        AddTalentModel model = createAddTalentModel();
        String json = GsonUtils.getGson().toJson(model);
        // The model goes out as a raw JSON body with a UTF-8 JSON content type rather than as form
        // fields.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        AddTalentRequest request = ApiCreator.createApi(AddTalentRequest.class);
        Call<BaseHttpModel> call = request.addTalent(body);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel baseHttpModel) {
                if (isAdded()) {
                    // On a matching response code the activity is closed; the server message is
                    // toasted whether or not the code matched.
                    if (baseHttpModel.isResponseCodeMatch()) {
                        showToast("申请成功");
                        getActivity().finish();
                    }
                    MainToastUtil.toast(baseHttpModel.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                MainToastUtil.toast(msg);
            }
        });
    }

    private AddTalentModel createAddTalentModel() {
        AddTalentModel model = new AddTalentModel();
        // Text fields are trimmed; logo and category come from mImageUrl and mCategoryId, which
        // may still be null and -1.
        model.name = mNameInput.getText().toString().trim();
        model.logo = mImageUrl;
        model.aboutMe = mIntroInput.getText().toString().trim();
        model.categoryId = mCategoryId;
        model.realName = mRealNameInput.getText().toString().trim();
        model.mobilePhone = mMobilePhone.getText().toString().trim();
        return model;
    }
}
