/*
 * Shows the user's custom lighter themes in the inherited grid's recycler view and handles taps on
 * them. The adapter is built from model.customThemes when the view is created. It is published on
 * model.customAdapter until the view is destroyed, so other code can reach it only while a view
 * exists. Scroll-to-end requests arrive as a fragment result named scrollToEnd. When one comes
 * before the view exists, scrollPending holds it and onViewCreated replays it.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.lighter.list.LighterListAdapter;
import themes.LighterTheme;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.util.ArrayList;

public class LighterEditFragment extends LighterGridFragment {

    /**
     * Set by scrollToBottom when there is no recycler view yet. onViewCreated checks it after
     * attaching the adapter, and a scroll that runs clears it.
     */
    public boolean scrollPending = false;

    // =========================================================================
    // Ciclo de vida
    // =========================================================================
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the parent fragment manager with this fragment as lifecycle owner, so a
        // scrollToEnd result reaches scrollToBottom only while this fragment is at least started.
        getParentFragmentManager().setFragmentResultListener("scrollToEnd", this, (requestKey, result) -> scrollToBottom());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_list2, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the superclass tears the view down, so the model no longer hands out an
        // adapter bound to a dead view.
        model.customAdapter = null;
        super.onDestroyView();
    }

    // =========================================================================
    // Inicialización de vistas
    // =========================================================================
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ArrayList customList = model.customThemes;
        // The header is shown when there is no activity or when MainActivity reports ads as not
        // disabled; the cast assumes any host activity is a MainActivity.
        final boolean showHeader = getActivity() == null || !((MainActivity) getActivity()).adsDisabled;

        adapter = new LighterListAdapter(getContext(), customList, this, showHeader);
        model.customAdapter = adapter;
        recyclerView.setAdapter(adapter);

        // A scroll requested before the view existed is done here, after the adapter is set, so
        // the item count is known.
        if (scrollPending) scrollToBottom();
    }

    // Si la vista aún no existe, el desplazamiento queda pendiente
    public final void scrollToBottom() {
        if (recyclerView != null) {
            // Targets the last adapter position: with 5 items it scrolls to position 4.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            scrollPending = false;
        } else {
            scrollPending = true;
        }
    }

    // =========================================================================
    // Callbacks
    // =========================================================================
    @Override
    public final void onItemClick(final View view, final int position, final LighterTheme item) {
        final int viewId = view.getId();
        if (viewId == R.id.thumbnail) {
            openChooser(2, position, item.lighterID);
        } else if (viewId == R.id.addButton) {
            final Intent intent = new Intent(getContext(), LighterActivity.class);
            intent.putExtra("EDIT_MODE", true);
            // -1 is passed as the lighter index in place of a list position.
            intent.putExtra("EXTRA_LIGHTER_INDEX", -1);
            // Started from the activity rather than the fragment, so the result for request code
            // 4354 is delivered to the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 4354);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        }
    }
}
