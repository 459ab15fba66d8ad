package com.valnovik.easy;

import android.app.Activity;

import com.valnovik.infra.Infra;
import com.valnovik.module.main.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): boots the app in its host with the stand-in server running,
 * opens the launcher activity, lets the app's start-up run until the splash has handed on, then
 * prints the activity on top and the texts on its screen and saves the screen as
 * target/app-start.png. Not a test (surefire runs only *Test classes).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity[] at = {AppHost.launch()};
        Infra.until(() -> {
            AppHost.settle(100);
            at[0] = AppHost.follow(at[0]);
            return !(at[0] instanceof SplashActivity);
        });
        AppHost.settle(Long.getLong("easy.settle", 3000L));
        Activity top = AppHost.follow(at[0]);
        System.out.println("activity on top: " + top.getClass().getName());
        for (String text : AppHost.texts(top)) {
            System.out.println("  text: " + text);
        }
        File png = AppHost.screenshot(top, new File("target/app-start.png"));
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
