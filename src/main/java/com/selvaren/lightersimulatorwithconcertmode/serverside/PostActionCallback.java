/*
 * Turns Retrofit replies for a posted action into notifications on owner.listener, tagged with the
 * action's name. kind 0 handles the theme list and passes the parsed list on an HTTP success. Any
 * other kind reads and discards the raw body, then reports success with a null list. A non-success
 * status or a call failure reports a failed fetch, and a null listener makes every outcome a
 * no-op.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import themes.ThemeManager;

public final class PostActionCallback implements Callback
{
    /**
     * 0 selects theme-list handling; every other value takes the default branch.
     */
    public final int kind;
    public final LighterServer owner;
    public final ServerSide.ServerPostAction action;
    public PostActionCallback(final LighterServer owner, final ServerSide.ServerPostAction action, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        switch (this.kind) {
            case 0: {
                if (owner.listener != null) {
                    // isSuccessful means a 2xx status on the underlying OkHttp response.
                    if (response.raw().isSuccessful()) {
                        owner.listener.onThemesFetched(action.action, (ArrayList)response.body());
                    }
                    else {
                        owner.listener.onThemesFetchFailed(action.action);
                    }
                    break;
                } else
                break;
            }
            default: {
                if (owner.listener != null) {
                    if (response.raw().isSuccessful()) {
                        // Reading the body to a string consumes and closes it. The text is
                        // discarded and a read error is ignored, so success is still reported.
                        try {
                            ((ResponseBody)response.body()).string();
                        }
                        catch (Exception ex) {}
                        owner.listener.onThemesFetched(action.action, null);
                    }
                    else {
                        owner.listener.onThemesFetchFailed(action.action);
                    }
                }
                break;
            }
        }

    }

    /**
     * Retrofit routes both network and conversion errors here, and each kind reports the failed
     * action by name.
     */
    @Override
    public final void onFailure(final Call lm, final Throwable throwable) {
        switch (this.kind) {

            case 0: {
                if (owner.listener != null) {
                    final LighterServer lighterServer = owner;
                    final String action = this.action.action;
                    throwable.toString();
                    lighterServer.listener.onThemesFetchFailed(action);
                }
                break;
            }
            default: {
                final ThemeManager listener = owner.listener;
                if (listener != null) {
                    listener.onThemesFetchFailed(action.action);
                }
                break;
            }
        }
    }
}
