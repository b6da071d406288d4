/*
 * Streams one theme file to disk on the HTTP call's thread and reports progress for its chunk
 * number. A failed or non-2xx call deletes the partial file and reports the error, unless the call
 * was cancelled. Progress goes through report(), which locks on the server, so chunks finishing at
 * the same time update its shared progress one at a time.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's download callback for one theme file (LighterServer.requestChunk): writes the body to
 * the file and reports the share done as its chunk's progress, 100 only once the file is complete.
 * An unknown length reports -1, which updateProgress turns into elapsed seconds.
 */
public final class ChunkDownloadCallback implements Callback {
    public final LighterServer server;
    public final int chunkNum;
    public final File file;
    public final long startTime;
    public ChunkDownloadCallback(final LighterServer server, final int chunkNum, final File file, final long startTime) {
        this.server = server;
        this.chunkNum = chunkNum;
        this.file = file;
        this.startTime = startTime;
    }
    @Override
    public final void onFailure(final Call call, final IOException e) {
        // The partial or empty file is removed on every failure path, including the paths rerouted
        // here from onResponse.
        this.file.delete();
        // A call cancelled by a newer download reports nothing to that download's listener.
        if (!call.isCanceled()) {
            this.server.progressListener.onError(e.toString());
        }
    }
    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        final ResponseBody body = response.body();
        // A missing body is treated like an HTTP error. The response is closed first, since
        // nothing else will read it.
        if (!response.isSuccessful() || body == null) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code() + " for " + call.request().url()));
            return;
        }
        final long length = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(this.file)) {
            final byte[] buffer = new byte[8192];
            int n;
            // Example with a length of 1000: after 500 bytes it reports 50, and after all 1000 it
            // reports min(99, 100) = 99, so 100 waits until both streams are closed.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // length is -1 when the server sends no size, and a zero length also takes this
                // branch; either way every read reports -1.
                report(length > 0 ? (int) Math.min(99L, done * 100L / length) : -1);
            }
        } catch (IOException e) {
            // A read or write error mid-stream deletes the half-written file and reports the
            // error.
            onFailure(call, e);
            return;
        }
        // Reached only after both streams closed without error.
        report(100);
    }
    private void report(final int progress) {
        synchronized (this.server) {
            this.server.updateProgress(progress, this.startTime, this.chunkNum);
        }
    }
}
