package com.valnovik.module.contacts;

import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

/**
 * Signs a user in to the gateway the way the login screen does (IAM password check, then the
 * gateway login with the IAM code), keeping the tokens and the account where the app reads them.
 */
public final class SignIn {

    private SignIn() {
    }

    static void as(String account) {
        Infra.signIn(account);
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * organization and connects the IM, then opens the main screen.
     */
    public static void rce(String account) {
        Login.signIn(account);
    }
}
