package com.selvaren.lightersimulatorwithconcertmode.serverside;

public class ServerSide$LighterThemeServer {
    // Owning server; transient so JSON mapping skips it.
    final transient LighterServer server;
    public int id;
    public int cost;
    public String thbpath;
    public String bodypath;
    public String headpath;
    public long favCount;
    public ServerSide$LighterThemeServer(final LighterServer server) {
        this.server = server;
    }
    @Override
    public String toString() {
        return "" + this.id + " favCount=" + this.favCount + " costs=" + this.cost + "" + (this.thbpath == null ? "null" : this.thbpath) + " body=" + (this.bodypath == null ? "null" : this.bodypath) + " head=" + (this.headpath == null ? "null" : this.headpath);
    }
}
