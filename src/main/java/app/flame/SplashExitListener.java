/*
 * The system calls this once, when the app is ready to replace the splash. The 300 ms fade uses
 * the default accelerate-decelerate curve, so alpha is 0.5 at the 150 ms midpoint.
 */
package app.flame;

import android.animation.ObjectAnimator;
import android.view.View;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import app.animation.ModeAnimatorListener;

/** Fades the splash screen out and removes it at the end (ModeAnimatorListener 3). */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    @Override
    public final void onSplashScreenExit(SplashScreenView view) {
        final ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0F, 0.0F);
        fade.setDuration(300L);
        fade.addListener(new ModeAnimatorListener(view, 3));
        fade.start();
    }
}
