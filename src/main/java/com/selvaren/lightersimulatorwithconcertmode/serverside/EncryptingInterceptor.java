/*
 * Replaces the body of each request it handles with encrypted text. The body is read as UTF-8, a
 * key is built from fixed text, an app resource and keyChars, RequestCipher encrypts the bytes,
 * and the request is rebuilt with its method, a JSON type and the new length. context and keyChars
 * must be set before use.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import okio.Buffer;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class EncryptingInterceptor implements Interceptor {
    /**
     * The loop below reads only some entries: with length 7 it takes indices 5 then 3, and arrays
     * shorter than 4 add nothing.
     */
    public int[] keyChars;
    public Context context;
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final RequestBody body = request.body();
        // This text is encrypted and sent if writing the body throws, since that IOException is
        // swallowed.
        String jsonString = "did not work";
        try {
            if (body != null) {
                final Buffer sink = new Buffer();
                body.writeTo(sink);
                jsonString = sink.readUtf8();
            } else {
                jsonString = "";
            }
        } catch (IOException ex) {}
        String encrypted;
        try {
            String locationText = "location_mode";
            // The resource text replaces the default only when this clock check holds and the
            // resource exists.
            if (System.currentTimeMillis() - 32456890L > 0L) {
                try {
                    locationText = this.context.getResources().getString(R.string.key_part);
                } catch (Resources.NotFoundException ex2) {}
            }
            // Key: fixed prefix, resource text, every second entry of keyChars in reverse, then 'D'.
            final StringBuilder sb = new StringBuilder().append("connectivity").append(locationText);
            final StringBuffer sb2 = new StringBuffer();
            for (int i = this.keyChars.length - 2; i >= 2; i -= 2) {
                sb2.append((char)this.keyChars[i]);
            }
            final String keyString = sb.append(sb2.toString()).append((char)Integer.parseInt("68")).toString();
            final RequestCipher aes = new RequestCipher(keyString);
            try {
                encrypted = aes.encrypt(jsonString.getBytes("utf-8"));
            } catch (Exception e2) {
                // Rewrapping sends cipher failures to the same outer catch as key-building
                // failures.
                throw new RuntimeException(e2.getMessage());
            }
        } catch (Exception ex3) {
            final String lighterServer = "error_encrypting_json";
            // The request still proceeds, carrying this plain error text instead of ciphertext.
            encrypted = lighterServer + ex3.getClass().getSimpleName() + ":" + ex3.getMessage();
        }
        final RequestBody newBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), encrypted);
        final Request.Builder newBuilder = request.newBuilder();
        // Type and length are taken from the new body, so they describe the ciphertext rather than
        // the original body.
        final String headerS = newBody.contentType().toString();
        newBuilder.header("Content-Type", headerS);
        final String headerS2 = String.valueOf(newBody.contentLength());
        newBuilder.header("Content-Length", headerS2);
        newBuilder.method(request.method(), newBody);
        return chain.proceed(newBuilder.build());
    }
}
