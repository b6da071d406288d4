package com.selvaren.lightersimulatorwithconcertmode.serverside;

import E4.P_2;

import java.util.ArrayList;

import r4.L_2;

import themes.ThemeManager;

public final class PostActionCallback implements E4.f_2
{
    public final int kind;
    public final LighterServer owner;
    public final ServerSide$ServerPostAction action;
    public PostActionCallback(final LighterServer owner, final ServerSide$ServerPostAction action, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void a(final E4.c_2 call, final P_2 response) {
        switch (this.kind) {
            case 0: {
                if (owner.listener != null) {
                    if (response.a.d()) {
                        owner.listener.onThemesFetched(action.action, (ArrayList)response.b);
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
                    if (response.a.d()) {
                        try {
                            ((L_2)response.b).g();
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

    @Override
    public final void p(final E4.c_2 lm, final Throwable throwable) {
        switch (this.kind) {

            case 0: {
                if (owner.listener != null) {
                    final LighterServer lighterServer = owner;
                    final String action = ((PostActionCallback) this).action.action;
                    throwable.toString();
                    lighterServer.listener.onThemesFetchFailed(action);
                }
            }
            default: {
                final ThemeManager listener = owner.listener;
                break;
            }
        }
    }
}
