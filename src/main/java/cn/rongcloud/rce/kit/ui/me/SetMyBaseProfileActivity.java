/*
 * Shows the signed-in user's own profile and lets them replace their portrait. onCreate reads the
 * cached own StaffInfo, binds the detail layout and hooks the upload row. displayViewByStaffInfo
 * fills an info view, hiding each row whose value is empty and wiring copy, call and email popups.
 * A portrait change runs as a chain: permission request, single-image picker with crop and
 * compress, multipart upload, then a user-service update that refreshes the cache, the shown image
 * and listeners. Changes made here are kept in portraitUrl and name, and setBackResult hands them
 * to the caller when the screen is left by the back key or the nav button.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.valnovik.base.GlideEngine;
import com.valnovik.base.ImageFileCompressEngine;
import com.valnovik.base.ImageFileCropEngine;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.http.business.model.MpContactsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SetMyBaseProfileActivity extends BaseActivity {

    public static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    public static final String UPLOAD_URI = "UPLOAD_URI";
    /**
     * Model that posts the multipart portrait upload; one instance lives for the activity.
     */
    private final MpContactsModel mpContactsModel = new MpContactsModel();
    private ImageView personalPortrait;
    /**
     * Own staff record read from the cache in onCreate; updateStaffPortrait uses its id and writes
     * the new portrait URLs back into this same object.
     */
    protected StaffInfo staffInfo;
    /**
     * Empty until a portrait update succeeds; it then holds the thumbnail URL, or the big URL when
     * the thumbnail is empty, and setBackResult returns it.
     */
    private String portraitUrl;
    /**
     * Set only by updateName and read by setBackResult; it stays null when no name change is
     * reported.
     */
    private String name;
    protected LinearLayout detailInfoLayout;

    /**
     * Created when the upload subscription starts; closed on upload error, or after the
     * user-service call succeeds or fails.
     */
    private LoadingDialog updatePortraitLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_base_personal_profile);
        personalPortrait = findViewById(R.id.img_personal_portrait);
        // The record is read before initDetailInfo so that the overridable initDetailInfo can
        // already use it.
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
        initDetailInfo();
        initUploadPortrait();

    }

    /**
     * Only looks up the detail container here and keeps it in detailInfoLayout for later binding.
     */
    protected void initDetailInfo() {
        detailInfoLayout = findViewById(R.id.ll_detail_info);
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call; any exception, such
     * as no app handling ACTION_DIAL, ends in a toast.
     */
    private void dial(String tel) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(SetMyBaseProfileActivity.this,
                    R.string.rce_unavailable_function, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns without touching any view when staffInfo is null. Each contact row and its divider
     * share one visibility rule, e.g. getTel() returning "" makes both liv_phone and
     * view_divider_tel GONE. The supervisor row is filled later, by a network lookup.
     */
    protected void displayViewByStaffInfo(StaffInfo staffInfo, View infoView) {
        if (staffInfo == null) {
            return;
        }


        ListItemTextView liv_name = infoView.
                findViewById(R.id.liv_name);
        ListItemTextView liv_cellphone = infoView.
                findViewById(R.id.liv_cellphone);
        ListItemTextView liv_phone =
                infoView.findViewById(R.id.liv_phone);
        ListItemTextView liv_email = infoView
                .findViewById(R.id.liv_email);

        ListItemTextView liv_postname = infoView
                .findViewById(R.id.liv_post);

        final ListItemTextView liv_supervisorname = infoView.
                findViewById(R.id.liv_superior);
        ListItemTextView liv_enterpricename = infoView
                .findViewById(R.id.liv_enterprise_name);
        // The portrait comes from the passed record's thumbnail URL.
        updatePortraitImage(staffInfo);
        liv_name.setVisibility(TextUtils.isEmpty(staffInfo.getName()) ? View.GONE : View.VISIBLE);
        liv_name.setDetail(staffInfo.getName());

        liv_cellphone.setVisibility(TextUtils.isEmpty(staffInfo.getMobile()) ? View.GONE : View.VISIBLE);
        infoView.findViewById(R.id.view_divider_phone).setVisibility(TextUtils.isEmpty(staffInfo.getMobile()) ? View.GONE : View.VISIBLE);
        liv_cellphone.setDetail(staffInfo.getMobile());

        liv_phone.setVisibility(TextUtils.isEmpty(staffInfo.getTel()) ? View.GONE : View.VISIBLE);
        infoView.findViewById(R.id.view_divider_tel).setVisibility(TextUtils.isEmpty(staffInfo.getTel()) ? View.GONE : View.VISIBLE);
        liv_phone.setDetail(staffInfo.getTel());

        liv_email.setVisibility(TextUtils.isEmpty(staffInfo.getEmail()) ? View.GONE : View.VISIBLE);
        infoView.findViewById(R.id.view_divider_email).setVisibility(TextUtils.isEmpty(staffInfo.getEmail()) ? View.GONE : View.VISIBLE);
        liv_email.setDetail(staffInfo.getEmail());

        liv_postname.setVisibility(TextUtils.isEmpty(staffInfo.getDuty_name()) ? View.GONE : View.VISIBLE);
        infoView.findViewById(R.id.view_divider_post).setVisibility(TextUtils.isEmpty(staffInfo.getDuty_name()) ? View.GONE : View.VISIBLE);
        liv_postname.setDetail(staffInfo.getDuty_name());

        // The supervisor lookup runs only for STAFF users when the org-structure feature is on;
        // every other user falls to the else branch.
        if (UserType.STAFF.equals(staffInfo.getUserType())
                && FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_ORG_STRUCTURE)) {
            if (!TextUtils.isEmpty(staffInfo.getId())) {
                // The callback parameter shadows the outer staffInfo, so the supervisor row and
                // its divider use the freshly fetched record, and they are updated on the UI
                // thread.
                UserTask.getInstance().getStaffInfo(staffInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        liv_supervisorname.setVisibility(TextUtils.isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
                        infoView.findViewById(R.id.view_divider_superior).setVisibility(TextUtils.isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
                        liv_supervisorname.setDetail(staffInfo.getSupervisorName());
                    }
                });
            } else {
                // With no id there is nothing to look up, so the row is hidden while its divider
                // still follows the cached supervisor name.
                liv_supervisorname.setVisibility(View.GONE);
                infoView.findViewById(R.id.view_divider_superior).setVisibility(TextUtils.isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
            }
        } else {
            // Without the staff and org-structure conditions, the department block, supervisor row
            // and enterprise row are all hidden.
            infoView.findViewById(R.id.view_divider_depart).setVisibility(View.GONE);
            infoView.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
            liv_supervisorname.setVisibility(View.GONE);
            infoView.findViewById(R.id.view_divider_superior).setVisibility(TextUtils.isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
            liv_enterpricename.setVisibility(View.GONE);
        }
        // Listeners are attached after the rows are filled, but they read the row text when
        // clicked, not when bound.
        setViewOnClick(infoView);

    }

    /**
     * Wires the same two-option popup onto three rows: option 0 copies the row text to the
     * clipboard, option 1 dials the phone rows or composes a mail for the email row. A click on a
     * row with empty text does nothing.
     */
    private void setViewOnClick(View infoView) {
        ListItemTextView liv_cellphone = infoView.findViewById(R.id.liv_cellphone);
        liv_cellphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a later setDetail on this row is what gets copied or
                // dialed.
                final String cellPhoneValue = liv_cellphone.getDetail();
                if (TextUtils.isEmpty(cellPhoneValue)) {
                    return;
                }

                String[] options = {getString(cn.rongcloud.contact.R.string.rce_user_copy), getString(cn.rongcloud.contact.R.string.rce_user_call)};

                OptionsPopupDialog.newInstance(SetMyBaseProfileActivity.this, options).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // A plain-text clip with a null label; it replaces whatever the
                            // clipboard held.
                            ClipData mClipData = ClipData.newPlainText(null, cellPhoneValue);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(SetMyBaseProfileActivity.this, getString(cn.rongcloud.contact.R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            if (!TextUtils.isEmpty(cellPhoneValue)) {
                                dial(cellPhoneValue);
                            }
                        }
                    }
                }).show();
            }
        });


        ListItemTextView liv_phone = infoView.findViewById(R.id.liv_phone);
        liv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneValue = liv_phone.getDetail();
                if (TextUtils.isEmpty(phoneValue)) {
                    return;
                }

                String[] options = {getString(cn.rongcloud.contact.R.string.rce_user_copy), getString(cn.rongcloud.contact.R.string.rce_user_call)};

                OptionsPopupDialog.newInstance(SetMyBaseProfileActivity.this, options).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText(null, phoneValue);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(SetMyBaseProfileActivity.this, getString(cn.rongcloud.contact.R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            if (!TextUtils.isEmpty(phoneValue)) {
                                dial(phoneValue);
                            }
                        }

                    }
                }).show();
            }
        });

        ListItemTextView liv_email = infoView.findViewById(R.id.liv_email);
        liv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String emailValue = liv_email.getDetail();
                if (TextUtils.isEmpty(emailValue)) {
                    return;
                }

                String[] options = {getString(cn.rongcloud.contact.R.string.rce_user_copy), getString(cn.rongcloud.contact.R.string.rce_user_send_email)};

                OptionsPopupDialog.newInstance(SetMyBaseProfileActivity.this, options).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {

                        if (which == 0) {
                            ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText(null, emailValue);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(SetMyBaseProfileActivity.this, getString(cn.rongcloud.contact.R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            //send email
                            Intent data = new Intent(Intent.ACTION_SENDTO);
                            // A mailto URI with ACTION_SENDTO asks only mail apps to handle it.
                            data.setData(Uri.parse("mailto:" + emailValue));
                            // resolveActivity returns null when no mail app is installed, so the
                            // toast is shown instead of starting an intent nobody handles.
                            if (data.resolveActivity(getPackageManager()) != null) {
                                startActivity(data);
                            } else {
                                Toast.makeText(SetMyBaseProfileActivity.this, getResources().getString(cn.rongcloud.contact.R.string.rce_not_found_email), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).show();

            }
        });
    }

    /**
     * The whole ll_set_user_info row starts the portrait change.
     */
    private void initUploadPortrait() {
        findViewById(R.id.ll_set_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
    }

    private void selectPicture() {

        // The picker opens only when both camera and storage permissions are granted; any denial
        // ends the flow with no message.
        CompatPermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback((allGranted, grantedList, deniedList, info) -> {
            if (!allGranted) return;

            // Single selection with direct return means one tap finishes picking; images only,
            // GIFs excluded, shown in a 3-column grid, then cropped and compressed by the given
            // engines.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine()).setCropEngine(new ImageFileCropEngine())
                    .setCompressEngine(new ImageFileCompressEngine())
                    .isPreviewFullScreenMode(false)
                    .setSelectionMode(SelectModeConfig.SINGLE).isDirectReturnSingle(true).setImageSpanCount(3).isGif(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Only the first item is used, and the cropped path becomes the file
                            // that is uploaded; the compressed path is passed on only when
                            // present.
                            if (result != null && result.size() > 0) {
                                LocalMedia media = result.get(0);
                                String cutPath = media.getCutPath();
                                String compressPath = media.getCompressPath();
                                uploadFile(Uri.parse(cutPath), compressPath == null ? null : Uri.parse(compressPath));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }).request();

    }

    /**
     * Returns without a request when the URI is null or has no path. Otherwise it wraps the file
     * in a single form part named "file", carrying the file's own name, and uploads it; a
     * successful reply starts updateStaffPortrait with the returned thumbnail and big URLs.
     */
    final void uploadFile(Uri uri, Uri compress) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }

        File file = new File(uri.getPath());

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().addFormDataPart("file", file.getName(), requestBody);
        // Results are observed on the main thread, so the dialog, toast and later view updates run
        // on the UI thread.
        mpContactsModel.uploadPortrait(builder.build().parts())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> updatePortraitLoading = LoadingDialog.create(this)
                        .setDetailLabel(getString(R.string.rce_upload_avatar_loading))
                        .show()
                )
                .subscribe(portraitUrl -> {
                    // The dialog stays open here; updateStaffPortrait closes it once the user
                    // service answers.
                    updateStaffPortrait(portraitUrl.portrait_url, portraitUrl.portrait_big_url);
                }, throwable -> {
                    // On upload failure the dialog is closed, the error is logged and a generic
                    // API error toast is shown.
                    if (updatePortraitLoading != null) {
                        updatePortraitLoading.dismiss();
                    }
                    XLog.e("uploadFile", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                });
    }

    private void updateStaffPortrait(String portraitUrl, String portraitBigUrl) {
        // Second step of the change: the uploaded URLs are registered against the own staff id.
        UserTask.getInstance().updateStaffPortrait(staffInfo.getId(), portraitUrl, portraitBigUrl, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // The event lets other screens reload the current user's info.
                EventBus.getDefault().post(new Event.OnCurrentStaffInfoUpdate());
                XLog.i("%s updateStaffPortrait success thumbUrl:%s largeUrl:%s", TAG, portraitUrl, portraitBigUrl);

                // The thumbnail is preferred; e.g. thumbnail "" and big URL non-empty gives the
                // big URL for both the shown image and the back result.
                if (!TextUtils.isEmpty(portraitUrl)) {
                    SetMyBaseProfileActivity.this.portraitUrl = portraitUrl;
                    PortraitUtils.load(personalPortrait, portraitUrl);
                } else {
                    SetMyBaseProfileActivity.this.portraitUrl = portraitBigUrl;
                    PortraitUtils.load(personalPortrait, portraitBigUrl);
                }
                // Pushes the chosen URL into the shared data cache under the own staff id.
                refreshUserInfo(SetMyBaseProfileActivity.this.portraitUrl);

                // The record keeps both raw values, so an empty thumbnail is stored as empty.
                staffInfo.setPortraitUrl(portraitUrl);
                staffInfo.setPortraitBigUrl(portraitBigUrl);

                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }

            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }

            }
        });
    }

    private void refreshUserInfo(String portraitUrl) {
        DataCacheCenter.getInstance().updateStaffPortrait(staffInfo.getId(), portraitUrl);
    }


    /**
     * The result is set before super.onBackPressed finishes the activity, which is needed for the
     * caller to receive it.
     */
    @Override
    public void onBackPressed() {
        setBackResult();
        super.onBackPressed();
    }

    /**
     * Custom action bar whose back button does the same as the back key: set the result, then
     * finish.
     */
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton imgBtnBack = actionView.findViewById(R.id.imgbtn_custom_nav_back);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetMyBaseProfileActivity.this.setBackResult();
                finish();
            }
        });

        TextView actionBarTitle = actionView.findViewById(R.id.tv_custom_nav_title);
        actionBarTitle.setText(R.string.rce_setting_personal_info);

    }

    /**
     * Shows the name row only for a non-empty name, reloads the portrait from the cache rather
     * than from the staffInfo field, and records the name for the back result.
     */
    public void updateName(String name, View infoView) {
        ListItemTextView liv_name = infoView.
                findViewById(R.id.liv_name);
        liv_name.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        liv_name.setDetail(name);

        updatePortraitImage(CacheTask.getInstance().getMyStaffInfo());
        this.name = name;
    }

    /**
     * Loads only the thumbnail URL; the big URL is not used for this image.
     */
    private void updatePortraitImage(StaffInfo staffInfo) {
        PortraitUtils.load(personalPortrait, staffInfo.getPortraitUrl());
    }


    /**
     * Leaves the default result (RESULT_CANCELED) when neither value changed. Otherwise it returns
     * RESULT_OK with only the non-empty extras; e.g. after just a portrait change, the intent
     * holds Const.PORTRAIT and no Const.NAME.
     */
    private void setBackResult() {
        if (TextUtils.isEmpty(portraitUrl) && TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(portraitUrl)) {
            intent.putExtra(Const.PORTRAIT, portraitUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(Const.NAME, name);
        }
        setResult(Activity.RESULT_OK, intent);
    }
}
