/*
 * Abstract base for ScarAdLoader implementations. It holds state they share: a concurrent ad
 * cache, the handler fixed at construction, and mutable config and options fields.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import drag.DragHelper;

import admodels.AdConfig;

/**
 * Contains common functionality used between ScarAdapters.
 */
public abstract class ScarAdapterBase implements ScarAdLoader {
    /**
     * ConcurrentHashMap rejects null keys and values, so cached entries must be non-null.
     */
    public final ConcurrentHashMap adCache = new ConcurrentHashMap();
    public final ScarAdHandler adHandler;
    public AdConfig adConfig;
    public DragHelper.Callback glideOptions;

    public ScarAdapterBase(ScarAdHandler scarAdHandler) {
        this.adHandler = scarAdHandler;
    }
}
