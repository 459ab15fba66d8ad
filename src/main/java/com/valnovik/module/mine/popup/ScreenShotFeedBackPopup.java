/*
 * Shows a small prompt after a screenshot that closes itself about five seconds after it is built,
 * and opens the feedback sub-app when its button is tapped. The constructor looks up the sub-app
 * service, inflates the view against the top activity, sets touch behaviour and starts the timer,
 * so the countdown runs from construction, not from showPopup. The timer thread only posts
 * messages, and the handler dismisses on the thread that created the popup. Both the handler and
 * the dismiss listener cancel the timer. setScreenshotPath saves the screenshot through MMKV for
 * the feedback sub-app.
 */
package com.valnovik.module.mine.popup;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.common.util.ImageFactory;
import com.valnovik.component.router.SubAppService;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.mine.R;
import com.valnovik.webcomponent.commonbusiness.utils.ImageCompressUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//截屏反馈结果
public class ScreenShotFeedBackPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Timer mTimer;
    /**
     * Each timer tick runs here on the constructing thread; the first tick dismisses the popup,
     * and the dismiss listener then cancels the timer.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!isShowing() && mTimer != null) {
                mTimer.cancel();
            }
            dismiss();
        }
    };
    private SubAppService subAppService;

    public ScreenShotFeedBackPopup() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // onClick checks this for null; in that case a tap only dismisses the popup.
        subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        initView();
        initConfig();
        initTimer();
    }

    public void setScreenshotPath(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", path);
            // If compression or encoding throws, the JSON still holds the path and is stored
            // without the base64 field.
            jsonObject.put("base64", ImageCompressUtils.imageToBase64(ImageFactory.compressByQuality(path, 50)));
        } catch (Exception e) {
            XLog.e("Screenshot：" + e.getMessage());
        }
        MMKVUtils.encode("public_Info","feedback", jsonObject.toJSONString());

    }

    private void initTimer() {
        mTimer = new Timer();
        // delay表示延时多少毫秒，period表示时间间隔
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(new Message());
            }
        }, 5 * 1000, 1 * 1000);
    }

    private void initView() {
        contentView = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.pop_feed_back_layout, null);
        contentView.findViewById(R.id.tv_feedback).setOnClickListener(this);
        setContentView(contentView);
    }

    private void initConfig() {
        // The popup is not focusable but touchable outside, so the screen underneath keeps
        // receiving input.
        setFocusable(false);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTimer != null)
                    mTimer.cancel();
            }
        });
    }

    public void showPopup() {
        showAtLocation(contentView, Gravity.RIGHT, 0, 0);

    }

    public void showPopup(View rootView) {
        if (rootView != null) {
            showAtLocation(rootView, Gravity.END, 0, 0);
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_feedback) {
            if (subAppService != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("screenshot", "1");
                subAppService.openSubApp("feedback", param);
            }
            dismiss();
        }
    }
}
