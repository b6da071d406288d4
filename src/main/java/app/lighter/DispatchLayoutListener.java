/*
 * Runs a one-shot layout job, with kind choosing the job and host and target cast to match it.
 * Each branch unregisters the listener first, so it runs only on the first global layout after
 * registration. Kind 0 passes a laid-out ImageView to the MainActivity host so it can position the
 * gems label. Any other kind sizes badge text for a LighterViewHolder and stores it in the
 * adapter-wide static textSize before refreshing the list.
 */
package app.lighter;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.flame.AppUtils;
import app.lighter.list.LighterListAdapter;
import app.lighter.list.LighterViewHolder;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

public final class DispatchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object host;
    public final Object target;

    public DispatchLayoutListener(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.host = obj;
        this.target = obj2;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object obj = this.host;
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                ImageView imageView = (ImageView) obj2;
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RectF rectF = MainActivity.lighterRectFraction;
                ((MainActivity) obj).positionGemsLabel(imageView);
                return;
            default:
                LighterViewHolder lighterViewHolder = (LighterViewHolder) obj2;
                lighterViewHolder.badge.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The limit is 80% of the badge height truncated to int; a 50 px badge gives 40
                // px.
                int measuredHeight2 = (int) (lighterViewHolder.badge.getMeasuredHeight() * 0.8f);
                TextPaint paint = lighterViewHolder.titleText.getPaint();
                TextPaint textPaint = new TextPaint(paint);
                float textSize = 80.0f;
                textPaint.setTextSize(80.0f);
                // rect, rect2 and rect3 all read the same AppUtils.scratchRect field, so
                // rect2.height() inside the loop sees the bounds just measured by textPaint2;
                // copying the title paint keeps the title's own text size unchanged.
                Rect rect = AppUtils.scratchRect;
                textPaint.getTextBounds("100", 0, 3, rect);
                Rect rect2 = AppUtils.scratchRect;
                int height = rect.height();
                // Shrink the text until "100" fits into 80% of the badge height
                while (height > measuredHeight2 && textSize > 10.0f) {
                    // Steps down by 2 from 80 with a floor of 10, so the size runs 78, 76 and so
                    // on, and stops at 10 even if "100" still does not fit.
                    textSize = Math.max(textSize - 2.0f, 10.0f);
                    TextPaint textPaint2 = new TextPaint(paint);
                    textPaint2.setTextSize(textSize);
                    Rect rect3 = AppUtils.scratchRect;
                    textPaint2.getTextBounds("100", 0, 3, rect3);
                    height = rect2.height();
                }
                // The static size is shared by every adapter instance, and notifyDataSetChanged
                // makes the list rebind its rows.
                LighterListAdapter.textSize = textSize;
                ((LighterListAdapter) obj).notifyDataSetChanged();
                return;
        }
    }
}
