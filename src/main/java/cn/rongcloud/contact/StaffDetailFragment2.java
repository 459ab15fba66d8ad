/*
 * Shows one staff member's detail page, bound to StaffDetailViewModel2, for the staff and
 * department ids passed in the fragment arguments. onViewCreated wires every click listener and
 * LiveData observer first, then asks the view model for the current-user check, the staff record
 * and the star state. The page flips between a detail card and a QR-code card through paired
 * translate and scale animations. The QR card can be drawn into a bitmap and then saved to the
 * album, forwarded into a chat or sent to WeChat. Phone fields dial or copy on tap or long press,
 * and the call button offers voice, video or ordinary calls.
 */
package cn.rongcloud.contact;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.databinding.FragmentStaffDetail2Binding;
import cn.rongcloud.dialog.CallListDialog;
import cn.rongcloud.dialog.SendCallDialog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.valnovik.base.GlideEngine;
import com.valnovik.base.ImageFileCompressEngine;
import com.valnovik.base.ImageFileCropEngine;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.wechat.WechatShare;

import io.rong.imkit.config.RongConfigCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the binding, the view model and the two ids read once in onCreate, so every listener and
 * observer below works on the same staff member.
 */
public class StaffDetailFragment2 extends Fragment {
    private FragmentStaffDetail2Binding binding;
    StaffDetailViewModel2 staffDetailViewModel2;
    String staffId;
    private String departmentId;
    /**
     * Guards the one-time QR-card setup in the global layout listener, which is never removed and
     * so runs again on every later layout pass.
     */
    private boolean initView = false;

    /**
     * The arguments are expected to carry Const.USER_ID and "departmentId". Either may be missing
     * and is then read as null.
     */
    public static StaffDetailFragment2 getInstance(Bundle args) {
        StaffDetailFragment2 fragment = new StaffDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, staffId and departmentId stay null and onViewCreated skips the
            // initial loads.
            staffId = getArguments().getString(Const.USER_ID);
            departmentId = getArguments().getString("departmentId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_detail2, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it outlives view recreation while the
        // fragment itself lives.
        staffDetailViewModel2 = new ViewModelProvider(this).get(StaffDetailViewModel2.class);
        binding.setViewModel(staffDetailViewModel2);

        binding.ivBack.setOnClickListener(v -> requireActivity().finish());
        binding.cbShare.setOnCheckedChangeListener((buttonView, isChecked) -> binding.groupShare.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.ivPortrait.setOnClickListener(v -> {
            String loginUserId = LocalStoreUtils.getCurrentAccount();
            // Only the logged-in user's own portrait can be replaced. An empty staffId or any
            // other user falls through to viewing the picture.
            if (!TextUtils.isEmpty(staffId) && staffId.equals(loginUserId)) {
                selectPicture();
            } else {
                staffDetailViewModel2.toPictureView();
            }
        });
        binding.ivPortrait1.setOnClickListener(v -> staffDetailViewModel2.toPictureView());
        // A click listener is used rather than a checked-change listener, because the
        // isStarContact observer calls setChecked. A checked-change listener would fire on that
        // call and re-send add or delete.
        binding.cbStar.setOnClickListener(v -> {
            if (binding.cbStar.isChecked()) {
                staffDetailViewModel2.addStarContact(staffId);
            } else {
                staffDetailViewModel2.deleteStarContact(staffId);
            }
        });
        // Width and height are zero until the first layout, so the pivot is set here. It goes to
        // the right edge and vertical centre, for example (300, 200) for a 300×400 container. The
        // card is then shrunk to the closed 0.9 scale with no animation.
        binding.rlQrCodeContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!initView) {
                initView = true;
                final float height = binding.rlQrCodeContainer.getHeight();
                final float width = binding.rlQrCodeContainer.getWidth();
                binding.rlQrCodeContainer.setPivotX(width);
                binding.rlQrCodeContainer.setPivotY(height / 2);
                scaleQrCodeContainer(false, 0L);
            }
        });
        // Opening slides the detail card left and grows the QR card to full size, both over 100
        // ms. Closing reverses both.
        binding.ivOpenQrCode.setOnClickListener(v -> {
            translateDetailContainer(false);
            scaleQrCodeContainer(true, 100L);
            staffDetailViewModel2.setShowQrCode(true);
        });
        binding.ivClose.setOnClickListener(v -> {
            translateDetailContainer(true);
            scaleQrCodeContainer(false, 100L);
            staffDetailViewModel2.setShowQrCode(false);
        });

        // Tapping dials, and a long press on the content text copies the value. Both do nothing
        // until staffInfo has a value.
        binding.itemMobile.setOnClickListener(v -> {
            StaffInfo info = staffDetailViewModel2.staffInfo.getValue();
            if (info != null) {
                startToDial(info.getMobile());
            }
        });
        binding.itemMobile.tvContent.setOnLongClickListener(v -> {
            StaffInfo info = staffDetailViewModel2.staffInfo.getValue();
            if (info != null) {
                ClipboardUtils.copyText(info.getMobile());
                ToastUtils.showShort(R.string.contact_copy_success);
            }
            return true;
        });
        binding.itemTelephone.setOnClickListener(v -> {
            StaffInfo info = staffDetailViewModel2.staffInfo.getValue();
            if (info != null) {
                startToDial(info.getTel());
            }
        });
        binding.itemTelephone.tvContent.setOnLongClickListener(v -> {
            StaffInfo info = staffDetailViewModel2.staffInfo.getValue();
            if (info != null) {
                ClipboardUtils.copyText(info.getTel());
                ToastUtils.showShort(R.string.contact_copy_success);
            }
            return true;
        });

        binding.itemEmail.tvContent.setOnLongClickListener(v -> {
            StaffInfo info = staffDetailViewModel2.staffInfo.getValue();
            if (info != null) {
                ClipboardUtils.copyText(info.getEmail());
                ToastUtils.showShort(R.string.contact_copy_success);
            }
            return true;
        });

        binding.tvSendCall.setOnClickListener(v -> onSendCallClick());
        binding.tvSaveQrCodePhone.setOnClickListener(v -> onSaveQrCodePhone());
        binding.tvShareQrCodeChat.setOnClickListener(v -> onShareQrCodeChat());
        binding.tvShareQrCodeWechat.setOnClickListener(v -> onShareQrCodeWechat());

        staffDetailViewModel2.isStarContact.observe(getViewLifecycleOwner(), isStarContact -> binding.cbStar.setChecked(isStarContact));
        staffDetailViewModel2.loadingStatus.observe(getViewLifecycleOwner(), showLoading -> LoadingUtils.showDialog(requireActivity(), showLoading));
        // The staff record is reloaded on every portraitUrl emission, so the details are fetched
        // again whenever the portrait URL changes.
        staffDetailViewModel2.portraitUrl.observe(getViewLifecycleOwner(), url -> {
            PortraitUtils.load(binding.ivPortrait, url);
            staffDetailViewModel2.getStaffInfo(staffId, departmentId);
        });
        // Button state follows staffInfo2, while the click handlers read staffInfo.
        staffDetailViewModel2.staffInfo2.observe(getViewLifecycleOwner(), data -> {
            boolean isExecutive = isExecutive(data);
            // A hidden executive counts as inactive. For such a staff member with a mobile number,
            // messaging is disabled but calling stays enabled. The share/save group turns
            // INVISIBLE, which keeps its layout space.
            boolean isStaffActive = !isExecutive && data.isActive();
            binding.tvSendMsg.setEnabled(isStaffActive);
            binding.tvSendCall.setEnabled(isStaffActive || !TextUtils.isEmpty(data.getMobile()));
            binding.groupShareSave.setVisibility(isExecutive ? View.INVISIBLE : View.VISIBLE);
        });
        // These three requests run only when arguments were supplied, and only after the observers
        // above are registered.
        if (getArguments() != null) {
            staffDetailViewModel2.isCurrentUser(staffId);
            staffDetailViewModel2.getStaffInfo(staffId, departmentId);
            staffDetailViewModel2.isStarContact(staffId);
        }
    }

    //拨打电话
    private void startToDial(String tel) {
        // A null list dials nothing. More than one entry opens a picker that dials the chosen
        // number. Otherwise the raw tel string is dialled as given.
        List<String> telList = BaseMobileUtils.replaceToList(tel);
        if (telList != null) {
            if (telList.size() > 1) {
                BaseTextListDialog listDialog = new BaseTextListDialog(telList);
                listDialog.setOnItemClickListener(PhoneUtils::dial);
                listDialog.show(getParentFragmentManager(), "BaseTextListDialog");
            } else {
                PhoneUtils.dial(tel);
            }
        }
    }

    /**
     * Contact options are restricted only when the target is an executive and the logged-in user
     * is not. An executive viewing another executive sees the full page.
     */
    private boolean isExecutive(StaffInfo staffInfo) {
        return staffInfo.isExecutive() && !LocalStoreUtils.currentIsExecutive();
    }

    private void selectPicture() {
        // Camera and storage are requested together. If any permission is denied, the method
        // returns without opening the gallery.
        CompatPermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback((allGranted, grantedList, deniedList, objectList) -> {
                    if (!allGranted) return;
                        PictureSelector.create(requireActivity())
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setCropEngine(new ImageFileCropEngine())
                                .setCompressEngine(new ImageFileCompressEngine())
                                .isPreviewFullScreenMode(false)
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .isDirectReturnSingle(true)
                                .setImageSpanCount(3)
                                .isGif(false)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (null != result && result.size() > 0) {
                                            // A crop engine is set, so the cropped file's path is
                                            // used. It is parsed into a Uri and uploaded as this
                                            // staff member's portrait.
                                            String finalPath = result.get(0).getCutPath();
                                            staffDetailViewModel2.uploadFile(Uri.parse(finalPath), staffId);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                }).request();
    }

    private void onShareQrCodeWechat() {
        // Sends the rendered QR card as an image through the WeChat share helper.
        Bitmap bitmap = getBitmapFromView(binding.nsvQrCodeContainer);
        WechatShare.sendImageReq(bitmap, 0);
    }

    private void onShareQrCodeChat() {
        Bitmap bitmap = getBitmapFromView(binding.nsvQrCodeContainer);
        // The file is named by the current time in milliseconds, inside the app's external "image"
        // directory. The chat forward happens only if the JPEG save succeeds.
        File imageFile = new File(requireContext().getExternalFilesDir("image"), System.currentTimeMillis() + ".jpg");
        if (ImageUtils.save(bitmap, imageFile, Bitmap.CompressFormat.JPEG, 100, true)) {
            String path = imageFile.getAbsolutePath();
            RongConfigCenter.conversationConfig().getForwardProvider().onForwardImage(path);
        }
    }

    private void onSaveQrCodePhone() {
        // Saving to the album needs storage permission. The toast reports success when save2Album
        // returns a file and failure when it returns null.
        CompatPermissionUtils.requestStorage((allGranted, grantedList, deniedList, objectList) -> {
            if (allGranted) {
                Bitmap bitmap = getBitmapFromView(binding.nsvQrCodeContainer);
                File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100, true);
                ToastUtils.showShort(file != null ? "保存成功" : "保存失败");
            }

        });
    }

    private Bitmap getBitmapFromView(View view) {
        // The bitmap takes the view's current size. Bitmap.createBitmap throws if the view has not
        // been laid out and either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent areas come out white instead of black
        // in the JPEG output.
        canvas.drawColor(Color.WHITE);
        Drawable backDrawable = view.getBackground();
        if (backDrawable != null) {
            backDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    private void scaleQrCodeContainer(boolean open, long duration) {
        // Open scales both axes to 1 and closed scales both to 0.9 around the pivot set in the
        // layout listener.
        binding.rlQrCodeContainer.animate().scaleY(open ? 1f : 0.9f).scaleX(!open ? 0.9f : 1f).setDuration(duration).start();
    }

    private void translateDetailContainer(boolean hide) {
        // The card slides left by its width minus 15dp, so a strip stays on screen. At 1080 px
        // wide and density 3, 15dp is 45 px, so translationX becomes -1035. Hiding resets it to 0.
        int width = binding.clDetailContainer.getWidth() - SizeUtils.dp2px(15);
        binding.clDetailContainer.animate()
                .translationX(hide ? 0 : -width)
                .setDuration(100)
                .start();
    }

    /**
     * 发起通话
     */
    private void onSendCallClick() {
        final StaffInfo staffInfo = staffDetailViewModel2.staffInfo.getValue();
        // Does nothing until the staff record has loaded.
        if (staffInfo == null) return;
        boolean isStaffActive = staffInfo.isActive();
        boolean isExecutive = isExecutive(staffInfo);

        final SendCallDialog sendCallDialog = new SendCallDialog();
        // Voice and video calls are offered only for an active staff member who is not a hidden
        // executive.
        sendCallDialog.setShowVoiceCall(isStaffActive && !isExecutive);
        sendCallDialog.setShowVideoCall(isStaffActive && !isExecutive);
        // An ordinary call is enabled when the mobile passes the simple mobile-number check or any
        // telephone value is present.
        boolean enableNormalCall = RegexUtils.isMobileSimple(staffInfo.getMobile()) || !TextUtils.isEmpty(staffInfo.getTel());
        sendCallDialog.setEnableNormalCall(enableNormalCall);
        sendCallDialog.setOnSendCallListener(new SendCallDialog.OnSendCallListener() {
            @Override
            public void onVoiceCallClick() {
                staffDetailViewModel2.sendHuaWeiCall(false);
            }

            @Override
            public void onVideoCallClick() {
                staffDetailViewModel2.sendHuaWeiCall(true);
            }

            @Override
            public void onNormalCallClick() {
                sendNormalCall(staffInfo);
            }
        });
        sendCallDialog.show(getParentFragmentManager(), "SendCallDialog");
    }

    /**
     * 发起普通电话
     */
    private void sendNormalCall(StaffInfo staffInfo) {
        // Mobile numbers are collected first and then telephone numbers. Two or more open a list
        // dialog, exactly one is dialled directly, and none does nothing.
        List<String> telList = new ArrayList<>();
        List<String> mobileList = BaseMobileUtils.replaceToList(staffInfo.getMobile());
        if (mobileList != null) {
            telList.addAll(mobileList);
        }
        List<String> telephoneList = BaseMobileUtils.replaceToList(staffInfo.getTel());
        if (telephoneList != null) {
            telList.addAll(telephoneList);
        }

        if (telList.size() >= 2) {
            CallListDialog dialog = new CallListDialog(telList);
            dialog.setOnItemClickListener(PhoneUtils::dial);
            dialog.show(getParentFragmentManager(), "CallListDialog");
        } else if (telList.size() == 1) {
            PhoneUtils.dial(telList.get(0));
        }
    }
}
