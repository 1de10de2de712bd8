/*
 * Collects identity documents for a manual real-name check and posts them as one multipart form.
 * The inputs are three photos chosen through the album screen once storage and camera permissions
 * are granted, an ID type picked from a context menu, and an ID number. onCreate loads the idTypes
 * labels, binds the layout and registers the picker launcher before initUserInfo reads the name,
 * phone, ID number and nation extras from the launching intent. Each photo tap stores a clickFlag
 * of 1, 2 or 3, and the Luban-compressed result is written to the matching path field and preview.
 * idType, clickFlag and the three paths are carried across recreation through the saved-instance
 * bundle, and a successful submit hides layoutThree and shows layoutTwo.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.databinding.ProfileEditBinding;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.LogUtils;
import com.zalveren.miaolive.util.ToastUtil;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import rxhttp.wrapper.param.RxHttp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ManMadeAuthFinishActivity extends BaseActivity implements View.OnClickListener {

    private ProfileEditBinding binding;
    /**
     * Compressed image paths for the three slots, null until a photo is picked: frontPhotoPath
     * previews in photoThree, behindPhotoPath in photoOne and endPhotoPath in photoTwo, and submit
     * refuses while any of them is null.
     */
    private String frontPhotoPath, behindPhotoPath, endPhotoPath;
    /**
     * Filled from the launching intent's extras; idCardNum is replaced by the typed input when
     * nation is nonzero.
     */
    private String realName, idCardNum, phoneNum;
    /**
     * Defaults to 0 when the extra is absent; 0 hides layoutOne and makes submit force idType 1,
     * skipping the type and number checks, while any other value requires both.
     */
    private int nation;
    /**
     * Labels from R.array.idType, indexed by idType - 1, so idType 5 shows idTypes[4].
     */
    private String[] idTypes;
    private ActivityResultLauncher<Intent> photoPickerLauncher;
    /**
     * idType 0 means no type chosen yet, and the context menu sets 1 to 10; clickFlag picks the
     * slot that the next compressed photo fills.
     */
    private int idType = 0, clickFlag = 1;
    private User user;

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.real_name_authentication);
    }

    private void initPhotoPicker() {
        // Created during onCreate so the launcher already exists by the time any photo tap
        // launches it.
        photoPickerLauncher = registerResultLauncher(this::onPhotoPicked);
    }

    private void initUserInfo() {
        user = User.get();
        // With no current user the method returns before reading the extras, which leaves nation
        // at 0 and the name, phone and ID number null.
        if (user == null) return;
        findViewById(R.id.line).setEnabled(true);
        findViewById(R.id.second).setEnabled(true);

        Intent intent = getIntent();
        nation = intent.getIntExtra("nation", 0);
        realName = intent.getStringExtra("realName");
        phoneNum = intent.getStringExtra("phoneNum");
        idCardNum = intent.getStringExtra("idCardNum");

        // The extra section layoutOne is shown only for a nonzero nation, which is the same case
        // where onClick demands a chosen type and a typed number.
        binding.layoutOne.setVisibility(nation == 0 ? View.GONE : View.VISIBLE);
    }

    private void onPhotoPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            // Reads the "selectPhotoList" extra and uses only its first item; a missing or empty
            // list is skipped by hasElements, leaving every slot as it was.
            ArrayList<PhotoItem> list = intent.getParcelableArrayListExtra("selectPhotoList");
            if (CommonUtils.hasElements(list)) {
                compressAndSetPhoto(list.get(0).getPath());
            }
        }
    }

    // 相册/相机权限不被允许
    private void onPhotoPermissionDenied(ExplainScope scope, List<String> denied) {
        // 拒绝权限方法回调
        scope.showRequestReasonDialog(denied, getString(R.string.permission_upload_photo), getString(R.string.ok),
                getString(R.string.cancel));
    }

    // 权限被拒绝且再也不会询问
    private void onSettingPermissionDenied(ForwardScope request, List<String> denied) {
        // 拒绝时是否弹出设置权限提示框.
        request.showForwardToSettingsDialog(denied, getString(R.string.permission_setting), getString(R.string.ok),
                getString(R.string.cancel));
    }

    /**
     * The picker opens with a Crop(720) request only when every requested permission was granted;
     * a partial grant does nothing.
     */
    private void onPermissionGranted(boolean allGranted, List<String> grantedList,
                                     List<String> deniedList) {
        if (allGranted) {
            photoPickerLauncher.launch(PhotoListActivity.createIntent(this, new Crop(720)));
        }
    }

    public void requestPhotoPermissions() {
        // Storage-write and camera permissions are requested together; a plain denial brings up
        // the reason dialog, and a permanent denial brings up the dialog that points to the
        // settings screen.
        com.permissionx.guolindev.PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .onExplainRequestReason(this::onPhotoPermissionDenied)
                .onForwardToSettings(this::onSettingPermissionDenied)
                .request(this::onPermissionGranted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys saved here must match the ones read back in onRestoreInstanceState.
        outState.putInt("idType", idType);
        outState.putInt("clickFlag", clickFlag);
        outState.putString("ivFrontUrl", frontPhotoPath);
        outState.putString("ivBehindUrl", behindPhotoPath);
        outState.putString("ivEndUrl", endPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idType = savedInstanceState.getInt("idType");
        clickFlag = savedInstanceState.getInt("clickFlag");
        frontPhotoPath = savedInstanceState.getString("ivFrontUrl");
        behindPhotoPath = savedInstanceState.getString("ivBehindUrl");
        endPhotoPath = savedInstanceState.getString("ivEndUrl");
        // Previews are restored only for paths that have text, so an empty slot keeps its default
        // image.
        if (CommonUtils.hasText(frontPhotoPath)) {
            binding.photoThree.setImage(frontPhotoPath);
        }
        if (CommonUtils.hasText(behindPhotoPath)) {
            binding.photoOne.setImage(behindPhotoPath);
        }
        if (CommonUtils.hasText(endPhotoPath)) {
            binding.photoTwo.setImage(endPhotoPath);
        }
        // The bounds check skips the hint when idType is 0 or lies outside the label array.
        if (idType > 0 && idType <= idTypes.length) {
            binding.hintText.setText(idTypes[idType - 1]);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.submitAuth:
                // For nation 0 the type is fixed at 1 and idCardNum stays as passed in the intent.
                if (nation == 0) {
                    idType = 1;
                } else {
                    String idNum = binding.inputField.getText().toString();
                    if (idType == 0) {
                        ToastUtil.showText(getString(R.string.choose_idcardtype));
                        return;
                    } else if (TextUtils.isEmpty(idNum)) {
                        ToastUtil.showRes(R.string.input_idcard);
                        return;
                    } else {
                        idCardNum = idNum;
                    }
                }
                // The photo check runs after the type and number checks, so a user missing
                // everything first sees the ID-type toast.
                if (frontPhotoPath == null || behindPhotoPath == null || endPhotoPath == null) {
                    ToastUtil.showText(getString(R.string.fill_information));
                    return;
                }
                submitAuth();
                break;
            case R.id.iv_front:
                clickFlag = 1;
                requestPhotoPermissions();
                break;
            case R.id.iv_behind:
                clickFlag = 2;
                requestPhotoPermissions();
                break;
            case R.id.iv_end:
                clickFlag = 3;
                requestPhotoPermissions();
                break;
            case R.id.determine:
                EventBus.getDefault().post(new HuManAuthSuccessInfo(true));
                finish();
                break;
            case R.id.rl_idcardtype:
                // The menu is registered on rowFour on every tap and then opened; its items are
                // built in onCreateContextMenu.
                registerForContextMenu(binding.rowFour);
                binding.rowFour.showContextMenu();
                break;
        }
    }

    private void compressAndSetPhoto(String path) {
        if (CommonUtils.hasText(path)) {
            // Empty or null paths are ignored; compression runs asynchronously, and the compressed
            // file's path arrives in onSuccess.
            Luban.with(this).load(path).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    String path = file.getPath();
                    // clickFlag is read when compression finishes. For example, a tap on iv_behind
                    // sets it to 2, so the compressed file fills photoOne and behindPhotoPath.
                    if (clickFlag == 1) {
                        binding.photoThree.setImage(path);
                        frontPhotoPath = path;
                    } else if (clickFlag == 2) {
                        binding.photoOne.setImage(path);
                        behindPhotoPath = path;
                    } else if (clickFlag == 3) {
                        binding.photoTwo.setImage(path);
                        endPhotoPath = path;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.error(e);
                    // The failure is logged, and its string form is shown as a toast; the slot
                    // keeps its previous photo.
                    ToastUtil.showText(e.toString());
                }
            }).launch();
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.choose_idcardtype);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_idcardtype, menu);
        // Each inflated item gets a listener that routes the click into onContextItemSelected.
        MenuItem.OnMenuItemClickListener listener = this::onMenuItemSelected;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setOnMenuItemClickListener(listener);
        }
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        // Returning true marks the click as handled once onContextItemSelected has updated idType
        // and the hint.
        onContextItemSelected(menuItem);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Maps each menu item to an idType from 1 to 10, and an unmatched id leaves idType
        // unchanged. For example, passport gives 5, and the hint then shows idTypes[4].
        switch (item.getItemId()) {
            case R.id.idcard:
                idType = 1;
                break;
            case R.id.hkmacao_pass:
                idType = 2;
                break;
            case R.id.hkmacao_idcard:
                idType = 3;
                break;
            case R.id.mtp:
                idType = 4;
                break;
            case R.id.passport:
                idType = 5;
                break;
            case R.id.taiwan:
                idType = 6;
                break;
            case R.id.malay:
                idType = 7;
                break;
            case R.id.singapore:
                idType = 8;
                break;
            case R.id.vietnam:
                idType = 9;
                break;
            case R.id.indonesia:
                idType = 10;
                break;
        }
        if (idType > 0 && idType <= idTypes.length) {
            binding.hintText.setText(idTypes[idType - 1]);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first, because both onContextItemSelected and onRestoreInstanceState (which runs
        // after onCreate) index into it.
        idTypes = getResources().getStringArray(R.array.idType);
        // The binding must exist before initUserInfo sets layoutOne's visibility.
        binding = inflateBinding(R.layout.fragment_man_made_auth_finish);
        binding.setClickListener(this);

        initPhotoPicker();
        initUserInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitAuth() {
        // Builds the signature from "a=", the user index, "b=", the ID number and a fixed suffix,
        // then lowercases it; this needs the user set in initUserInfo.
        String signature = SignUtil.sign("a=" + user.getIdx() + "b=" + idCardNum + "SIGN_SALT_PLACEHOLDER");
        signature = signature.toLowerCase();
        // The form carries the user fields, idType and nation, plus the photos as photo0, photo1
        // and photo2 in front, behind and end order; results arrive on the main thread and are
        // bound to this activity's lifecycle, and any failure shows its message.
        RxHttp.postForm(ApiConfig.buildUrl("/Passport/HumanAuth"))
                .add("useridx", user.getIdx())
                .add("signature", signature)
                .add("idtype", idType)
                .add("realname", realName)
                .add("certno", idCardNum)
                .add("phoneno", phoneNum)
                .add("nation", nation)
                .addFile("photo0", new File(frontPhotoPath))
                .addFile("photo1", new File(behindPhotoPath))
                .addFile("photo2", new File(endPhotoPath))
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onAuthSubmitted, error -> ToastUtil.showText(error.getMessage()));

    }

    private void onAuthSubmitted(String s) throws Exception {
        // The response body s is not read, and the cached user's real-name auth status is set
        // locally to 0.
        user.getRealNameAuth().setStatus(0);
        binding.layoutThree.setVisibility(View.GONE);
        binding.layoutTwo.setVisibility(View.VISIBLE);

    }


}
