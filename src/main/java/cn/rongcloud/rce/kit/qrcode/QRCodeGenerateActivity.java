/*
 * Shows a group QR code card and lets the user save it to the gallery, forward it as an image
 * message, or share it to WeChat. onCreate reads the QR type and the group extras from the intent
 * and fills the card views. It then renders a QR bitmap that encodes the configured base URL plus
 * a key built from the target id and the current user id, and finishes at once if no base URL is
 * configured. Each click first needs storage permissions, then snapshots the card layout into a
 * PNG through viewSaveToImage and getBitmapFromView, and hands that path on.
 */
package cn.rongcloud.rce.kit.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.valnovik.wechat.WechatShare;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 二维码生成页面
 *
 * @see QRCodeManager
 */
public class QRCodeGenerateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept from onCreateActionBar, where the title is set and the option button hidden.
     */
    ActionBar mActionBar;
    private ImageView icon;
    private TextView memberCount;
    private TextView saveButton;
    private TextView transferButton;
    private LinearLayout card;
    /**
     * targetId and name are set only in the GROUP branch of onCreate and stay null for any other
     * type.
     */
    private String targetId;
    private String type;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_qrcode_generate);
        ImageView qrCode = findViewById(R.id.rce_qr_code);
        TextView name = findViewById(R.id.rce_qr_name);
        icon = findViewById(R.id.rce_qr_icon);
        memberCount = findViewById(R.id.rce_qr_number);
        saveButton = findViewById(R.id.rce_qr_save_phone);
        transferButton = findViewById(R.id.rce_qr_transfer);

        TextView textViewWechat = findViewById(R.id.tv_share_wechat);
        textViewWechat.setOnClickListener(this);

        card = findViewById(R.id.ll_card_container);

        saveButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);

        type = getIntent().getStringExtra(Const.QR_CODE_TYPE);
        // The type extra must equal String.valueOf of the enum constant. A missing extra is null
        // and matches neither branch, so no group data is loaded.
        if (String.valueOf(QRCodeManager.QRCodeType.GROUP).equals(type)) {
            this.name = getIntent().getStringExtra(Const.GROUP_NAME);
            targetId = getIntent().getStringExtra(Const.TARGET_ID);
            String groupPortrait = getIntent().getStringExtra(Const.GROUP_PORTRAIT);
            int groupMemberSize = getIntent().getIntExtra(Const.GROUP_MEMBER_SIZE, 0);
            RceGlideManager.getInstance().loadPortrait(groupPortrait, icon);
            // The count is joined to a resource suffix, so 12 members gives "12" followed by that
            // string.
            memberCount.setText(groupMemberSize + getResources().getString(R.string.rce_person_count));
        } else if (String.valueOf(QRCodeManager.QRCodeType.USER).equals(type)) {
        }
        // The local TextView named name shadows the field, so the field must be read as this.name.
        name.setText(this.name);
        String qrCodeUrl = FeatureConfigManager.getInstance().getQRCodeUrl();
        if (TextUtils.isEmpty(qrCodeUrl)) {
            Toast.makeText(this, R.string.rce_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A trailing slash is trimmed so the joined URL has a single slash before QR.html, e.g.
        // "base/" becomes "base/QR.html?key=...".
        if (qrCodeUrl.endsWith("/")) {
            qrCodeUrl = qrCodeUrl.substring(0, qrCodeUrl.length() - 1);
        }
        // The bitmap size comes from the ImageView's layout params, so the layout must give it
        // explicit pixel sizes; MATCH_PARENT and WRAP_CONTENT are negative constants.
        Bitmap image = QRCodeManager.generateImage(qrCodeUrl + "/QR.html?key="
                + QRCodeManager.generateEncodeGroupQR(targetId, CacheTask.getInstance().getUserId()),
                qrCode.getLayoutParams().width, qrCode.getLayoutParams().height,
                null);
        qrCode.setImageBitmap(image);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        mActionBar = actionBar;
        mActionBar.setMiddleTitle(getString(R.string.rce_group_qrcode));
        mActionBar.setOptionVisible(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // All three buttons need storage permission. When it is missing, the permission is
        // requested and the click is dropped, so the user must tap again after granting it.
        String[] PERMISSION = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        if (!PermissionCheckUtil.checkPermissions(this, PERMISSION)) {
            PermissionCheckUtil.requestPermissions(this, PERMISSION);
            return;
        }
        if (view.getId() == R.id.rce_qr_save_phone) {
            // An empty path from viewSaveToImage means the snapshot failed.
            if (!TextUtils.isEmpty(viewSaveToImage(card, true))) {
                Toast.makeText(this, R.string.rce_save_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.rce_unknown_error, Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.rce_qr_transfer) {
            String savePath = viewSaveToImage(card, false);
            if (!TextUtils.isEmpty(savePath)) {
                savePath = "file://" + savePath;
                ImageMessage imageMessage = ImageMessage.obtain(Uri.parse(savePath), Uri.parse(savePath));
                // The message has no target id; it only wraps the image for the forward picker,
                // which is started with request code 74.
                Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, imageMessage);
                ArrayList<Message> messages = new ArrayList<>();
                messages.add(message);
                ForwardSelectNewActivity.startForResult(this, false, messages, 74);
            }
        } else if (view.getId() == R.id.tv_share_wechat) {
            String savePath = viewSaveToImage(card, false);
            if (!TextUtils.isEmpty(savePath)) {
                WechatShare.sendImageReq(savePath, 0);
            }
        }
    }

    /**
     * Returns the absolute path of the written PNG, or "" if any step throws, because every
     * exception is caught and logged. Files are named after the current time in milliseconds, so
     * two saves in the same millisecond write to the same file.
     */
    private String viewSaveToImage(View view, boolean needSaveGallery) {
        Bitmap cachebmp = getBitmapFromView(view);
        String path = "";
        try {
            File externalFilesDir = this.getExternalFilesDir(null);
            Log.e(TAG, "viewSaveToImage: " + externalFilesDir);
            // The qrcode folder sits under the app's external files directory and is created
            // before the mount check runs.
            File dir = new File(externalFilesDir, "qrcode");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // When storage is not mounted, the thrown exception goes to the catch block and path
            // stays "".
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String time = Calendar.getInstance().getTimeInMillis() + ".png";
                File file = new File(dir, time);
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 90 has no effect.
                cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                path = file.getAbsolutePath();
                // Only the save button asks for a gallery copy; its callbacks just log the result.
                if (file.exists() && needSaveGallery) {
                    FileUtil.saveImageToGallery(QRCodeGenerateActivity.this, file,
                            new FileUtil.SaveImageCallBack() {
                                @Override
                                public void onSuccess() {
                                    Log.e(TAG, "saveImageToGallery success");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Log.e(TAG, " saveImageToGallery onError: " + e.getMessage());
                                }
                            });
                }
                fos.flush();
                fos.close();
            } else {
                throw new Exception("Create file failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RceLog.e("save", "imagePath=" + path);
        return path;
    }

    /**
     * Must run after the view has been laid out. createBitmap rejects a width or height of zero,
     * and this call sits outside the try block in viewSaveToImage.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, with white as the fallback, so the PNG has no
        // transparent areas; view.draw then paints the content on top.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }
}
