/*
 * Hosts the news screen: it gives the status bar a transparent colour with dark icons, inflates a
 * layout that embeds MainNewsFragment, forces that fragment's visibility hint, logs one statistics
 * event, and wires the close and subscribe buttons of its custom action bar.
 */
package com.valnovik.module.news.ui;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.ui.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.module.news.R;

public class MainNewsActivity extends BaseActivity {
    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContainerBg(R.mipmap.ic_dingyue_bg);
        setContentView(R.layout.act_main_news);

        // The cast requires the fragment_main_news entry in act_main_news to be a
        // MainNewsFragment; the hint is set false and then true so the fragment always sees a
        // change to visible, whatever its hint was before.
        MainNewsFragment fgMainNews =  (MainNewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main_news);
        fgMainNews.setUserVisibleHint(false);
        fgMainNews.setUserVisibleHint(true);

        EasyStatisticsManager.onEvent("module##subscribe");
    }

    @Override
    public void onCreateActionBar(ActionBar ab) {
        View actionBar = ab.setActionBar(R.layout.news_action_bar_layout);
        View closeView = actionBar.findViewById(R.id.imgBtn_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                finish();
            });
        }
        View subscribeView = actionBar.findViewById(R.id.imgBtn_subscribe);
        if (subscribeView != null) {
            subscribeView.setOnClickListener(v -> {
                // The ViewModel is built directly, not through a ViewModelProvider, so it is not
                // kept by this activity; it serves only the navigation call.
                NewsMainViewModel newsMainViewModel = new NewsMainViewModel(getApplication());
                newsMainViewModel.goSubScribeEdit();
            });
        }
    }


}
