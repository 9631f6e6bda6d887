package com.lantatia.tvshowtime.helper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Signature {
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Returns the raw HMAC-SHA1 of data under key, 20 bytes. Both strings are encoded with the
     * platform default charset, so non-ASCII text gives different bytes under different defaults.
     */
    public static byte[] calculateRFC2104HMAC(String data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // get an hmac_sha1 key from the raw key bytes
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);

        // get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);
        // compute the hmac on input data bytes
        return mac.doFinal(data.getBytes());
    }
}
