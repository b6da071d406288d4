/*
 * Routes one click listener to different handlers chosen by kind at construction, casting owner
 * and payload to the types that kind expects. Kinds 0 and 1 act on list rows by the holder's
 * current adapter position. Kinds 2 and 3 hand the view to static helpers, and any other value
 * navigates up.
 */
package app.lighter.list

import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.media.b8
import com.inmobi.media.n8
import com.ironsource.zd
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment
import app.animation.ModeAnimatorListener
import app.flame.DelayedRunnable
import app.flame.LighterMenuController
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * A mismatched owner or payload for the kind throws ClassCastException on the first click.
 */
class ClickHandler(
    val owner: Any,
    val kind: Int,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val ownerVM = owner as ThumbnailAdapter
                val holder = payload as PhotoViewHolder
                // Position is read at click time, so a row moved since binding still maps to its
                // current item. When the position is NO_POSITION, the click is ignored.
                val pos = holder.absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val model = ownerVM.items[pos] as themes.LighterTheme
                    val frag: DetailedLighterFragment? = ownerVM.fragment
                    // Without a fragment the click does nothing.
                    frag?.onItemClick(v, pos, model)
                }
            }
            1 -> {
                val ownerVM = owner as IconPickerAdapter
                val ctrl: LighterMenuController? = ownerVM.callback
                // With no callback nothing happens, not even the animation.
                if (ctrl != null) {
                    val holder = payload as IconViewHolder
                    val pos = holder.absoluteAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        // selectFlame is called directly only on the main thread. From any other
                        // thread, a DelayedRunnable for the same position is posted to the
                        // activity's UI thread.
                        if (Looper.getMainLooper().thread == Thread.currentThread()) {
                            ctrl.selectFlame(pos)
                        } else {
                            val act = ctrl.activity
                            val runnable = DelayedRunnable(ctrl, pos, 0)
                            act.runOnUiThread(runnable)
                        }
                    }

                    // The scale to 1.15 over 150 ms runs even when the position was NO_POSITION.
                    v.animate()
                        .scaleX(1.15f)
                        .scaleY(1.15f)
                        .setDuration(150L)
                        .setInterpolator(LinearInterpolator())
                        .setListener(ModeAnimatorListener(v, 4))
                }
            }
            2 -> {
                val outer = owner as n8
                val modelView = payload as b8
                // Hands the clicked view to n8.a together with its owner and payload.
                n8.a(outer, modelView, v)
            }
            3 -> {
                val outer = owner as zd
                val binding = payload as zd.b_2
                zd.b(outer, binding, v)
            }
            else -> {
                // Every kind above 3 or below 0 lands here, and the boolean returned by navigateUp
                // is ignored.
                val navController = owner as NavController
                val navItem = payload as AppBarConfiguration
                NavigationUI.navigateUp(navController, navItem)
            }
        }
    }
}
