/*
 * Shows an advert screen built from intent extras and then sends the user on. getAdvert builds a
 * single- or multi-image AdvertView from the adType extra, and with no matching type it goes
 * straight to inMain. The listener opens the link in a web page when the advert is tapped and
 * calls inMain when it is skipped. inMain checks the local cache asynchronously and then opens
 * either the main screen after a cached login or the login screen.
 */
package com.valnovik.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.valnovik.base.activity.BaseActivity;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.module.main.R;
import com.valnovik.module.web.ui.MainWebActivity;
import com.valnovik.openapibusiness.advert.AdvertType;
import com.valnovik.openapibusiness.advert.AdvertView;
import com.valnovik.openapibusiness.bean.AdvertBean;
import com.valnovik.openapibusiness.listener.IAdvertViewListener;

import java.util.ArrayList;

public class ADActivity extends BaseActivity {

    private FrameLayout adFrame;//ADView容器
    private AdvertView advertView;//ADView
    private AdvertBean advertBean;
    //AD监听
    private IAdvertViewListener iAdvertViewListener = new IAdvertViewListener() {
        //跳转
        @Override
        public void goLink(String url) {
            toast(url);
            inMain();
            WebViewManager.getWebConfig()
                    .setTitle(advertBean.title)//设置标题
                    .setShowProgress(true)//显示loading
                    .setUrl(url)//设置加载的链接
                    .goCommonWeb(ADActivity.this,MainWebActivity.class);//使用公共调用方式
            ADActivity.this.finish();
        }

        //分享
        @Override
        public void onShare() {
            toast("点击分享！！");
        }

        //跳过
        @Override
        public void onSkipped() {
            inMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        adFrame = findViewById(R.id.ad_frame);
        getAdvert();
    }

    @Override
    protected void setScreenOrientation() {
        ScreenUtil.setScreenPortrait(this);
    }

    private void getAdvert() {
        Bundle extras = getIntent().getExtras();
        String adType = extras.getString("adType");
        // adType decides which extras are read: the single type reads adUrl and adBean, and the
        // double type reads the adUrls list and adBean.
        if(TextUtils.equals(adType, AdvertType.AD_TYPE_SINGLE)){
            String adUrl = extras.getString("adUrl");
            advertBean = (AdvertBean) extras.getSerializable("adBean");
            advertView = new AdvertView(this,adUrl, advertBean,iAdvertViewListener);
        }else if(TextUtils.equals(adType,AdvertType.AD_TYPE_DOUBLE)){
            ArrayList<String> adUrls = extras.getStringArrayList("adUrls");
            advertBean = (AdvertBean) extras.getSerializable("adBean");
            advertView = new AdvertView(this,adUrls, advertBean,iAdvertViewListener);
        }
        // advertView stays null for any other adType, including a missing one, and the user is
        // sent on without seeing an advert.
        if(advertView != null){
            adFrame.addView(advertView);
        }else {
            inMain();
        }
    }

    private void inMain() {
        CacheTask.getInstance().isCacheValid(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean isCacheValid) {
                // With a valid cache, a cached login is restored before MainActivity2 opens;
                // otherwise the login route opens. The activity is finished in both cases.
                if (isCacheValid) {
                    //进入 Main
                    AuthTask.getInstance().loginWithCache();
                    Intent intent = new Intent(getContext(), MainActivity2.class);
                    startActivity(intent);

                } else {
                    RouterManager.goLogin();
                }

                ADActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(advertView != null){
            advertView.onDestory();
        }
    }

}
