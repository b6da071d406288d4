package com.selvaren.lightersimulatorwithconcertmode.serverside;

public class ServerSide$ServerPostAction {
    // Owning server; transient so it is not serialized into the request body.
    final transient LighterServer server;
    final String action;
    private final int protocolVersion;
    private final long time;
    public int screenDensity;
    public int deviceType;
    public int lighterID;
    public ServerSide$ServerPostAction(final LighterServer server, final String action) {
        this.server = server;
        this.protocolVersion = 1;
        this.action = action;
        this.time = System.currentTimeMillis() / 1000L;
        this.screenDensity = server.screenDensity;
        this.deviceType = server.deviceType;
    }
}
