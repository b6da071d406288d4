package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.c_2;

import admodels.AdConfig;

/**
 * Contains common functionality used between ScarAdapters.
 */
public abstract class ScarAdapterBase implements ScarAdLoader {
    public final ConcurrentHashMap adCache = new ConcurrentHashMap();
    public final ScarAdHandler adHandler;
    public AdConfig adConfig;
    public c_2 glideOptions;

    public ScarAdapterBase(ScarAdHandler scarAdHandler) {
        this.adHandler = scarAdHandler;
    }
}
