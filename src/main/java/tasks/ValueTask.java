/*
 * A Runnable holding an owner, an int and a kind. run() passes the int as progress to the message
 * bar of the fragment that the TaggedHolder owner targets.
 */
package tasks;

import app.billing.TaggedHolder;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

/**
 * Runs on the main thread with one int. Kind 3 (TaggedHolder.onProgress) shows a theme
 * download's progress in the fragment's progress dialog.
 */
public final class ValueTask implements Runnable {
    public final Object owner;
    public final int value;
    public final int kind;
    public ValueTask(final Object owner, final int value, final int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }
    @Override
    public final void run() {
        ((DetailedLighterFragment) ((TaggedHolder) this.owner).target).messageBar.setProgress(this.value);
    }
}
