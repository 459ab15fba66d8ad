package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password with the server's RSA public key (from the feature configuration), giving
 * Base64; with no key configured the text is sent as it is.
 */
public class RSAUtils {

    public static String encrypt(String text) {
        String publicKey = FeatureConfigManager.getInstance().getPublicKey();
        if (TextUtils.isEmpty(publicKey) || text == null) {
            return text;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt with the configured public key", e);
        }
    }
}
