/*
 * Waits for the first layout pass of a shop image, records its measured size on the ShopFragment,
 * and then asks the fragment to lay out its texts on the given view.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.selvaren.lightersimulatorwithconcertmode.fragments.ShopFragment;

public final class ShopImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageView imageView;
    public final View view;
    public final ShopFragment fragment;

    public ShopImageLayoutListener(final ShopFragment fragment, final ImageView imageView, final View view) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so it runs only once; later layout passes, including any caused by
        // layoutTexts, do not call it again.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The measured sizes are stored before layoutTexts runs, so that call can read them.
        fragment.imageWidth = imageView.getMeasuredWidth();
        fragment.imageHeight = imageView.getMeasuredHeight();
        fragment.layoutTexts(view);
    }
}
