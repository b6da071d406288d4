/*
 * Shows one category's apps in a vertical list and turns a row click into a view Intent for the
 * first store the app has a package for. The fragment is itself the adapter's click handler, so
 * the position it receives indexes the same items list the adapter shows.
 */
package fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ItemAdapter;

import model.AdElement;
import ui.ItemClickHandler;

/**
 * One page of the house-ads list: the apps of one category (the "list" argument). A click opens
 * the app's store page (Google Play, else Samsung, else Amazon), or the developer's backup page.
 */
public class AdsPageFragment extends Fragment implements ItemClickHandler {
    ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        adapter = new ItemAdapter();
        adapter.items = g.getParcelableArrayList("list");
        adapter.clickHandler = this;
        // A light grey drawable that the adapter gets as its placeholder image.
        adapter.placeholder = new ColorDrawable(0xFFDDDDDD);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the list, such as a click reported after the items changed.
        if (position < 0 || position >= adapter.items.size()) return;
        AdElement ad = (AdElement) adapter.items.get(position);
        // The checks rely on the fields being null, which the AdElement JSON constructor leaves
        // for absent keys.
        String page = ad.googlePackage != null ? "https://play.google.com/store/apps/details?id=" + ad.googlePackage
                : ad.samsungPackage != null ? "https://apps.samsung.com/appquery/appDetail.as?appId=" + ad.samsungPackage
                : ad.amazonPackage != null ? "amzn://apps/android?p=" + ad.amazonPackage
                : g.getString("extra.backUPWWW", "");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
