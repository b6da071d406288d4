/*
 * Encrypts request payloads with an AES key derived once, in the constructor, from the key text.
 * Each encrypt call draws a new random IV, so equal plaintexts give different outputs. The
 * receiver must take the first 16 decoded bytes as the IV.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher: AES/CBC/PKCS5Padding under the SHA-256 of the key text. encrypt() gives Base64
 * (no line breaks) of a fresh 16-byte IV followed by the ciphertext.
 */
public final class RequestCipher {
    public final SecretKeySpec key;
    public RequestCipher(final String keyText) throws Exception {
        // SHA-256 always yields 32 bytes, so any key text gives an AES-256 key.
        this.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES");
    }
    public final String encrypt(final byte[] plain) throws Exception {
        final byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block and always adds at least one byte: 20
        // bytes become 32, and 16 bytes also become 32.
        final byte[] sealed = cipher.doFinal(plain);
        final byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // Example: 20 plain bytes give 16 + 32 = 48 bytes, which Base64 turns into 64 characters.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
