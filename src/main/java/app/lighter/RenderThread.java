/*
 * Drives the LighterActivity preview: each pass draws a frame on the preview canvas when a surface
 * is available, spaces passes at least 30 ms apart, and blocks while paused. The activity's
 * surface flags, pendingLoad, lastStartTime and flameBaseScale are shared state read and written
 * here. When a frame needs setup or a load, the thread pauses itself and enqueues a task on the
 * activity's queue, then stays blocked until resumeRendering is called. The loop ends once running
 * is false, after which surfaceReady is cleared.
 */
package app.lighter;

import android.graphics.Canvas;
import android.os.Build;

import app.flame.DeferredLighterTask;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

public final class RenderThread extends Thread {
    public final LighterActivity activity;
    /**
     * lock guards paused and is the monitor resumeRendering notifies; pause() only sets the flag,
     * so the block happens at the end of the current pass.
     */
    public final Object lock = new Object();
    public boolean paused;
    public boolean running = true;

    public RenderThread(LighterActivity lighterActivity) {
        this.activity = lighterActivity;
    }

    public final void pause() {
        synchronized (this.lock) {
            this.paused = true;
        }
    }

    public final void resumeRendering() {
        synchronized (this.lock) {
            this.paused = false;
            this.lock.notifyAll();
        }
    }

    @Override
    public final void run() {
        while (this.running) {
            if (this.activity.surfaceAvailable) {
                Canvas canvas = null;
                try {
                    canvas = this.activity.previewView.lockCanvas();
                    if (canvas != null) {
                        // Until surfaceReady is set, each drawn frame pauses the thread and
                        // enqueues a FadeOutListener with the canvas size, and the frame is still
                        // drawn and posted first.
                        if (!this.activity.surfaceReady) {
                            pause();
                            LighterActivity lighterActivity = this.activity;
                            lighterActivity.taskQueue.enqueue(new FadeOutListener(lighterActivity, canvas.getWidth(), canvas.getHeight()), null);
                        }
                        this.activity.drawLighterFrame(canvas);
                        LighterActivity lighterActivity2 = this.activity;
                        if (lighterActivity2.pendingLoad) {
                            // pendingLoad is cleared before pausing, so one request enqueues only
                            // one DeferredLighterTask.
                            lighterActivity2.pendingLoad = false;
                            pause();
                            this.activity.taskQueue.enqueue(new DeferredLighterTask(this, 4), null);
                        }
                    }
                } finally {
                    if (canvas != null) {
                        try {
                            // An IllegalArgumentException from posting is ignored, and the flicker
                            // scale is still updated.
                            this.activity.previewView.unlockCanvasAndPost(canvas);
                        } catch (IllegalArgumentException unused) {
                        }
                        LighterActivity lighterActivity3 = this.activity;
                        // Slight random flicker between 0.90 and 0.92
                        lighterActivity3.flameBaseScale = (lighterActivity3.random.nextInt(3) / 100.0f) + 0.9f;
                    }
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            LighterActivity lighterActivity4 = this.activity;
            long j = lighterActivity4.lastStartTime;
            // Long.MIN_VALUE marks that no pass has run yet, so the first pass does not sleep.
            if (j == Long.MIN_VALUE) {
                lighterActivity4.lastStartTime = currentTimeMillis;
            } else {
                // Keep at least 30 ms between frames
                long j2 = currentTimeMillis - j;
                if (j2 < 30) {
                    try {
                        Thread.sleep(30 - j2);
                    } catch (InterruptedException unused2) {
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        Thread.sleep(5L);
                    } catch (InterruptedException unused3) {
                    }
                }
            }
            // Interrupts are swallowed, so only resumeRendering clearing paused ends this wait,
            // and stopping a paused thread needs that too.
            synchronized (this.lock) {
                while (this.paused) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException unused4) {
                    }
                }
            }
            // lastStartTime takes the time read before sleeping and waiting, so time spent paused
            // counts toward the next pass's 30 ms gap.
            this.activity.lastStartTime = currentTimeMillis;
        }
        // With surfaceReady cleared, a thread started later repeats the fade-out setup on its
        // first frame.
        this.activity.surfaceReady = false;
    }
}
