package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.ContactCardPickActivity;
import cn.rongcloud.contact.ContactCardSinglePickActivity;

import io.rong.imlib.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Picking a user's card for a chat: the card picker and the single picker give the user back. */
@RunWith(AppTestRunner.class)
public class RceCardPickTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    private Activity open(Class<? extends Activity> picker) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, picker), 3);
        return Screens.next(caller);
    }

    private static UserInfo card(Activity pick) {
        Infra.until(() -> pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        return shadowOf(pick).getResultIntent().getParcelableExtra(Const.CONTACT);
    }

    @Test
    public void theCardPickerGivesThePickedUser() {
        Activity pick = open(ContactCardPickActivity.class);

        Screens.tap(pick, "本部门");
        // the department page covers the picker's home beneath it
        View page = ((ViewGroup) pick.findViewById(R.id.fl_pick_container)).getChildAt(0);
        assertEquals(PixelFormat.OPAQUE, page.getBackground().getOpacity());
        Screens.tap(pick, "李四");

        UserInfo card = card(pick);
        assertEquals("lisi", card.getUserId());
        assertEquals("李四", card.getName());
    }

    @Test
    public void theSinglePickerGivesTheUserPickedInTheOrganization() {
        Activity pick = open(ContactCardSinglePickActivity.class);

        Screens.tap(pick, "我的部门");
        Infra.until(() -> Screens.texts(pick).contains("李四"));
        Screens.tap(pick, "李四");

        UserInfo card = card(pick);
        assertEquals("lisi", card.getUserId());
        assertEquals("李四", card.getName());
    }
}
