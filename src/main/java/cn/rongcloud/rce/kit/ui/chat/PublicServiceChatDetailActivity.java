/*
 * Shows the settings screen for a public service account identified by targetId. Two lookups start
 * in onCreate. The first, with a UI-thread callback, fills in the name, portrait and description.
 * The second, from the server, only replaces the stored info without redrawing. openPublicService
 * uses whichever info was stored last, so a newer server result changes the home page that opens
 * even though the screen is not refreshed.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 公众号
 */
public class PublicServiceChatDetailActivity extends ChatDetailActivity {

    private ImageView portraitImageView;
    private TextView userNameTextView;
    private TextView tvDetail;
    private PublicServiceInfo publicServiceInfo;
    private BaseActivity.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).init();
        setContentView(R.layout.rce_activity_public_service_chat_detail);
        userNameTextView = findViewById(R.id.tv_user_name);
        portraitImageView = findViewById(R.id.user_portrait);
        tvDetail = findViewById(R.id.tv_detail);
        PublicServiceTask.getInstance().getPublicServiceInfo(targetId, new SimpleResultCallback<PublicServiceInfo>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceInfo data) {

                if(data != null){

                    publicServiceInfo = data;

                    userNameTextView.setText(publicServiceInfo.getName());
                    // With a portrait URL the image is loaded from that URI. Otherwise it is
                    // loaded by the account id, with the default portrait as the fallback
                    // drawable.
                    if(publicServiceInfo.getPortraitUrl() != null && !TextUtils.isEmpty(publicServiceInfo.getPortraitUrl())){
                        RceGlideManager.getInstance().loadPortrait(Uri.parse(publicServiceInfo.getPortraitUrl()),portraitImageView);
                    }else{
                        RceGlideManager.getInstance().loadPortrait(publicServiceInfo.getId(),portraitImageView,R.drawable.rce_default_portrait);
                    }
                    tvDetail.setText(publicServiceInfo.getDescription());
                }

            }
        });

        PublicServiceTask.getInstance().getPublicServiceInfoFromServer(targetId, new Callback<PublicServiceInfo>() {
            @Override
            public void onSuccess(PublicServiceInfo data) {

                // A null or failed server result leaves the info from the first lookup in place.
                if(data != null){

                    publicServiceInfo = data;

                }
            }

            @Override
            public void onFail(RceErrorCode e) {

            }
        });

        initCommonView();

    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        this.actionBar = actionBar;
        // Hides the regular title and shows the chat settings text as the middle title instead.
        actionBar.setTitleVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_chat_setting));
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }
    //进入公众号详情页
    public void openPublicService(View view){
        // Opens the stored home page in RceWebViewActivity. If no info has arrived yet, or the
        // home page URL is empty, the screen closes instead.
        if(publicServiceInfo != null && !TextUtils.isEmpty(publicServiceInfo.getHomePageUrl())){
                Intent intent = new Intent();
                intent.setClass(PublicServiceChatDetailActivity.this, RceWebViewActivity.class);
                intent.setPackage(view.getContext().getPackageName());
                intent.putExtra("url", publicServiceInfo.getHomePageUrl());
                view.getContext().startActivity(intent);
        }else{
            finish();
        }
    }
}
