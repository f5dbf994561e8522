/*
 * Holds the server's encryption settings and the AES secret that goes with the current public key.
 * A new public key clears the cached wrapped key. The next getSaKey then draws a fresh 16-byte AES
 * key and wraps it with RSA, and encrypt uses the AES key that belongs to the current saKey.
 */
package com.mivaro.sastatistics.tools.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Upload encryption from the server's config: the content is AES-encrypted with a key made on the
 * device, and that key goes along RSA/OAEP-encrypted with the server's public key.
 */
public class CryptoParams {
    private boolean enabled;
    private String publicKey;
    private String version = "";
    private byte[] aesKey;
    private String saKey;

    public synchronized void applyConfig(ServerConfigEntity.EncryptConfig config) {
        enabled = config.enabled;
        version = config.version != null ? config.version : "";
        // An unchanged public key keeps the current AES key, so repeated config fetches do not
        // change the key sent with uploads.
        if (!TextUtils.equals(publicKey, config.publicKey)) {
            publicKey = config.publicKey;
            saKey = null;
        }
    }

    public synchronized boolean isEncrypted() {
        // Both the switch and a non-empty key are needed; the switch defaults to on in
        // EncryptConfig.
        return enabled && !TextUtils.isEmpty(publicKey);
    }

    public synchronized String getSaKey() throws Exception {
        if (saKey == null) {
            aesKey = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            saKey = Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP);
        }
        return saKey;
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized String encrypt(String content) throws Exception {
        // Makes sure aesKey exists and is the key wrapped in the current saKey.
        getSaKey();
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.encodeToString(aes.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
