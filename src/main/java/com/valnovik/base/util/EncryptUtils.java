/*
 * Runs encryption functions, written in JavaScript and read from asset files, inside an embedded
 * V8 runtime. Each call evaluates the script, then calls a named global function with string
 * arguments and returns its string result. One path passes the app key and three key strings to
 * strEnc from des.js; the other passes only the app key to encrypt from des4.js.
 */
package com.valnovik.base.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;

public class EncryptUtils {

    public static final String ENCRYPT_DES = "des.js";
    public static final String ENCRYPT_DES_FUNCTION = "strEnc";
    public static final String ENCRYPT_DES4 = "des4.js";
    public static final String ENCRYPT_DES4_FUNCTION = "encrypt";

    public static String getEncryptDes(String appKey) {
        // Supplies the class's fixed three key strings to the four-argument form.
        return getEncryptDes(appKey, "KEY1_PLACEHOLDER", "KEY2_PLACEHOLDER", "KEY3_PLACEHOLDER");
    }

    public static String getEncryptDes(String appKey, String strKey1, String strKey2, String strKey3) {
        String js = ResourceUtils.readAssets2String(ENCRYPT_DES);
        // A missing or empty asset returns null without starting V8.
        return !TextUtils.isEmpty(js) ? getEncryptDes(ENCRYPT_DES_FUNCTION, js, appKey, strKey1, strKey2, strKey3) : null;
    }

    public static String getEncryptDes(String functionName, String js, String appKey, String strKey1, String strKey2, String strKey3) {
        // A new runtime is made on each call, so no script state carries from one call to the
        // next.
        V8 v8 = V8.createV8Runtime();
        v8.executeScript(js);

        V8Array params = new V8Array(v8);
        // Arguments are positional, so the JS function receives them in this order: app key, then
        // keys one to three.
        params.push(appKey).push(strKey1).push(strKey2).push(strKey3);

        return v8.executeStringFunction(functionName, params);
    }

    public static String getEncryptDes4(String appKey) {
        String js = ResourceUtils.readAssets2String(ENCRYPT_DES4);
        return !TextUtils.isEmpty(js) ? getEncryptDes4(ENCRYPT_DES4_FUNCTION, js, appKey) : null;
    }

    public static String getEncryptDes4(String functionName, String js, String appKey) {
        V8 v8 = V8.createV8Runtime();
        v8.executeScript(js);

        V8Array params = new V8Array(v8);
        params.push(appKey);

        return v8.executeStringFunction(functionName, params);
    }
}
