/*
 * Shows and edits the signed-in user's profile: avatar, nickname, id, gender, signature, online
 * time, phone binding and real-name status. Rows are filled from the shared User object when the
 * view is created. A tap on a row opens a picker or dialog, pushes a child editor over this
 * fragment, or starts another screen. Edits that finish elsewhere come back as EventBus events on
 * the main thread; each handler writes the new value into User and refreshes its row. The avatar
 * path runs permission request, photo picker and upload, then updates User, the socket and the
 * image.
 */
package com.zalveren.miaolive.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.databinding.PhotoGridBinding;
import com.zalveren.miaolive.model.UploadHead;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RealNameActivity;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DialogUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener {
    private PhotoGridBinding binding;

    /**
     * Cached from User.get() in onCreate; onViewCreated returns early without filling the rows
     * when it is null.
     */
    private User user;
    /**
     * Registered in onCreate and launched only after both permissions are granted; its result is
     * handled by onPhotoPicked.
     */
    private ActivityResultLauncher<Intent> photoPickerLauncher;

    /**
     * 请求图片和拍摄照片的权限
     */
    private void requestPhotoPermissions() {
        // Storage and camera are requested together. PermissionX calls showPermissionRationale
        // when the request can be explained and asked again. It calls showPermissionDenied when
        // the user must grant access in system settings, and onPermissionResult once the flow
        // ends.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onExplainRequestReason(this::showPermissionRationale)
                .onForwardToSettings(this::showPermissionDenied)
                .request(this::onPermissionResult);
    }

    private void showPermissionRationale(@NonNull ExplainScope scope, @NonNull List<String> permissions) {
        scope.showRequestReasonDialog(permissions, getString(R.string.permission_upload_photo), getString(R.string.ok), getString(R.string.cancel));
    }

    private void showPermissionDenied(@NonNull ForwardScope request, @NonNull List<String> permissions) {
        request.showForwardToSettingsDialog(permissions, getString(R.string.permission_setting), getString(R.string.ok), getString(R.string.cancel));
    }

    private void onPermissionResult(boolean isAllGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
        if (isAllGranted) {
            // The picker opens only when every requested permission was granted; Crop(720) is
            // passed to the album screen as its crop setting.
            photoPickerLauncher.launch(PhotoListActivity.newIntent(getActivity(), new Crop(720)));
        } else {
            ToastUtil.showToast(R.string.no_permission);
        }
    }

    /**
     * 将性别显示到UI上
     */
    private void showSex(int gender) {
        // Gender 1 shows the boy string and any other value the girl string; this is the callback
        // given to ModifySexDialog.
        binding.textFive.setText(gender == 1 ? getActivity().getString(R.string.boy) : getActivity().getString(R.string.girl));
    }

    private void onPhotoPicked(ActivityResult result) {
        // A cancelled or failed pick leaves the avatar untouched.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
         }

        Intent data = result.getData();
        // Only the first selected photo is uploaded; an empty or missing list does nothing.
        ArrayList<PhotoItem> photoItems = data.getParcelableArrayListExtra("selectPhotoList");
        if (CommonUtils.isListNotEmpty(photoItems)) {
            uploadHead(photoItems.get(0).getPath());
        }
    }

    /**
     * 更新头像
     */
    private void updateHeadPhoto(@NonNull UploadHead userHead) throws Exception {
        // Runs on upload success. The small picture becomes the user's photo, the big one is
        // stored beside it, and the socket is told of the small one before the avatar view shows
        // it.
        String newHeadPhoto = userHead.getSmallPic();

        User user = User.get();
        user.setPhoto(newHeadPhoto);
        user.setBigPic(userHead.getBigPic());

        BaseSocket.getInstance().updateHeadPhoto(newHeadPhoto);

        binding.avatar.setImage(newHeadPhoto);
        ToastUtil.showToast(R.string.upload_success);
    }

    /**
     * 上传头像失败时提示错误信息
     */
    static boolean onUploadHeadError(Throwable throwable) throws Exception {
        // Runs on upload failure. When the error message is exactly "120", the user's head check
        // status is set to 1 before the message is shown as a toast.
        String message = throwable.getLocalizedMessage();
        if (TextUtils.equals(String.valueOf(120), message)) {
            User.get().setCheckHeadStatus(1);
        }
        ToastUtil.showTextToast(throwable.getMessage());
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the phone, nickname and signature events reach this fragment.
        registerEventBus();

        user = User.get();
        // The launcher is registered in onCreate, before the fragment starts, as the Activity
        // Result API requires.
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPhotoPicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every row's click goes to onClick through the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    /**
     * 注册绑定手机结果码
     * 如果绑定成功，就更新UI
     */
    //手机号码绑定回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneBindInfo phoneBindInfo) {
        // Only a successful binding changes anything; the number is stored on the cached user and
        // the row switches to its bound look.
        if (phoneBindInfo.isBind()) {
            user.setPhoneNum(phoneBindInfo.getPhoneNum());
            user.setBindPhone(true);

            showBoundPhone();
        }
    }

    /**
     * 主要用于显示用户信息
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (user == null) {
            return;
        }

        // 显示本地信息
        if (user.getOnline() == 0) {
            // Zero online time shows a bare "0". Other values are divided by 60 and labelled in
            // hours, so 90 becomes 1.5 before StringUtil formats it.
            binding.textTwo.setText("0");
        } else {
            binding.textTwo.setText(StringUtil.formatDecimal(user.getOnline() / 60f) + "(h)");
        }

        binding.avatar.setImage(user.getPhoto());
        binding.textThree.setText(user.getNickname());
        binding.textOne.setText(String.valueOf(user.getIdx()));

        // Index 1 of the sex array is used for boys and index 0 otherwise.
        String[] genders = getResources().getStringArray(R.array.sex);
        binding.textFive.setText(user.isBoy() ? genders[1] : genders[0]);
        binding.signText.setText(user.getSign());

        // A bound phone disables the row so it cannot be bound again; an unbound one keeps the row
        // tappable and shows the not-bound text in red.
        if (user.isBindPhone()) {
            showBoundPhone();
        } else {
            binding.rowFive.setEnabled(true);
            binding.textFour.setText(R.string.not_bind);
            binding.textFour.setTextColor(Color.RED);
        }
    }

    private void showBoundPhone() {
        binding.rowFive.setEnabled(false);
        // The number is masked by CommonUtils and shown in green.
        binding.textFour.setText(CommonUtils.maskPhone(user.getPhoneNum()));
        binding.textFour.setTextColor(Color.parseColor("#2ac800"));
    }

    /**
     * 上传用户头像
     */
    private void uploadHead(String filePath) {
        File file = new File(filePath);

        // Only paths ending in "gif" are size-checked, against 1024 * 1024 * 2 = 2,097,152 bytes.
        // A 3 MB gif is refused with a toast and never uploaded.
        if (filePath.endsWith("gif") && file.length() > 1024 *1024*2) {
            ToastUtil.showToast(R.string.pic_length_2m);
            return;
        }

        // RxLife ties the upload to this fragment's lifecycle; success goes to updateHeadPhoto and
        // errors to onUploadHeadError.
        ApiService.uploadUserHead(file)
                .as(RxLife.as(this))
                .subscribe(this::updateHeadPhoto, EditProfileFragment::onUploadHeadError);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // Every branch needs the host activity, so a detached fragment ignores clicks.
        if (activity == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.head_layout) {
            // 头像
            requestPhotoPermissions();
        } else if (id == R.id.idx_layout) {
            // 帐号
            DisplayUtil.copyToClipboard(getActivity(), String.valueOf(User.get().getIdx()));
            ToastUtil.showToast(R.string.copy_idx_success);
        } else if (id == R.id.nickname_layout) {
            // 修改昵称
            FragmentManager fm = activity.getSupportFragmentManager();
            // The tag lookup stops a second tap from stacking another nickname editor while one is
            // shown.
            if (fm.findFragmentByTag("EditNickFragment") != null) {
                return;
            }

            EditNickFragment editNickFragment = new EditNickFragment();
            FragmentTransaction ft = fm.beginTransaction();
            // This fragment is hidden rather than replaced, and the transaction goes on the back
            // stack. Back then removes the editor and shows this profile again with its views
            // intact.
            ft.hide(this);
            ft.add(R.id.edit_content_layout, editNickFragment, "EditNickFragment");
            ft.addToBackStack(null);
            ft.commit();

            activity.setTitle(R.string.edit_nick);
        } else if (id == R.id.sex_layout) {
            // 性别
            if (!User.get().isCanModGender()) {
                // Gender can be changed only while isCanModGender allows it; ModifySexDialog sets
                // it to 0 after a successful change.
                ToastUtil.showTextToast(getActivity().getString(R.string.modify_sex_tip));
                return;
            }

            ModifySexDialog modifySexDialog = new ModifySexDialog();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(modifySexDialog, ModifySexDialog.class.getSimpleName());
            ft.commitAllowingStateLoss();

            // The listener is set after commit, which still works because the dialog reads it only
            // when the gender result event arrives.
            modifySexDialog.setListener(this::showSex);
        } else if (id == R.id.sign_layout) {
            // 修改个性签名
            FragmentManager fm = activity.getSupportFragmentManager();
            // Same duplicate guard and hide-and-back-stack steps as the nickname editor.
            if (fm.findFragmentByTag("EditSignFragment") != null) {
                return;
            }

            EditSignFragment editSignFragment = new EditSignFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(this);
            ft.add(R.id.edit_content_layout, editSignFragment, "EditSignFragment");
            ft.addToBackStack(null);
            ft.commit();

            activity.setTitle(R.string.edit_sign);
        } else if (id == R.id.phone_layout) {
            // 绑定手机号码
            if (user.isTourist()){
                // Tourists get the tourist binding dialog instead of the bind page.
                TouristBindDialog.showTouristBind(getActivity());
                return;
            }
            // isAdded guards getParentFragmentManager, which throws when the fragment is not
            // attached.
            if (isAdded()) {
                DialogUtils.openBindPhonePage(getParentFragmentManager());
            }
        } else if (id == R.id.real_name_layout) {
            //跳转实名认证
            if (user.isTourist()){
                TouristBindDialog.showTouristBind(getActivity());
                return;
            }
            // Real-name verification needs a bound phone; otherwise an informational dialog is
            // shown and nothing else opens.
            if (!user.isBindPhone()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.auth_tip)
                        .setPositiveButton(R.string.i_know, null)
                        .show();
                return;
            }

            // isAdded tells the real-name screen whether the current status is 0.
            android.content.Intent intent = new Intent(activity, RealNameActivity.class);
            // status 0 是审核中
            intent.putExtra("isAuditFlag", user.getRealNameAuth().getStatus() == 0);
            startActivity(intent);
        }
    }

    /**
     * 修改个性签名返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign event) {
        // On success the stored signature and its row are updated; failure only shows a toast.
        if (event.isSuccess()) {
            ToastUtil.showToast(R.string.change_success);
            User.get().setSign(event.getSign());
            binding.signText.setText(event.getSign());
        } else {
            ToastUtil.showToast(R.string.change_fail);
        }
    }

    /**
     * 修改昵称返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick event) {
        // Mirrors the signature handler for the nickname row.
        if (event.isSuccess()) {
            ToastUtil.showToast(R.string.change_success);
            User.get().setNick(event.getNick());
            binding.textThree.setText(event.getNick());
        } else {
            ToastUtil.showToast(R.string.change_fail);
        }
    }
}
