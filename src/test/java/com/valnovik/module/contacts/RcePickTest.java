package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import com.valnovik.infra.Infra;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.picker.search.PickedRemoveStaffSearchModule;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.SimpleSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The enterprise-IM staff picker that a call or a group opens for the picked ids. */
@RunWith(AppTestRunner.class)
public class RcePickTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @After
    public void tearDown() {
        PickManager.getInstance().shutdownPick();
    }

    private Activity openPicker(int limit) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleContactMultiPickActivity.startPickForResult(caller, 7, null, null, limit, PickManager.SELF_CHECKABLE);
        return Screens.next(caller);
    }

    @Test
    public void picksFromTheOwnDepartmentAndReturnsThePickedIds() {
        Activity pick = openPicker(16);

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "李四");
        Screens.tap(pick, "确定(1)");

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(List.of("lisi", "zhangsan"), result.getStringArrayListExtra("pickedIds"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aPickOverTheLimitShowsTheLimit() {
        Activity pick = openPicker(1);

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "李四");
        Screens.tap(pick, "信息技术部");
        Screens.tap(pick, "运维处");
        Screens.tap(pick, "王五");

        assertEquals("最多只能选择1人", Screens.toast());
    }

    @Test
    public void theOrganizationLeadsThroughTheSubCompanyToItsStaffWithTheCounts() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickActivity.startPickActivityForResult(caller, ContactMultiPickActivity.class, 5, null, null, 16, PickManager.SELF_CHECKABLE, 0);
        Activity pick = Screens.next(caller);

        Screens.tap(pick, "组织架构");
        List<String> company = Screens.texts(pick);
        int at = company.indexOf("信息技术部");
        assertEquals(List.of("信息技术部", "3人", "示例科技", "2人"), company.subList(at, at + 4));
        Screens.tap(pick, "示例科技");
        assertTrue(Screens.texts(pick).containsAll(List.of("综合办公室", "2人")));
        Screens.tap(pick, "综合办公室");
        Screens.tap(pick, "赵六");
        Screens.tap(pick, "确定(1)");

        assertEquals(List.of("zhaoliu", "zhangsan"), shadowOf(pick).getResultIntent().getStringArrayListExtra("pickedIds"));
    }

    /** Opens the multi picker (as a call's picker does), taps into its search field and types the word. */
    private Activity searchInPicker(ArrayList<String> uncheckableIds, String word) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickActivity.startPickActivityForResult(caller, ContactMultiPickActivity.class, 5, null, uncheckableIds, 16, PickManager.SELF_CHECKABLE, 0);
        Activity pick = Screens.next(caller);
        EditText search = ((SearchBarView) pick.findViewById(R.id.goSearch)).getEditText();
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.settle(1000);
        search.setText(word);
        return pick;
    }

    @Test
    public void theSearchPicksTheFoundStaffAndTheConfirmGivesThem() {
        Activity pick = searchInPicker(null, "王五");

        Infra.until(() -> resultRow(pick.getWindow().getDecorView(), "王五")).performClick();
        Infra.until(() -> PickManager.getInstance().getCheckedStaffIds().contains("wangwu"));
        pick.onBackPressed();
        Screens.tap(pick, "确定(1)");

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(List.of("wangwu", "zhangsan"), shadowOf(pick).getResultIntent().getStringArrayListExtra("pickedIds"));
    }

    @Test
    public void aDepartmentFoundInTheSearchOpensItsMembersToPick() {
        Activity pick = searchInPicker(null, "运维");

        Infra.until(() -> resultRow(pick.getWindow().getDecorView(), "运维处")).performClick();
        Infra.until(() -> resultRow(pick.getWindow().getDecorView(), "王五")).performClick();

        Infra.until(() -> PickManager.getInstance().getCheckedStaffIds().contains("wangwu"));
        assertEquals(1, PickManager.getInstance().getCheckedStaffIds().size());
    }

    @Test
    public void aStaffThatCannotBePickedStaysUnpickedInTheSearch() {
        Activity pick = searchInPicker(new ArrayList<>(List.of("wangwu")), "王五");

        Infra.until(() -> resultRow(pick.getWindow().getDecorView(), "王五")).performClick();
        AppHost.settle(1000);

        assertTrue(PickManager.getInstance().getCheckedStaffIds().isEmpty());
        assertTrue(Screens.texts(pick).contains("已选择 0 人"));
    }

    @Test
    public void thePickedSearchFindsOnlyThePickedAndATapUnpicksIt() {
        PickManager.getInstance().startPick(new ArrayList<>(List.of("lisi", "wangwu")), null, 16, PickManager.SELF_CHECKABLE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleSearchActivity.startSearchActivity(caller, PickedRemoveStaffSearchModule.class);
        Activity search = Screens.next(caller);
        EditText field = firstEditText(search.getWindow().getDecorView());
        field.setText("1380000");

        Infra.until(() -> resultRow(search.getWindow().getDecorView(), "李四"));
        List<String> texts = Screens.texts(search);
        assertTrue(texts.contains("王五"));
        assertFalse(texts.contains("赵六"));
        resultRow(search.getWindow().getDecorView(), "李四").performClick();
        Infra.until(() -> resultRow(search.getWindow().getDecorView(), "李四") == null);
        assertEquals(List.of("wangwu"), new ArrayList<>(PickManager.getInstance().getCheckedStaffIds()));
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable row of a search result showing the text (not the search field). */
    private static View resultRow(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) {
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = resultRow(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
