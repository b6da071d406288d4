package com.selvaren.lightersimulatorwithconcertmode.serverside;

import G4.o_2;

import java.util.ArrayList;

import r4.L_2;

public interface LighterApi {
    @o_2("lighter_android.php")
    E4.c_2<ArrayList<ServerSide$LighterThemeServer>> fetchThemes(@G4.a_2 ServerSide$ServerPostAction stuff);

    @o_2("lighter_android.php")
    E4.c_2<L_2> postAction(@G4.a_2 ServerSide$ServerPostAction body);
}
