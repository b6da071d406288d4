/*
 * Shows the favorite lighters in the grid set up by LighterGridFragment. The adapter is built over
 * the ThemeManager's favorite list, which is filtered when adsDisabled is set unless the
 * max-lighters setting is 256. The adapter is published as favoritesAdapter so that purchase and
 * removal code elsewhere can notify its rows. An empty-state text replaces the list when there are
 * no items. The fragment joins MainActivity's listeners while attached and uses onResult to track
 * the adapter's maxReached flag.
 */
package app.callbacks;

import app.flame.AppUtils;
import app.lighter.list.LighterListAdapter;
import app.listeners.FragmentCallback;
import app.listeners.HostActivity;
import prefs.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import themes.LighterTheme;

import java.io.Serializable;
import java.util.ArrayList;

public class LighterListFragment extends LighterGridFragment implements FragmentCallback {

  public TextView emptyView;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_recycler, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // super must run first because it sets model and recyclerView, which are used below.
    super.onViewCreated(view, savedInstanceState);

    emptyView = view.findViewById(R.id.emptyView);

    ArrayList<LighterTheme> displayLighters = model.favoriteThemes;
    if (getActivity() != null && ((MainActivity) getActivity()).adsDisabled) {
      int max = AppPreferences.getInstance(getContext()).preferences
          .getInt("lightersimulator.maxlighters", 0);
      // A stored value of 256 skips filtering; the default of 0 filters.
      if (max != 256) {
        displayLighters = AppUtils.filterVisible(displayLighters);
      }
    }

    adapter = new LighterListAdapter(getContext(), displayLighters, this, false);
    // Once published, this adapter is notified by ThemeManager users until onDestroyView clears
    // it.
    model.favoritesAdapter = adapter;
    recyclerView.setAdapter(adapter);

    updateEmptyState();
  }

  @Override
  public final void onResume() {
    G = true;
    updateEmptyState();
  }

  @Override
  public final void onDetach() {
    G = true;

    HostActivity activityCallback = (HostActivity) getActivity();
    if (activityCallback != null) {
      ((MainActivity) activityCallback).listeners.remove(this);
    }
  }

  @Override
  public final void onDestroyView() {
    // This is cleared before super.onDestroyView, which sets model to null.
    model.favoritesAdapter = null;
    emptyView = null;
    super.onDestroyView();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // getActivity is read after super.onAttach so the host is available here; onDetach removes the
    // same registration.
    HostActivity activityCallback = (HostActivity) getActivity();
    if (activityCallback != null) {
      ((MainActivity) activityCallback).listeners.add(this);
    }
  }

  @Override
  public final void onItemClick(View view, int position, LighterTheme theme) {
    switch (view.getId()) {
      // A tap on count_box only rechecks the empty state. A tap on the thumbnail opens the chooser
      // for section 1 with the lighter's ID.
      case R.id.count_box: {
        updateEmptyState();
        return;
      }
      case R.id.thumbnail: {
        int lighterID = theme.lighterID;
        openChooser(1, position, lighterID);
      }
    }
  }

  public final void updateEmptyState() {
    // Both views follow the same count: zero items shows the empty text and hides the list, and
    // any item reverses that.
    emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void onResult(int command, Serializable result) {
    // Only command 2 carrying a Boolean is handled. The adapter rebinds only when the flag
    // actually changes, so a repeated value causes no full refresh.
    if (command == 2 && result instanceof Boolean) {
      if (adapter != null) {
        boolean boolValue = (Boolean) result;
        if (boolValue != adapter.maxReached) {
          adapter.maxReached = boolValue;
          adapter.notifyDataSetChanged();
        }
      }
    }
  }
}
