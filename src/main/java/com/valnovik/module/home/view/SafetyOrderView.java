/*
 * Shows a collapsible panel with a one-time code from IAMManager and a per-second countdown of how
 * long it stays valid. When the count reaches zero, the code is refreshed. Expanding the panel
 * calls start, which requests a code. The reply is applied on the view's Handler only if its token
 * still matches requestToken, so a reply that arrives after stop has bumped the token is dropped.
 * run is the tick posted to the same handler, and it reschedules itself every second while
 * enableTiming is set. When the context is a LifecycleOwner, its destroy event stops the timer.
 */
package com.valnovik.module.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.module.home.databinding.ViewSafetyOrderBinding;
import com.valnovik.module.home.subapp.SubAppManager;

public class SafetyOrderView extends FrameLayout implements Runnable, DefaultLifecycleObserver {

    private ViewSafetyOrderBinding binding;
    private Handler handler;

    private boolean enableTiming = false;
    private int requestToken;

    private String otpCode;
    private long remainSecond;

    public SafetyOrderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SafetyOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafetyOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SafetyOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        binding = ViewSafetyOrderBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Binds to the looper of the constructing thread, so the posted ticks and the applied
        // results update views on that thread.
        handler = new Handler(Looper.myLooper());

        binding.llHandleContainer.setOnClickListener(v -> {
            // The arrow's selected state doubles as the expanded flag.
            if (binding.ivArrow.isSelected()) {
                binding.llContentContainer.setVisibility(GONE);
                binding.ivArrow.setSelected(false);
                stop();
            } else {
                binding.llContentContainer.setVisibility(VISIBLE);
                binding.ivArrow.setSelected(true);
                start();
            }
        });
        binding.llContentContainer.setOnClickListener(v -> SubAppManager.getInstance().openConfigSubApp("security"));

        if (getContext() instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) getContext();
            owner.getLifecycle().addObserver(this);
        }

    }

    private void start() {
        // Each request captures a fresh token. For example, start sets it to 1 and stop then sets
        // it to 2, so the reply for token 1 is ignored.
        final int token = ++requestToken;
        IAMManager.otpAuxAuth(res -> {
            OtpCodeResult result = GsonUtils.fromJson(res, OtpCodeResult.class);
            // Non-200 or unparsable responses are ignored, so no new code is stored and no tick is
            // scheduled.
            if (result != null && "200".equals(result.code)) {
                handler.post(() -> {
                    if (token != requestToken) {
                        return;
                    }
                    otpCode = result.data.OTPCode;
                    // period is the starting count in seconds. The first tick decrements before
                    // displaying, so a period of 30 first shows 29s.
                    remainSecond = result.data.period;
                    enableTiming = true;
                    // Posts the first tick immediately rather than after one second.
                    handler.post(this);
                });
            }
        });
    }

    private void stop() {
        // Incrementing the token invalidates any request still in flight.
        requestToken++;
        enableTiming = false;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        remainSecond--;
        // At zero, no tick is reposted here. Counting resumes only when start's reply arrives and
        // posts a new first tick.
        if (remainSecond <= 0) {
            start();
            binding.tvRemainTime.setText("0s");
        } else {
            binding.tvRemainTime.setText(remainSecond + "s");
            binding.tvSafetyOrder.setText(otpCode);
            // Cleared by stop, which also removes pending ticks, so a collapsed panel stops
            // counting.
            if (enableTiming) {
                handler.postDelayed(SafetyOrderView.this, 1000);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stop();
    }

    /**
     * Gson parses the response into these classes, so their field names must match the JSON keys.
     */
    private static class OtpCodeResult {
        public String code;
        public String message;
        public OtpCodeBean data;
    }

    private static class OtpCodeBean {
        public String OTPCode;
        public long period;
        public int step;
    }

}
