/*
 * Shows every lighter theme in the grid inherited from LighterGridFragment, sorted with an
 * optional favourites-first order, and lets a pull-to-refresh ask the shared model to reload the
 * themes. The fragment adds itself to MainActivity's listeners on attach and removes itself on
 * detach; in between, host message 0 re-sorts the grid and message 2 switches the adapter's
 * maximum-reached state. onViewCreated publishes the adapter and the fragment on the model, and
 * onDestroyView clears both, so the model drops them once the views are gone.
 */
package app.callbacks;

import app.flame.AppUtils;
import app.flame.LighterConfig;
import app.lighter.list.LighterComparator;
import app.lighter.list.LighterListAdapter;
import themes.LighterTheme;
import app.listeners.FragmentCallback;
import app.listeners.HostActivity;
import prefs.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class AllLightersFragment extends LighterGridFragment implements FragmentCallback, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;

    // =========================================================================
    // Ciclo de vida
    // =========================================================================
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // getActivity() may be null here, hence the guard; the cast assumes the host is
        // MainActivity.
        final HostActivity host = (HostActivity) getActivity();
        if (host != null) ((MainActivity) host).listeners.add(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_list2, container, false);
    }

    @Override
    public final void onDestroyView() {
        // These are cleared before super runs, so the model stops referencing the adapter and this
        // fragment as their views are torn down.
        model.onDemandAdapter = null;
        model.themesFragment = null;
        this.swipeRefresh = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        G = true;
        final HostActivity host = (HostActivity) getActivity();
        if (host != null) ((MainActivity) host).listeners.remove(this);
    }

    // =========================================================================
    // Inicialización de vistas y carga de datos
    // =========================================================================
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts as the model's full list and is replaced only when the filter below applies.
        ArrayList displayList = model.allThemes;

        // Filtering applies only when the host has adsDisabled set and the stored maxlighters
        // value is anything but 256. A missing key reads as 0 and so filters. For example,
        // adsDisabled with maxlighters 256 shows every theme.
        final boolean shouldFilter = getActivity() != null && ((MainActivity) getActivity()).adsDisabled
                && AppPreferences.getInstance(getContext()).preferences
                        .getInt("lightersimulator.maxlighters", 0) != 256;

        if (shouldFilter) {
            displayList = AppUtils.filterVisible(model.allThemes);
        }

        adapter = new LighterListAdapter(getContext(), displayList, this, false);
        model.onDemandAdapter = adapter;

        // A missing key reads as false, so the first display is not favourites-first; message 0
        // later re-sorts with the value it carries.
        final boolean favoritesOnFirst = AppPreferences.getInstance(getContext()).preferences
                .getBoolean("lightersimulator.sortingEnabled", false);
        // The list is sorted before the adapter is attached, so the first layout already shows the
        // final order.
        Collections.sort(adapter.items, new LighterComparator(favoritesOnFirst));
        adapter.notifyDataSetChanged();

        recyclerView.setAdapter(adapter);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(LighterConfig.backgroundColor);

        // The fragment is published before the refresh call, so an answer that arrives afterwards
        // finds it.
        model.themesFragment = this;
        // 86400000 ms is 24 hours: opening the screen reloads the themes only when the last load
        // is more than a day old. onRefresh passes 0 to force a reload.
        model.refreshThemesIfStale(86400000L);
    }

    // A pull asks the theme server at once; the answer (or its failure) stops the spinner.
    @Override
    public final void onRefresh() {
        model.refreshThemesIfStale(0L);
    }

    // =========================================================================
    // Callbacks
    // =========================================================================
    @Override
    public final void onResult(final int settingId, final Serializable value) {
        // Only a Boolean payload is used; anything else, including null, ends the call before the
        // switch.
        if (!(value instanceof Boolean)) return;
        final boolean boolValue = (Boolean) value;
        switch (settingId) {
            case 0:
                if (adapter != null) {
                    Collections.sort(adapter.items, new LighterComparator(boolValue));
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // The grid is redrawn only on a real change, so the same value sent twice does
                // nothing.
                if (adapter != null && boolValue != adapter.maxReached) {
                    adapter.maxReached = boolValue;
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(final View view, final int position, final LighterTheme item) {
        // Only the thumbnail opens the chooser; clicks on any other part of the item do nothing
        // here.
        if (view.getId() == R.id.thumbnail) {
            openChooser(0, position, item.lighterID);
        }
    }
}
