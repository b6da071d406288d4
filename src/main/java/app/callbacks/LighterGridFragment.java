/*
 * Base fragment for lighter grids. onViewCreated takes the ThemeManager singleton and prepares a
 * fixed-size grid RecyclerView with spacing and without change animations; subclasses then attach
 * an adapter. onDestroyView drops the view and model references. When the host activity has
 * adsDisabled set, openChooser builds a widget for the chosen lighter or downloads it first;
 * otherwise it navigates to the chooser detail screen.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.lighter.list.LighterListAdapter;
import app.listeners.ItemClickCallback;
import app.tasks.TaskExecutor;
import app.widget.GridSpacingItemDecoration;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.AddLighterWidgetChooser;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import themes.LighterTheme;
import themes.ThemeManager;

public class LighterGridFragment extends androidx.fragment.app.Fragment implements ItemClickCallback {

  public ThemeManager model;
  public RecyclerView recyclerView;
  public LighterListAdapter adapter;

  @Override
  public void onDestroyView() {
    // These references stay null until onViewCreated runs again, so subclass code must not touch
    // them after the view is destroyed.
    recyclerView = null;
    adapter = null;
    model = null;
    G = true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    model = ThemeManager.getInstance(getContext());

    recyclerView = view.findViewById(R.id.lightersList);
    recyclerView.setLayoutManager(new GridLayoutManager());
    recyclerView.setHasFixedSize(true);

    SimpleItemAnimator animator = recyclerView.getItemAnimator();
    if (animator != null) {
      // With change animations off, refreshed rows update in place instead of cross-fading.
      animator.mSupportsChangeAnimations = false;
    }

    // The spacing and the edge style come from integer resources, so they can vary by resource
    // configuration.
    int gridSpacing = getResources().getInteger(R.integer.gridSpacing);
    int gridHalfEdgeStyle = getResources().getInteger(R.integer.gridHalfEdgeStyle);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(gridSpacing, gridHalfEdgeStyle));
  }

  @Override
  public void onItemClick(View view, int position, LighterTheme theme) {
  }

  public final void openChooser(int section, int position, int lighterID) {
    // In this branch the same activity is used as MainActivity and as AddLighterWidgetChooser. The
    // lighter is looked up by ID first, so both paths below have it set.
    if (getActivity() != null && ((MainActivity) getActivity()).adsDisabled) {
      AddLighterWidgetChooser activity = (AddLighterWidgetChooser) getActivity();
      activity.lighter = activity.networkQueue.findThemeById(lighterID);

      // A theme that is ready creates the widget at once. Otherwise a progress dialog is shown and
      // a download starts, with TaskExecutor type 7 as its callback.
      if (activity.networkQueue.isThemeReady(lighterID)) {
        activity.createWidgetWithPermission();
      } else {
        activity.progressDialog.show();
        activity.networkQueue.downloadTheme(lighterID, new TaskExecutor(activity, 7));
      }
    } else {
      // The detail destination receives the row position and the section number as arguments.
      Bundle bundle = new Bundle();
      bundle.putInt("lighterPosition", position);
      bundle.putInt("section", section);

      // Navigation uses fade animations for both entering and leaving.
      Navigation.findNavController(I).navigate(R.id.nav_add_chooser_detail, bundle,
          new NavOptions(false, false, -1, false, false, android.R.anim.fade_in, android
              .R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out));
    }
  }
}
