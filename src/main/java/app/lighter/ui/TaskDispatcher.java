/*
 * One Runnable class for many posted tasks: the kind given at construction selects the branch, and
 * target is cast to that branch's type, so a wrong pairing throws ClassCastException when the task
 * runs. The branches animate the clear-text icon or the dropdown sheet, recreate an activity, run
 * menu and cover animations, schedule a job, reapply a lighter theme, tick two one-second
 * countdowns that repost themselves, and pass the target to static methods of the imported
 * classes.
 */
package app.lighter.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.a1_2;
import com.inmobi.media.eb;
import com.inmobi.media.ge;
import com.inmobi.media.h2_2$b_2$a;
import com.inmobi.media.i9;
import com.inmobi.media.j1_2;
import com.inmobi.media.l0_2;
import com.inmobi.media.l0_2$c;
import com.inmobi.media.n4_2;
import com.inmobi.media.r7;
import com.inmobi.media.s0_2;
import com.inmobi.media.sd;
import com.inmobi.media.v1_2;
import com.inmobi.media.w2_2;
import com.inmobi.media.x5;
import com.inmobi.media.yd;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

import java.lang.reflect.Method;

import app.flame.LighterMenuController;
import app.flame.ValueCallback;
import app.lighter.HideTimerTask;
import compat.RecreateHelper;
import compat.LifecycleCallback;
import compat.ReflectionTask;
import jobs.Holder;
import jobs.JobDispatcher;
import scheduler.Scheduler;
import tasks.WheelRunnable;

/**
 * {@link Runnable} shared by several owners; {@code kind} selects the action run on {@code target}.
 */
public final class TaskDispatcher implements Runnable {
    
    public final int kind;
    public final Object target;
    
    public TaskDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run(){
        Object obj = this.target;
        switch(kind){
            case 0:
                ClearTextIconHelper helper = (ClearTextIconHelper) obj;
                helper.animateDropdown(true);
                break;
            case 1:
                SheetAnimator delegate = (SheetAnimator) obj;
                // The sheet follows the popup's actual state when the task runs, and
                // dismissedByTouch is set to match it.
                boolean show = delegate.dropdownView.isPopupShowing();
                delegate.animateSheet(show);
                delegate.dismissedByTouch = show;
                break;
            case 2:
                // Recreates the activity, relaunching it through reflection on API 26/27 where possible
                Activity activity = (Activity)obj;
                // A finishing activity is left alone.
                if (activity.isFinishing()){
                    break;
                }
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 a plain recreate is used. Below that, the reflective path needs a
                // performStop method and, on API 26 or 27, also resumeMethod; otherwise control
                // falls through to the recreate at the end.
                if (sdk >= 28) {
                    Class<?> cls = RecreateHelper.activityClass;
                    activity.recreate();
                    break;
                }
                Class<?> cls2 = RecreateHelper.activityClass;
                boolean isO = sdk == 26 || sdk == 27;
                Method method = RecreateHelper.resumeMethod;
                if((!isO || method != null) && (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null)){
                    try {
                        // Both the token and the second field value must be non-null, or control
                        // skips to the final recreate; any Throwable in this block is swallowed
                        // and also ends in that recreate.
                        Object token = RecreateHelper.tokenField.get(activity);
                        if(token != null){
                            Object appThread = RecreateHelper.instanceField.get(activity);
                            if(appThread != null){
                                Application application = activity.getApplication();
                                LifecycleCallback callback = new LifecycleCallback(activity);
                                // The callback is registered before the kind 0 ReflectionTask is
                                // posted and before the relaunch is triggered.
                                application.registerActivityLifecycleCallbacks(callback);
                                Handler handler = RecreateHelper.handler;
                                try {
                                    handler.post(new ReflectionTask(callback, 0, token));
                                    if(isO){
                                        // On API 26 and 27 the stored method is invoked on the
                                        // second field value with the token and eight fixed
                                        // arguments, in place of recreate.
                                        method.invoke(
                                                appThread,
                                                token,
                                                null,
                                                null,
                                                Integer.valueOf(0),
                                                Boolean.FALSE,
                                                null,
                                                null,
                                                Boolean.FALSE,
                                                Boolean.FALSE
                                        );
                                    }else{
                                        activity.recreate();
                                    }
                                } finally {
                                    // The finally block posts the second ReflectionTask even when
                                    // the relaunch call throws; the return below then skips the
                                    // closing recreate only when that call succeeded.
                                    handler.post(new ReflectionTask(1, application, callback, false));
                                }
                                return;
                            }
                        }
                    } catch(Throwable unused){
                    }
                }
                // Fallback for every case that did not return above.
                activity.recreate();
                break;
            case 3:
                LighterMenuController controller = (LighterMenuController) ((HideTimerTask) obj).owner;
                controller.flameInfoPanel.startAnimation(controller.slideInA_unused);
                break;
            case 4:
                ((LighterMenuController) ((WheelRunnable) obj).owner).hideGemsPanel();
                break;
            case 5:
                ((ValueCallback) obj).onResult(null);
                break;
            case 6:
                LighterActivity.animateCoverFade((LighterActivity) ((HideTimerTask) obj).owner);
                break;
            case 7:
                Holder holder = (Holder) obj;
                // Wraps the holder in a JobDispatcher of kind 6 and hands it to the holder's
                // scheduler, which is cast to Scheduler.
                JobDispatcher job = new JobDispatcher(holder, 6);
                ((Scheduler) holder.scheduler).schedule(job);
                break;
            case 8:
                DailyRewardFragment fragment = (DailyRewardFragment) obj;
                // Each tick adds 1,000 ms; once past 86,400,000 ms (24 hours) the countdown stops
                // reposting and updateChestState runs instead. Example: 86,399,500 becomes
                // 86,400,500 and ends, while 86,398,000 becomes 86,399,000, is shown and runs
                // again one second later.
                fragment.countdownRemaining += 1000L;
                if (fragment.countdownRemaining > 86_400_000L) {
                    fragment.updateChestState();
                    break;
                }
                fragment.countdownView.setElapsedTime(fragment.countdownRemaining);
                fragment.handler.postDelayed(fragment.countdownTick, 1000L);
                break;
            case 9:
                DetailedLighterFragment fragment2 = (DetailedLighterFragment) obj;
                // Passes the fragment's own editMode and rateCheckPending fields back into
                // modifyLighterTheme.
                fragment2.modifyLighterTheme(fragment2.editMode, fragment2.rateCheckPending);
                break;
            case 10:
                SpinTheWheelFragment fragment3 = (SpinTheWheelFragment) obj;
                // The same one-second tick as kind 8, for the spin cooldown, ending with
                // refreshSpinState once past 86,400,000 ms.
                fragment3.cooldownMillis += 1000L;
                if (fragment3.cooldownMillis > 86_400_000L) {
                    fragment3.refreshSpinState();
                    break;
                }
                fragment3.countdownView.setElapsedTime(fragment3.cooldownMillis);
                fragment3.handler.postDelayed(fragment3.tickRunnable, 1000L);
                break;
            case 11:
                // Kinds 11 to 28 and the default pass the target unchanged to a static method of
                // the imported classes; kind 15 expects a String target and kind 18 a WebView.
                InMobiAudio.a((InMobiAudio) obj);
                break;
            case 12:
                com.inmobi.ads.controllers.b_2.a((com.inmobi.ads.controllers.b_2) obj);
                break;
            case 13:
                com.inmobi.media.a_2.b((com.inmobi.media.a_2) obj);
                break;
            case 14:
                a1_2.b((com.inmobi.media.g_2) obj);
                break;
            case 15:
                a1_2.c((String) obj);
                break;
            case 16:
                eb.a((eb) obj);
                break;
            case 17:
                ge.a((ge) obj);
                break;
            case 18:
                h2_2$b_2$a.a((WebView) obj);
                break;
            case 19:
                i9.a((i9) obj);
                break;
            case 20:
                j1_2.a((j1_2) obj);
                break;
            case 21:
                l0_2$c.a((l0_2) obj);
                break;
            case 22:
                n4_2.a((n4_2) obj);
                break;
            case 23:
                r7.a((r7) obj);
                break;
            case 24:
                s0_2.a((s0_2) obj);
                break;
            case 25:
                sd.a((sd) obj);
                break;
            case 26:
                v1_2.a((v1_2) obj);
                break;
            case 27:
                w2_2.a((w2_2) obj);
                break;
            case 28:
                x5.a((x5) obj);
                break;
            default:
                // Every kind not matched above, including any above 28, lands here and needs a
                // target of type yd.
                yd.a((yd) obj);
                break;
        }
    }
}
