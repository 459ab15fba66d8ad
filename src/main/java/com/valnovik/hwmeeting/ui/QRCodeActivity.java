/*
 * Shows a meeting's QR code and details, read from a JSON extra, and lets the user save a snapshot
 * of that card to the photo album. onCreate parses the extra into a ConfDetailModel first, then
 * binds the views, then fills them, so initData depends on both earlier steps. Saving draws the QR
 * container view onto a white bitmap, asks for storage permission and writes a PNG. A flag stops
 * further saves once one has succeeded.
 */
package com.valnovik.hwmeeting.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

import java.io.File;
import java.util.Date;

public class QRCodeActivity extends AppCompatActivity implements View.OnClickListener {

    Bitmap qrBitMap;
    Bitmap saveAlbumBitmap;
    private int width;
    /**
     * Set only after a save produced a file that exists. While it is true, the download button
     * shows a toast instead of saving again.
     */
    private boolean isSaveAlbum = false;

    private String confDetailGson;
    private ConfDetailModel confDetailModel;

    private LinearLayout linQRView;
    private TextView tvMeetingName;
    private TextView tvMeetingTime;
    private TextView tvMeetingId;
    private TextView tvMeetingPassword;
    private TextView tvMeetingBookPerson;
    private ImageView ivQRCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F6F9FE).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_qrcode);
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {
        // The meeting arrives as a JSON string under the MeetingDetail key and is parsed into the
        // model that every other method reads.
        confDetailGson = getIntent().getStringExtra("MeetingDetail");
        confDetailModel = GsonUtils.fromJson(confDetailGson, ConfDetailModel.class);
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView tvMoreRight = findViewById(R.id.iv_more_right);
        tvMeetingName = findViewById(R.id.tv_meeting_name);
        tvMeetingTime = findViewById(R.id.tv_meeting_time);
        linQRView = findViewById(R.id.lin_qrcode);
        tvMeetingId = findViewById(R.id.tv_meeting_id);
        tvMeetingPassword = findViewById(R.id.tv_meeting_password);
        tvMeetingBookPerson = findViewById(R.id.tv_meeting_booked);
        ivQRCode = findViewById(R.id.iv_qrcode);
        tvTitle.setText("会议二维码");
        tvMoreRight.setVisibility(View.VISIBLE);
        tvMoreRight.setImageResource(R.mipmap.easy_meeting_download_icon);
        // The right-hand icon serves as the download button; its clicks reach the iv_more_right
        // branch of onClick.
        tvMoreRight.setOnClickListener(this);
    }

    private void initData(){
        // One pixel size is used for both width and height, so the QR bitmap is square.
        width = DemoUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_160);
        // The QR code encodes the guest join URI taken from the model and is drawn black on white
        // at that square size.
        String guestUri = confDetailModel.getGuestJoinUri();
        // 创建二维码
        qrBitMap = DemoUtil.createQRCodeBitmap(guestUri, width, width,
                "UTF-8", "H", 1, Color.BLACK, Color.WHITE);
        ivQRCode.setImageBitmap(qrBitMap);

        tvMeetingName.setText(confDetailModel.getConfSubject());

        // Start and end are converted by conversionMeetingTimeZone into yyyy-MM-dd HH:mm:ss
        // strings, then parsed back into Dates so each can be reformatted into separate date and
        // clock parts.
        String mStartTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        String mEndTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        Date startDate = BaseDateUtil.convertStringToDate(mStartTime, "yyyy-MM-dd HH:mm:ss");
        Date endDate = BaseDateUtil.convertStringToDate(mEndTime, "yyyy-MM-dd HH:mm:ss");
        String startMeetingDate = BaseDateUtil.formatTime((startDate), "yyyy-MM-dd");
        String startMeetingTime = BaseDateUtil.formatTime((startDate), "HH:mm");
        String endMeetingTime = BaseDateUtil.formatTime((endDate), "HH:mm");
        String week = MeetingDateUtils.getWeek(mStartTime, "");
        // Only the start date is shown. The text is the start date, then 周 followed by whatever
        // getWeek returns, then the start and end clock times; for example, a 09:00 start and a
        // 10:30 end end the line with 09:00-10:30.
        tvMeetingTime.setText(startMeetingDate + "周" + week + " " + startMeetingTime + "-" + endMeetingTime);

        // The VMR conference id is used when present; an empty or null one falls back to the plain
        // conference id.
        if (TextUtils.isEmpty(confDetailModel.getVmrConferenceId())) {
            tvMeetingId.setText(confDetailModel.getConfId());
        } else {
            tvMeetingId.setText(confDetailModel.getVmrConferenceId());
        }

        if (TextUtils.isEmpty(confDetailModel.getGuestPwd())) {
            // An empty or null guest password shows 无 instead of a blank field.
            tvMeetingPassword.setText("无");
        } else {
            tvMeetingPassword.setText(confDetailModel.getGuestPwd());
        }

        tvMeetingBookPerson.setText(confDetailModel.getScheduserName());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }else if (view.getId() == R.id.iv_more_right){
            if (isSaveAlbum) {
                ToastUtils.showLong("图片已保存,请前往图库查看！！");
            } else {
                // The snapshot is taken before the permission request, so the callback saves the
                // card as it looked at click time.
                saveAlbumBitmap = createViewBitmap(linQRView, linQRView.getWidth(), linQRView.getHeight());
                CompatPermissionUtils.requestStorage((granted, grantedPermissions, deniedPermissions, permanentlyDenied) -> {
                    // Only a granted result saves. Any other outcome leaves the flag unset, so a
                    // later click can try again.
                    if (granted) {
                        File file = ImageUtils.save2Album(saveAlbumBitmap, Bitmap.CompressFormat.PNG);
                        // A save counts as successful only if the returned file is non-null and
                        // exists on disk.
                        if (file != null && file.exists()) {
                            isSaveAlbum = true;
                            ToastUtils.showLong("保存到相册成功！！");
                        } else {
                            ToastUtils.showLong("保存到相册失败！！");
                        }
                    }
                });
            }

        }
    }

    /**
     * 将视图绘制到白底的位图上
     */
    public static Bitmap createViewBitmap(View view, int width, int height) {
        // Measuring with EXACTLY specs fixes the measured size to the given width and height. The
        // caller passes the view's current size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The bitmap takes the view's laid-out size, so the view must already be laid out. Before
        // layout both sizes are 0, and Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first keeps the transparent parts of the view white in the saved PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
