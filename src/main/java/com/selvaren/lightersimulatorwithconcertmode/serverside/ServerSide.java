/*
 * Plain data holders for the theme server exchange. LighterThemeServer is filled from a server
 * reply. ServerPostAction is built before a post and carries device details copied from the owning
 * LighterServer.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

/** What the theme server sends (a theme) and what the app posts to it (an action). */
public final class ServerSide {
    public static class LighterThemeServer {
        // Owning server; transient so JSON mapping skips it.
        final transient LighterServer server;
        public int id;
        public int cost;
        public String thbpath;
        public String bodypath;
        public String headpath;
        public long favCount;
        public LighterThemeServer(final LighterServer server) {
            this.server = server;
        }
        @Override
        public String toString() {
            return "" + this.id + " favCount=" + this.favCount + " costs=" + this.cost + "" + (this.thbpath == null ? "null" : this.thbpath) + " body=" + (this.bodypath == null ? "null" : this.bodypath) + " head=" + (this.headpath == null ? "null" : this.headpath);
        }
    }

    public static class ServerPostAction {
        // Owning server; transient so it is not serialized into the request body.
        final transient LighterServer server;
        final String action;
        private final int protocolVersion;
        private final long time;
        public int screenDensity;
        public int deviceType;
        public int lighterID;
        public ServerPostAction(final LighterServer server, final String action) {
            this.server = server;
            // The protocol version is fixed at 1 for every action.
            this.protocolVersion = 1;
            this.action = action;
            // Seconds since the epoch, taken when the action is created rather than when it is
            // sent.
            this.time = System.currentTimeMillis() / 1000L;
            // Density and device type are copied at construction, so later changes to the server's
            // values do not reach actions already built. lighterID stays 0 until a caller sets it.
            this.screenDensity = server.screenDensity;
            this.deviceType = server.deviceType;
        }
    }
}
