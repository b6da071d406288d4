package com.selvaren.lightersimulatorwithconcertmode.serverside;

import B1.h_2;

import E4.K_2;
import E4.Q_2;
import E4.n_2;
import E4.x_2;

import J2.k_2;

import app.ads.AdSettings;

import android.content.Context;

import helpers.PermissionHelper;

import themes.ThemeManager;

import com.google.android.gms.internal.play_billing.y_2;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import r4.A_2;
import r4.D_2;
import r4.E_2;
import r4.t_2;
import r4.u_2;
import r4.z_2;

public final class LighterServer {
    public final A_2 client;
    public final LighterApi api;
    public final int deviceType;
    public final int screenDensity;
    public int[] chunkProgress;
    public PermissionHelper progressListener;
    public ThemeManager listener;
    public LighterServer(final Context context) {
        final EncryptingInterceptor interceptor = new EncryptingInterceptor();
        interceptor.keyChars = new int[] {};
        
        interceptor.context = context;
        final ServerInterceptor identity = new ServerInterceptor(0);
        this.client = new A_2(new z_2());
        
        final z_2 builder = new z_2();
        builder.d.add(interceptor);
        builder.d.add(identity);
        final K_2 platform = K_2.c;
        final ArrayList converterFactories = new ArrayList();
        final ArrayList callAdapterFactories = new ArrayList();
	final String serverUrl = AdSettings.getValue("", "");
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        final t_2 builder2 = new t_2();
        builder2.b(null, serverUrl);
        final u_2 baseUrl = builder2.a();
        final List pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        final k_2 gsonObj = new k_2();
        converterFactories.add(new F4.a_2(gsonObj));
        A_2 okClient = new A_2(builder);
        final Executor callbackExecutor = platform.a();
        final ArrayList callAdapterFactories2 = new ArrayList(callAdapterFactories);
        final n_2 executorFactory = new n_2(callbackExecutor);
        final int callAdapterFactories3 = platform.a ? 1 : 0;
        callAdapterFactories2.addAll((Collection)((callAdapterFactories3 != 0) ? Arrays.asList(new E4.d_2[] { E4.i.a, executorFactory }) : Collections.singletonList(executorFactory)));
        final List addAll = new ArrayList<>(converterFactories.size() + 1 + callAdapterFactories3);
        final E4.b_2 builtInConverters = new E4.b_2();
        builtInConverters.a = true;
        addAll.add(builtInConverters);
        addAll.addAll((Collection)converterFactories);
        addAll.addAll((Collection)((callAdapterFactories3 != 0) ? Collections.singletonList(x_2.a) : Collections.emptyList()));
        final List addedConverterFactory = Collections.unmodifiableList((List<?>)addAll);
        final List unmodifiableList = Collections.unmodifiableList((List<?>)callAdapterFactories2);
	
        h_2 retrofit = new h_2();

        retrofit.a = new ConcurrentHashMap();
        retrofit.b = okClient;
        retrofit.c = baseUrl;
        retrofit.d = addedConverterFactory;
        retrofit.e = unmodifiableList;
        retrofit.f = callbackExecutor;
	
        if (!(LighterApi.class.isInterface())) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        final ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(LighterApi.class);
        while (!arrayDeque.isEmpty()) {
            final Class iface = (Class)arrayDeque.removeFirst();
            if (iface.getTypeParameters().length != 0) {
                final StringBuilder append = new StringBuilder("Type parameters are unsupported on ").append(iface.getName());
                if (iface != LighterApi.class) {
                    append.append(" which is an interface of ").append(LighterApi.class.getName());
                }
                throw new IllegalArgumentException(append.toString());
            }
	Collections.addAll(arrayDeque, iface.getInterfaces());
        }
	api = (LighterApi)Proxy.newProxyInstance(LighterApi.class.getClassLoader(), new Class[] { LighterApi.class }, new Q_2(retrofit));
        this.screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        this.deviceType = context.getResources().getInteger(2131296267);
    }
    public final void requestChunk(final String serverURL, final File fileforupload, final int chunkNum) {
        final I3.c_2 builder = new I3.c_2();
        builder.r(serverURL);
        final E_2 request = builder.a();
        final A_2 client = this.client;
    	final D_2 call = D_2.c(client, request);
        final long startTime = System.currentTimeMillis();
	call.a(new y_2(this, chunkNum, fileforupload, startTime));
    
    }
    public final void updateProgress(final int progress, final long startTime, final int chunkNum) {
        // A negative progress falls back to elapsed seconds, capped at 99.
        final int progr = (progress < 0) ? ((int)Math.min(99L, (System.currentTimeMillis() - startTime) / 1000L)) : progress;
        this.chunkProgress[chunkNum]=progr;
        int total = 0;
        for (final int chunkProgres : this.chunkProgress) {
            total += chunkProgres;
        }
        final PermissionHelper progressListener = this.progressListener;
        progressListener.onProgress(Math.max(1, total / this.chunkProgress.length));
    }
}
