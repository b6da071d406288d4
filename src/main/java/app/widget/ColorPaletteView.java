/*
 * A 6-column, 7-row color picker view that draws each palette entry as a circle and lets a tap
 * select one. onSizeChanged derives the gap, cell size, offsets and radii from the view size, and
 * onDraw and onTouchEvent both read them, so layout must run before drawing or hit-testing is
 * meaningful. The selected index is the only selection state; it is kept across recreation through
 * a Bundle and read back as a color through getColor.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import com.selvaren.lightersimulatorwithconcertmode.R;

public final class ColorPaletteView extends View {
	// 42 colours, laid out as 7 rows of 6
	public static final int[] palette = {
		0xffff0000, 0xffff2b00, 0xffff5500, 0xffff8000, 0xffffaa00, 0xffffd500,
		0xffffff00, 0xffd5ff00, 0xffaaff00, 0xff80ff00, 0xff55ff00, 0xff2aff00,
		0xff00ff00, 0xff00ff2b, 0xff00ff55, 0xff00ff80, 0xff00ffaa, 0xff00ffd4,
		0xff00ffff, 0xff00d4ff, 0xff00aaff, 0xff0080ff, 0xff0055ff, 0xff002bff,
		0xff0000ff, 0xff2a00ff, 0xff5500ff, 0xff8000ff, 0xffaa00ff, 0xffd500ff,
		0xffff00ff, 0xffff00d5, 0xffff00aa, 0xffff0080, 0xffff0055, 0xffff002a,
		0xff000000, 0xff333333, 0xff666666, 0xff999999, 0xffcccccc, 0xffffffff
	};
	public static final int[] sizeResIds = {
		R.drawable.cell9_1, R.drawable.cell9_2, R.drawable.cell9_3,
		R.drawable.cell9_4, R.drawable.cell9_5, R.drawable.cell9_6
	};
	public static final int[] strokeResIds = {
		R.drawable.stroke9_1, R.drawable.stroke9_2, R.drawable.stroke9_3,
		R.drawable.stroke9_4, R.drawable.stroke9_5, R.drawable.stroke9_6
	};
	public int selectedIndex;
	public float cellSize;
	public float gap;
	public float offsetX;
	public float offsetY;
	public float radius;
	public float selectedRadius;
	public Paint paint;
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float left = offsetX + gap;
		float top = offsetY + gap;
		for(int i = 0; i < palette.length; ++i) {
			if(selectedIndex == i) {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(left + radius, top + radius, selectedRadius, paint);
			}
			paint.setColor(palette[i]);
			canvas.drawCircle(left + radius, top + radius, radius, paint);
			// Wraps after every sixth circle (i = 5, 11, 17, …), starting the next row at the left
			// edge.
			if(i != 0 && (i + 1) % 6 == 0) {
				left = offsetX + gap;
				top += cellSize + gap;
			}
			else {
				left += cellSize + gap;
			}
		}
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Forces a square using the smaller spec size, whatever the measure mode.
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}
	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		if(state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			selectedIndex = bundle.getInt("colorSelected");
			// The parent's state is nested under "super" so it matches what onSaveInstanceState
			// produced.
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		}
		else super.onRestoreInstanceState(state);
	}
	@Override
	public final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putInt("colorSelected", selectedIndex);
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}
	@Override
	public final void onSizeChanged(int width, int height, int oldW, int oldH) {
		// Example: width 500, height 800 gives gap 20, cellSize (500 - 140) / 6 = 60, grid height
		// 60 * 7 + 160 = 580, so offsetY = (800 - 580) / 2 = 110.
		gap = width * 0.04f;
		cellSize = (width - gap * 7) / 6;
		int h = (int)(cellSize * 7 + gap * 8);
		
		// If the grid is too tall, fit it to the height and center it horizontally
		if(h > height) {
			cellSize = (height - gap * 8) / 7;
			offsetX = (width - (int)(cellSize * 6 + gap * 7)) / 2f;
			offsetY = 0;
		}
		else {
			offsetX = 0;
			offsetY = (height - h) / 2f;
		}
		radius = cellSize / 2;
		// The white ring drawn under the selected circle extends a quarter gap beyond it.
		selectedRadius = radius + gap / 4;
	}
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_DOWN:
				// Claiming ACTION_DOWN is needed for the later ACTION_UP to arrive here.
				return true;
			case MotionEvent.ACTION_UP:
			{
				float x = event.getX() - offsetX;
				float y = event.getY() - offsetY;
				// Shifting by half a gap puts cell boundaries midway between circles. Example: gap
				// 20, cellSize 60, x 95 becomes 85, and 85 / 80 gives column 1.
				x -= gap / 2;
				y -= gap / 2;
				int col = (int)(x / (cellSize + gap));
				int row = (int)(y / (cellSize + gap));
				int index = row * 6 + col;
				
				// Only a tap within the six columns and an index inside the palette change the
				// selection; the tap is consumed either way.
				if(col < 6 && index >= 0 && index < palette.length) {
					selectedIndex = index;
					invalidate();
					performClick();
				}
				return true;
			}
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
	public int getColor() {
		// Index 0 and out-of-range indexes fall back to Color.RED, which has the same value as
		// palette[0].
		if(selectedIndex > 0 && selectedIndex < palette.length) {
			return palette[selectedIndex];
		}
		return Color.RED;
	}
	public void setColor(int color) {
		// The first equal entry wins, and a color not in the palette leaves the selection
		// unchanged.
		for(int i = 0; i < palette.length; ++i) {
			if(color == palette[i]) {
				selectedIndex = i;
				break;
			}
		}
	}
	public ColorPaletteView(Context context) {
		super(context);
	}
}
