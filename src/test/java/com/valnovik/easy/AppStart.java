package com.valnovik.easy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): boots the app in its host with the stand-in server running,
 * opens the launcher activity, lets the app's start-up run, then prints the activity on top and
 * the texts on its screen and saves the screen as target/app-start.png. Not a test (surefire runs
 * only *Test classes).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity top = AppHost.launch();
        AppHost.settle(Long.getLong("easy.settle", 3000L));
        top = AppHost.follow(top);
        System.out.println("activity on top: " + top.getClass().getName());
        for (String text : AppHost.texts(top)) {
            System.out.println("  text: " + text);
        }
        File png = AppHost.screenshot(top, new File("target/app-start.png"));
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
