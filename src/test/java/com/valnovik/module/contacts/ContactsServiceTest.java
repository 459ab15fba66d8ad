/*
 * Gets ContactsService from ARouter by path, calls toPictureView, and checks the picture viewer it
 * starts. One test stores a real 40x30 PNG in the contacts data's files map and expects that image
 * to be drawn and the viewer to close on a tap. The other points at a file name never stored and
 * expects the default portrait resource. Both wait for the loading spinner to be hidden before
 * asserting.
 */
package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.contacts.ContactsService;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.ui.ContactsPictureViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import stubserver.StubServer;

/** The contacts API (/contacts/ContactsService) that other parts call. */
@RunWith(AppTestRunner.class)
public class ContactsServiceTest {

    private ContactsService service;

    @Before
    public void setUp() {
        StubServer.get().reset();
        // The service is looked up again after each reset, so every test starts from a fresh
        // lookup.
        service = (ContactsService) ARouter.getInstance().build("/contacts/ContactsService").navigation();
    }

    @Test
    public void showsTheBigPortraitAndClosesOnATap() {
        // A 40x30 bitmap is PNG-encoded and stored as Base64 under big.png, the same file name the
        // URL below ends in.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Infra.map(Infra.data("contacts"), "files").put("big.png", Base64.getEncoder().encodeToString(png.toByteArray()));
        String url = StubServer.get().url() + "/mp.example/cangqiong-gateway/hxy-contacts/portraits/big.png";

        service.toPictureView(url, url, R.mipmap.contacts_default_portrait);
        Activity viewer = Screens.started();
        assertTrue(viewer instanceof ContactsPictureViewActivity);
        ImageView photo = viewer.findViewById(R.id.photo_view);
        // Both conditions are required, so the width check below reads the image drawn once
        // loading ended, not one shown while the spinner was still up.
        Infra.until(() -> photo.getDrawable() != null && viewer.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // A width of 40 matches the bitmap built above, which shows the stored PNG was drawn.
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());

        // A tap on the photo closes the viewer.
        photo.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aPortraitThatCannotBeLoadedShowsThePlaceholder() {
        // The first URL is null and none.png was never put in the files map, so the load fails.
        service.toPictureView(null, StubServer.get().url() + "/mp.example/cangqiong-gateway/hxy-contacts/portraits/none.png",
                R.mipmap.contacts_default_portrait);
        Activity viewer = Screens.started();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        Infra.until(() -> viewer.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // getCreatedFromResId reports which resource built the drawable; it must be the
        // placeholder passed as the third argument.
        assertEquals(R.mipmap.contacts_default_portrait, Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
