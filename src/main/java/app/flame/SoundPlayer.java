/*
 * Plays sounds by slot. soundIds holds each slot's SoundPool sample id, and onLoadComplete sets
 * loaded for the slot whose sample loaded with status 0. play skips a slot when muted, when there
 * is no pool, or when the slot has not loaded. Both arrays need matching lengths beforehand.
 */
package app.flame;

import android.media.SoundPool;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    // sound manager
    public SoundPool soundPool;
    public int soundIds[];
    public boolean loaded[];
    public boolean muted;
    public LighterActivity activity;

    public final void play(int soundId) {
        if (!muted && soundPool != null && loaded[soundId])
            soundPool.play(soundIds[soundId], 1,  1, 1, 0, 1);
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status != 0) return;
        for (int index = 0; index < soundIds.length; index++) {
            if (sampleId == soundIds[index])
                loaded[index] = true;
        }
    }
}
