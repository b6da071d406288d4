/*
 * Finishes removing a lighter once its exit animation ends. In section 2, or when flag is set, the
 * lighter is deleted from the custom list and, if found there, from favorites; each adapter is
 * notified and the custom IDs are saved. Otherwise the lighter's favorite state is only toggled.
 * The screen then navigates up if the carousel is empty. If not, the animated row is restored and
 * animating is cleared, which re-enables the touch and button handlers that check it.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.lighter.list.LighterListAdapter;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import themes.LighterTheme;
import themes.ThemeManager;

public final class RemoveAnimationListener extends AnimatorListenerAdapter {
  public final DetailedLighterFragment fragment;
  public final boolean flag;
  public final LighterTheme item;
  public final RecyclerView.ViewHolder holder;

  public RemoveAnimationListener(DetailedLighterFragment fragment, boolean flag, LighterTheme item, RecyclerView.ViewHolder holder) {
    this.fragment = fragment;
    this.flag = flag;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    DetailedLighterFragment fragment = this.fragment;
    fragment.pendingSelect = true;
    if (fragment.section == 2 || flag) {
      ThemeManager manager = fragment.repository;
      LighterTheme theme = item;
      int lighterID = theme.lighterID;
      boolean removed = false;
      // Only the first entry with this ID is removed, and only while holding the custom list's
      // lock.
      synchronized (manager.customLock) {
        int i = 0;
        while (i < manager.customThemes.size()) {
          if (((LighterTheme) manager.customThemes.get(i)).lighterID != lighterID) {
            i++;
          } else {
            manager.customThemes.remove(i);
            LighterListAdapter adapter = manager.customAdapter;
            if (adapter != null) {
              int position = i;
              // A header row shifts adapter positions by one, so list index 2 is notified as
              // position 3.
              if (adapter.hasHeader) {
                position = i + 1;
              }
              adapter.notifyItemRemoved(position);
            }
            removed = true;
            break;
          }
        }
      }
      // Favorites and the saved IDs are touched only when a custom entry was actually removed.
      if (removed) {
        synchronized (manager.favoritesLock) {
          int i = 0;
          while (i < manager.favoriteThemes.size()) {
            if (((LighterTheme) manager.favoriteThemes.get(i)).lighterID != lighterID) {
              i++;
            } else {
              manager.favoriteThemes.remove(i);
              LighterListAdapter adapter = manager.favoritesAdapter;
              if (adapter != null) {
                int position = i;
                if (adapter.hasHeader) {
                  position = i + 1;
                }
                adapter.notifyItemRemoved(position);
              }
              break;
            }
          }
        }
        manager.saveCustomThemeIds();
      }
    } else {
      fragment.repository.toggleFavorite(item);
    }

    // With no items left, the method navigates up and returns before the row is reset or animating
    // is cleared.
    if (fragment.lighterAdapter.items.size() == 0) {
      Navigation.findNavController(fragment.I).navigateUp();
      return;
    }

    // The animated row's alpha and offset are restored because the holder can be rebound to
    // another item.
    holder.itemView.setAlpha(1.0F);
    holder.itemView.setTranslationY(0.0F);
    fragment.lighterAdapter.notifyDataSetChanged();
    fragment.animating = false;
  }
}
