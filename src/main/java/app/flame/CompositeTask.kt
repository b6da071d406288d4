/*
 * Adapts one owner and payload pair to whichever callback the caller registers it as: a database
 * function that pages events with their metadata, an Uploader critical section that deletes events
 * or records dropped ones, a navigation item handler, an animator cancel hook, a disposer for a
 * posted callback and a theme thumbnail result handler. Each callback works only when owner and
 * payloadObj were built for it. In execute(), kind 1 deletes events and every other value records
 * drops. The class keeps no mutable state of its own, so all effects land on the owner, the
 * payload or the database passed in.
 */
package app.flame

import android.animation.Animator
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.B0_2
import kotlinx.coroutines.DisposableHandle
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import messages.MessageProgressDialog
import themes.LighterTheme
import themes.ThemeManager

/**
 * One object serves several callback interfaces. Each method casts owner and payloadObj to the
 * types it expects, and only execute() reads kind, so a mismatched pairing fails with
 * ClassCastException.
 */
class CompositeTask(
    val owner: Any,
    val kind: Int,
    val payloadObj: Any,
) : ValueCallback,
    SynchronizationGuard.CriticalSection,
    SQLiteEventStore.Function,
    androidx.core.os.CancellationSignal.OnCancelListener,
    DisposableHandle,
    NavigationView.OnNavigationItemSelectedListener {
    // Loads the events of the context, fills the remaining room with the other priorities and attaches their metadata.
    override fun apply(dbObj: Any?): Any? {
        val db = dbObj as SQLiteDatabase
        val outer = owner as SQLiteEventStore
        val query = outer.d
        val limit: Int = query.b
        val predicate = payloadObj as TransportContext
        // Events of the requested context come first, up to query.b of them. The loop below then
        // tops the list up from contexts that differ only in priority.
        var events: ArrayList<PersistedEvent> = outer.loadEvents(db, predicate, limit)
        val priorities = Priority.values()
        var i = 0
        val len = priorities.size
        // For example, with query.b = 10 and 4 events loaded above, the first other priority may
        // add up to 6. If it adds all 6, eventsLeft is 0 at the next priority and the loop stops
        // without loading more.
        while (i < len) {
            val priority: Priority = priorities[i]
            // The requested priority is skipped here because its events were already loaded above.
            if (priority != predicate.priority) {
                val eventsLeft: Int = query.b - events.size
                if (eventsLeft <= 0) break
                val builder = TransportContext.builder()
                builder.setBackendName(predicate.backendName)
                if (priority == null) throw NullPointerException("Null priority")
                builder.priority = priority
                // Backend name and extras are copied, so only the priority differs from the
                // requested context.
                builder.extras = predicate.extras
                events.addAll(outer.loadEvents(db, builder.build(), eventsLeft))
            }
            i++
        }
        // Metadata is read from a separate table with one query for all collected ids, then
        // grouped per event id.
        val eventIdToMetadata: HashMap<Long, HashSet<SQLiteEventStore.Metadata>> = HashMap()
        val idList = StringBuilder("event_id IN (")
        var j = 0
        val size = events.size
        while (j < size) {
            // For events whose a values are 3, 7 and 9 this builds event_id IN (3,7,9). A comma
            // follows every id but the last.
            idList.append(events[j].a)
            if (j < events.size - 1) idList.append(',')
            j++
        }
        idList.append(')')
        val cursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            idList.toString(),
            null,
            null,
            null,
            null,
        )
        try {
            while (cursor.moveToNext()) {
                val id: Long = cursor.getLong(0)
                // Rows for the same event id collect in one set, and getOrPut creates that set the
                // first time the id appears.
                val metadataSet: HashSet<SQLiteEventStore.Metadata> = eventIdToMetadata.getOrPut(id) { HashSet() }
                metadataSet.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close()
        }
        val it = events.listIterator()
        while (it.hasNext()) {
            val original: PersistedEvent = it.next()
            // Events with no metadata rows stay exactly as loaded.
            if (!eventIdToMetadata.containsKey(original.a)) continue
            val builder: EventInternal.Builder = original.c.toBuilder()
            val eventId: Long = original.a
            val metadataSet: HashSet<SQLiteEventStore.Metadata> = eventIdToMetadata[eventId]!!
            for (metadata: SQLiteEventStore.Metadata in metadataSet) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            val newPayload: EventInternal = builder.build()
            // The event is rebuilt with the same id and b value and an event that now carries the
            // metadata. it.set replaces it in place, so list order is kept.
            it.set(PersistedEvent(eventId, original.b, newPayload))
        }
        return events
    }

    /**
     * Removes payloadObj through removeCallbacks on owner's b, so a callback still pending there
     * does not run after disposal.
     */
    override fun dispose() {
        (owner as n4.c_2).b.removeCallbacks(payloadObj as B0_2)
    }

    /**
     * NavigationUI navigates to the item's destination, and the container is closed only when that
     * succeeds. The same result is returned, so the item is shown as selected only on success.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = owner as NavController
        val navigationView = payloadObj as NavigationView
        val handled: Boolean = NavigationUI.onNavDestinationSelected(item, navController)
        if (handled) {
            val parent = navigationView.getParent()
            // A parent implementing Openable is closed with closeDrawers. Otherwise F(5) is called
            // on the nearest bottom sheet behavior, if NavigationUI finds one.
            if (parent is androidx.customview.widget.Openable) {
                (parent as DrawerLayout).closeDrawers()
            } else {
                val sheetBehavior: BottomSheetBehavior<*>? = NavigationUI.findBottomSheetBehavior(navigationView)
                sheetBehavior?.F(5)
            }
        }
        return handled
    }

    /**
     * Kind 1 deletes the given event ids from the events table, and any other kind records each
     * map entry as dropped events. Both branches return null.
     */
    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val outer = owner as Uploader
                val db = outer.eventStore as SQLiteEventStore
                val keys = payloadObj as Iterable<*>
                // Nothing is compiled or run when keys is empty.
                if (keys.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(keys)
                    val statement = db.getDb().compileStatement(sql)
                    statement.execute()
                }
                return null
            }
            else -> {
                val outer = owner as Uploader
                val map = payloadObj as HashMap<*, *>
                val it = map.entries.iterator()
                while (it.hasNext()) {
                    val entry: Map.Entry<*, *> = it.next()
                    // Each entry value is an Int count. An entry "x" to 3 records 3 drops under
                    // "x" with reason INVALID_PAYLOD.
                    val attempts: Long = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    (outer.clientHealthMetricsStore as SQLiteEventStore).recordLogEventDropped(attempts, reason, entry.key as String)
                }
                return null
            }
        }
    }

    /**
     * Cancelling the operation ends owner's animator at once, jumping it to its final state.
     * payloadObj is only used in the log message.
     */
    override fun onCancel() {
        val animator = payloadObj as SpecialEffectsController.Operation
        val animator2 = owner as Animator
        animator2.end()
        // Level 2 is Log.VERBOSE, matching the Log.v call.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation $animator has been canceled.",
            )
        }
    }

    /**
     * resultObj is the new thumbnail path for the controller's flameSettings theme. The dialog in
     * payloadObj is dismissed only after the theme is saved and added.
     */
    override fun onResult(resultObj: Any?) {
        val colorResName = resultObj as String
        val controller = owner as LighterMenuController
        val section: LighterTheme = controller.flameSettings
        section.thumbnailPath = colorResName
        // Bumping thumbnailVersion marks a change even when the new path string equals the old
        // one.
        section.thumbnailVersion++
        val activity: LighterActivity = controller.activity
        // Saved before it is listed and before the activity finishes.
        section.saveToPrefs(activity)
        ThemeManager.getInstance(activity).addCustomTheme(section)
        (payloadObj as MessageProgressDialog).dismiss()
        // The activity finishes last, after the theme is stored and the dialog is gone.
        activity.finishWithResult(false, true)
    }
}
