package com.valnovik.module.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valnovik.easy.AppHost;
import com.valnovik.module.news.ui.detail.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The news detail page: its title bar's font size picker zooms the page's text from 75 to 200 %.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class NewsDetailActivityTest {

    /** Opens the title bar's font size picker and picks a size. */
    private static void pick(NewsDetailActivity detail, int size) {
        detail.findViewById(R.id.iv_size).performClick();
        AppHost.settle(300);
        Fragment titlebar = detail.getSupportFragmentManager().getFragments().get(0);
        DialogFragment picker = (DialogFragment) titlebar.getChildFragmentManager().findFragmentByTag("fontsize");
        ((RadioGroup) picker.requireView()).getChildAt(size).performClick();
        AppHost.settle(300);
    }

    @Test
    public void theFontSizePickerZoomsTheText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("url", "https://apps.example/news/detail.html?docid=1001");
        NewsDetailActivity detail = (NewsDetailActivity) AppHost.start(intent);
        pick(detail, 4); // 特大
        assertEquals(200, detail.getWebview().getSettings().getTextZoom());
        pick(detail, 0); // 小
        assertEquals(75, detail.getWebview().getSettings().getTextZoom());
    }
}
