package com.valnovik.module.contacts;

import com.valnovik.module.login.Login;

/** Signs a user in the way the app does: on the login screen of a first start. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * organization and connects the IM, then opens the main screen.
     */
    public static void rce(String account) {
        Login.signIn(account);
    }
}
