/*
 * An OkHttp interceptor that forwards each request unchanged to the next link of the chain and
 * returns that link's response as it is.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Kind 0 is the identity step: the request goes on as the encrypting interceptor left it.
 */
public final class ServerInterceptor implements Interceptor {
    public final int kind;
    public ServerInterceptor(final int kind) {
        this.kind = kind;
    }
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        // Any IOException from later links passes straight to the caller.
        return chain.proceed(chain.request());
    }
}
