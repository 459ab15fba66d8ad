package com.valnovik.module.contacts;

import android.content.Intent;

import com.valnovik.module.login.Login;

/** Signs a user in the way the app does: on the login screen of a first start. */
public final class SignIn {

    /** What the last sign-in started: the main screen. */
    private static Intent mainStart;

    private SignIn() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * organization and connects the IM, then opens the main screen.
     */
    public static void rce(String account) {
        mainStart = Login.signIn(account);
    }

    /** The main screen's start that the last sign-in gave. */
    static Intent mainStart() {
        return mainStart;
    }
}
