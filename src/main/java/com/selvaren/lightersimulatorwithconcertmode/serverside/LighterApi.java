/*
 * Declares two POST calls to one script: fetchThemes has Gson parse the reply into a theme list,
 * and postAction keeps the raw body.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface LighterApi {
    @POST("lighter_android.php")
    Call<ArrayList<ServerSide.LighterThemeServer>> fetchThemes(@Body ServerSide.ServerPostAction stuff);

    @POST("lighter_android.php")
    Call<ResponseBody> postAction(@Body ServerSide.ServerPostAction body);
}
