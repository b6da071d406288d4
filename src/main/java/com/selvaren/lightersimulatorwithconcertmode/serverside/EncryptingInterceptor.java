package com.selvaren.lightersimulatorwithconcertmode.serverside;

import B1.j_2;

import C4.g_2;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;

import r4.E_2;
import r4.F_2;
import r4.G_2;
import r4.I;
import r4.v_2;
import r4.w_2;

public final class EncryptingInterceptor implements v_2 {
    public int[] keyChars;
    public Context context;
    @Override
    public final I a(final v4.d_2 chain) throws IOException {
        final E_2 request = chain.e;
        final G_2 body = request.d;
        String jsonString = "did not work";
        try {
            if (body != null) {
                final g_2 sink = new g_2();
                body.e(sink);
                jsonString = sink.I();
            } else {
                jsonString = "";
            }
        } catch (IOException ex) {}
        String encrypted;
        try {
            String locationText = "location_mode";
            if (System.currentTimeMillis() - 32456890L > 0L) {
                try {
                    locationText = this.context.getResources().getString(2131886221);
                } catch (Resources.NotFoundException ex2) {}
            }
            // Key: fixed prefix, resource text, every second entry of keyChars in reverse, then 'D'.
            final StringBuilder sb = new StringBuilder().append("connectivity").append(locationText);
            final StringBuffer sb2 = new StringBuffer();
            for (int i = this.keyChars.length - 2; i >= 2; i -= 2) {
                sb2.append((char)this.keyChars[i]);
            }
            final String keyString = sb.append(sb2.toString()).append((char)Integer.parseInt("68")).toString();
            final j_2 aes = new j_2(keyString);
            try {
                encrypted = aes.j(jsonString.getBytes("utf-8"));
            } catch (Exception e2) {
                throw new RuntimeException(e2.getMessage());
            }
        } catch (Exception ex3) {
            final String lighterServer = "error_encrypting_json";
            encrypted = lighterServer + ex3.getClass().getSimpleName() + ":" + ex3.getMessage();
        }
        final F_2 newBody = G_2.c(w_2.b("application/json; charset=utf-8"), encrypted);
        final I3.c_2 newBuilder = request.a();
        final String headerS = newBody.a.a;
        ((r1.e_2) newBuilder.e).g("Content-Type", headerS);
        final String headerS2 = String.valueOf(newBody.b);
        ((r1.e_2) newBuilder.e).g("Content-Length", headerS2);
        newBuilder.e(request.b, newBody);
        return chain.a(newBuilder.a());
    }
}
