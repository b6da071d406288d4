/*
 * Drives LighterActivity in edit mode under Robolectric with the intents, taps and activity
 * results the app itself produces, then checks the lighter model, the editor's panels and the
 * saved preferences. The helpers build on each other. open builds the activity and runs one frame,
 * tap and click perform a click and then drain the main looper and the task queue, and colour,
 * pickFromGallery, crop and drag chain these into whole gestures. Because the texture view never
 * draws, frame does a frame's work by hand, and almost every helper ends in flush so that
 * assertions see finished work. Tests that cross screens start from MainActivity and pass results
 * back with receiveResult, as the system would.
 */
package com.selvaren.lightersimulatorwithconcertmode.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.AppTest;
import com.selvaren.lightersimulatorwithconcertmode.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.callbacks.SettingsSeekBarListener;
import app.flame.DeferredLighterTask;
import app.flame.LighterConfig;
import app.flame.LighterMenuController;
import app.flame.ProgressApplyTask;
import app.lighter.FadeOutListener;
import app.lighter.RenderThread;
import app.widget.ColorPaletteView;
import eu.janmuller.android.simplecropimage.CropImage;
import prefs.AppPreferences;
import tasks.TaskQueue;
import themes.LighterTheme;
import themes.ThemeManager;

/** The lighter editor: LighterActivity with EDIT_MODE, started the ways the app starts it. */
public class LighterEditorTest extends AppTest {
    /**
     * W and H are the surface size given to onSurfaceTextureSizeChanged and FadeOutListener; the
     * crop aspect and the loaded background width are asserted against W, so changing them moves
     * those expectations too.
     */
    static final int W = 320, H = 470, GONE = View.GONE, SHOWN = View.VISIBLE;

    /**
     * Index -1 is what the Custom tab's add row sends, as customTabAddRowStartsEditorOnNewLighter
     * asserts; an index that resolves to no theme also opens a new custom lighter.
     */
    static Intent edit(int index) {
        return new Intent(RuntimeEnvironment.getApplication(), LighterActivity.class)
                .putExtra("EDIT_MODE", true).putExtra("EXTRA_LIGHTER_INDEX", index);
    }

    static LighterActivity open(Intent intent) throws InterruptedException {
        // setup() runs create, start, resume and visible, but no surface ever appears, so one
        // frame is needed before the lighter is set up.
        LighterActivity a = Robolectric.buildActivity(LighterActivity.class, intent).setup().get();
        frame(a);
        return a;
    }

    /** Robolectric's TextureView has no surface, so the render thread never draws: this does what it does on a
     *  frame (a new surface gets the lighter set up, a pending reload re-applies the skin). */
    static void frame(LighterActivity a) throws InterruptedException {
        // The first call reports a W by H surface and queues the set-up task. Later calls act only
        // on a pending reload, and pendingLoad is cleared before queueing so a second frame does
        // not queue the reload again.
        if (!a.surfaceReady) {
            a.onSurfaceTextureSizeChanged(null, W, H);
            a.taskQueue.enqueue(new FadeOutListener(a, W, H), null);
        } else if (a.pendingLoad) {
            a.pendingLoad = false;
            a.taskQueue.enqueue(new DeferredLighterTask(new RenderThread(a), 4), null);
        }
        flush();
    }

    /** Waits until the task queue has run what the editor gave it, and the replies have reached the screen. */
    static void flush() throws InterruptedException {
        boolean[] done = {false};
        // An empty task whose reply sets done[0]; the one-element array lets the lambda write the
        // flag, because captured locals must be effectively final.
        new TaskQueue(9).enqueue(() -> null, reply -> done[0] = true);
        until(() -> done[0]);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Checks at most 400 times with settle(50) between checks; if the condition never holds it
        // returns quietly, and the assertion after it reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) settle(50);
    }

    static SharedPreferences prefs() {
        // The same store the editor writes the gem balance and flame purchases to, read back
        // directly by the gem tests.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    static void tap(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    /** A tap: the pulse animation it starts runs the button's action, then the queue gets its work done. */
    static void click(View v) throws InterruptedException {
        // performClick only starts the pulse; idling the main looper lets the posted action run,
        // and flush then waits for any work that action queued.
        v.performClick();
        ShadowLooper.idleMainLooper();
        flush();
    }

    static void pickFlame(LighterMenuController c, int index) throws InterruptedException {
        // getChildAt returns only attached rows, so the index must be a row that is already laid
        // out, or findViewById is called on null.
        click(c.flameList.getChildAt(index).findViewById(R.id.flame_icon));
    }

    static void touch(View v, int action, float x, float y) { // a finger on the view
        // Down time, event time and meta state are all 0, and x and y are in the view's own
        // coordinates because the event goes straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Opens a tab's colour dialog, taps a cell of the palette, then "Done". */
    static void colour(LighterActivity a, int tab, int index) throws InterruptedException {
        // Tab 0 means a tab is already open, as in colour(a, 0, 37) right after the body tab; the
        // sharpness section is what opens the colour dialog.
        if (tab != 0) tap(a, tab);
        tap(a, R.id.lighter_tab_sharpness_layout);
        LighterMenuController c = a.editorFragment;
        assertTrue(c.colorDialog.isShowing());
        ColorPaletteView p = c.colorPreview;
        float step = p.cellSize + p.gap;
        // Maps a palette index to the centre of its cell in a six-column grid: column index % 6,
        // row index / 6, one step of cellSize + gap per cell. Index 20 gives column 2 and row 3,
        // so x = offsetX + gap + radius + 2 * step; index 37 gives column 1 and row 6.
        float x = p.offsetX + p.gap + p.radius + index % 6 * step, y = p.offsetY + p.gap + p.radius + index / 6 * step;
        // A down and an up at the same point make a tap on that cell; the view gets no move event.
        touch(p, MotionEvent.ACTION_DOWN, x, y);
        touch(p, MotionEvent.ACTION_UP, x, y);
        click(c.colorDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static File png(File file) throws Exception {
        // mkdirs lets the file go into a folder that does not exist yet, such as the camera output
        // path under the external files folder.
        file.getParentFile().mkdirs();
        // A 40 by 60 image filled with one opaque colour; PNG is lossless, so the quality argument
        // 100 has no effect.
        Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery answers the editor's PICK with a picked file. */
    static void pickFromGallery(LighterActivity a) throws Exception {
        pickFromGallery(a, png(new File(a.getCacheDir(), "picked.png")));
    }

    static void pickFromGallery(LighterActivity a, File file) throws Exception {
        tap(a, R.id.lighter_oval_section_layout);
        // The oval section row must have started a PICK with request code 345 before a reply can
        // be given.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.intent.action.PICK", pick.intent.getAction());
        assertEquals(345, pick.requestCode);
        Uri picked = Uri.fromFile(file);
        // receiveResult sends the reply to the editor's onActivityResult under the pick's own
        // intent, with the file's Uri as the data.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        flush();
    }

    /** Runs the crop stand-in on the crop the editor started and gives its answer back. */
    static Intent crop(LighterActivity a) throws InterruptedException {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Whether it came from the gallery or the camera, the next activity the editor started
        // must be CropImage.
        assertEquals(CropImage.class.getName(), started.intent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
        // CropImage really runs with the editor's intent, and its own result code and result
        // intent are passed back unchanged, so an unreadable image comes back as the crop screen's
        // own cancel.
        shadowOf(a).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        flush();
        return started.intent;
    }

    /** Drags the slider's thumb to the far right end. */
    static void drag(LighterActivity a, int mode) throws InterruptedException {
        tap(a, mode);
        SeekBar bar = a.editorFragment.sliderBar;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10);
        // Moving to twice the bar's width goes past its end, so the bar stops at its maximum; y
        // stays at 10 for the whole drag.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 2f, 10);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 2f, 10);
        flush();
    }

    static View withText(View v, String text) {
        // contentEquals compares the CharSequence from getText without converting it. The search
        // is depth first, returns the first match in child order, and returns null when nothing
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static ActivityController<MainActivity> main() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the main screen's start-up work time to finish before anything is tapped.
        settle(400);
        return main;
    }

    /** The add row of MainActivity's Custom tab. */
    static IntentForResult addFromCustomTab(MainActivity m) throws InterruptedException {
        // The "Custom" tab is found by its label anywhere in the decor view; if nothing has that
        // label, click gets null and fails.
        click(withText(m.getWindow().getDecorView(), "Custom"));
        tap(m, R.id.addButton);
        return shadowOf(m).getNextStartedActivityForResult();
    }

    @Test
    public void customTabAddRowStartsEditorOnNewLighter() throws Exception {
        IntentForResult started = addFromCustomTab(main().get());
        // The add row asks for result 4354 and sends index -1 with EDIT_MODE set.
        assertEquals(4354, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("EDIT_MODE", false));
        assertEquals(-1, started.intent.getIntExtra("EXTRA_LIGHTER_INDEX", 0));
        LighterActivity a = open(started.intent);
        assertTrue(a.newLighterAdded && a.lighterModel.isCustomTheme());
        assertEquals(SHOWN, a.findViewById(R.id.lighter_settings_panel).getVisibility());
        // Index 9999 resolves to no theme, and the editor still opens a new custom lighter with
        // themeType 2.
        LighterActivity gone = open(edit(9999)); // a lighter id that no longer resolves
        assertTrue(gone.newLighterAdded && gone.lighterModel.isCustomTheme() && gone.lighterModel.themeType == 2);
    }

    @Test
    public void tabsOpenAndCloseTheirPanels() throws Exception {
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_body_tab_layout);
        assertEquals(SHOWN, c.panelMiddle.getVisibility());
        Transformation rest = new Transformation(); // where the slide-in leaves the panel: in place
        // Runs the slide-in to its end: initialize with a W by 96 panel inside W by H, then ask
        // for the transformation at Long.MAX_VALUE, past any duration; the Y translation left at
        // the end must be 0.
        c.panelMiddle.getAnimation().initialize(W, 96, W, H);
        c.panelMiddle.getAnimation().getTransformation(Long.MAX_VALUE, rest);
        float[] m = new float[9];
        rest.getMatrix().getValues(m);
        assertEquals(0, m[Matrix.MTRANS_Y], 0);
        assertEquals(GONE, c.sectionRowC.getVisibility()); // no photo: no sliders row
        tap(a, R.id.select_back_tab_layout);
        assertEquals(SHOWN, c.panelMiddle.getVisibility());
        tap(a, R.id.select_photo_tab_layout);
        assertEquals(SHOWN, c.flameList.getVisibility());
        assertEquals(GONE, c.panelMiddle.getVisibility());
        // A second tap on the open tab closes it: tabMode becomes -1 and both the flame list and
        // the bottom panel are hidden.
        tap(a, R.id.select_photo_tab_layout);
        assertEquals(-1, c.tabMode);
        assertEquals(GONE, c.flameList.getVisibility());
        assertEquals(GONE, c.panelBottom.getVisibility());
    }

    @Test
    public void detailEditButtonCopiesBuiltInLighter() throws Exception {
        MainActivity m = main().get();
        RecyclerView list = m.findViewById(R.id.lightersList);
        // Row 1 of the list opens a detail screen, and its edit button sends the chosen theme's
        // id, which is looked up here to compare against the copy.
        click(list.getChildAt(1).findViewById(R.id.thumbnail));
        tap(m, R.id.detailEditButton);
        Intent started = shadowOf(m).getNextStartedActivityForResult().intent;
        LighterTheme original = ThemeManager.getInstance(m).findThemeById(started.getIntExtra("EXTRA_LIGHTER_INDEX", -1));
        LighterActivity a = open(started);
        assertTrue(a.newLighterAdded && a.lighterModel.isCustomTheme());
        assertEquals(original.themeType, a.lighterModel.themeType);
        assertEquals(original.bodyResourceID, a.lighterModel.bodyResourceID);
        // A copy keeps the body of the lighter it was made from, so the body tab is INVISIBLE:
        // hidden, but still taking its space in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.select_body_tab_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the tint into pixels
    public void bodyColourAndPatternFromPalette() throws Exception {
        LighterActivity a = open(edit(-1));
        colour(a, R.id.select_body_tab_layout, 2);
        assertEquals(ColorPaletteView.palette[2], a.lighterModel.bodyFillColor);
        frame(a);
        // bodyBitmap alone is untinted; drawing it onto a fresh bitmap through flamePaint applies
        // the paint's colour filter, and NATIVE graphics mode makes that produce real pixels.
        Bitmap body = Bitmap.createBitmap(a.bodyBitmap.getWidth(), a.bodyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(body).drawBitmap(a.bodyBitmap, 0, 0, a.flamePaint); // the plain body, tinted as a frame draws it
        float[] hsv = new float[3];
        // Samples the centre pixel; the hue must be within 6 degrees of 20 and the saturation
        // above 0.5, so a grey or washed-out tint fails.
        Color.colorToHSV(body.getPixel(body.getWidth() / 2, body.getHeight() / 2), hsv);
        assertEquals(20f, hsv[0], 6f); // the hue of #FFFF5500
        assertTrue(hsv[1] > 0.5f);
        colour(a, 0, 37); // the last row holds the patterns
        frame(a);
        // A pattern cell replaces both the body and the cap bitmaps with pattern drawables and
        // removes the colour filter, so the pattern is drawn untinted.
        assertTrue(a.bodyBitmap.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.cell9_2)));
        assertTrue(a.capBitmap.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.stroke9_2)));
        assertNull(a.flamePaint.getColorFilter());
    }

    @Test
    public void backgroundColourThenImageFromGallery() throws Exception {
        LighterActivity a = open(edit(-1));
        colour(a, R.id.select_back_tab_layout, 20);
        // bckFillType is 0 after a colour is chosen and 1 after an image is cropped, and the image
        // path is the path the crop was given.
        assertEquals(0, a.lighterModel.bckFillType);
        assertEquals(ColorPaletteView.palette[20], a.lighterModel.bckFillColor);
        pickFromGallery(a);
        Intent crop = crop(a);
        assertEquals(W, crop.getIntExtra("aspectX", 0)); // cropped to the screen's shape
        assertEquals(1, a.lighterModel.bckFillType);
        assertEquals(crop.getStringExtra("image-path"), a.lighterModel.bckFillCustomImagePath);
        // The background loads asynchronously, so the check waits, up to until's limit, for it to
        // appear.
        until(() -> a.backgroundImage != null); // loaded by Glide at the surface's size
        assertEquals(W, a.backgroundImage.getWidth());
    }

    @Test
    public void bodyPhotoFromCameraIsCropped() throws Exception {
        LighterActivity a = open(edit(-1));
        tap(a, R.id.select_body_tab_layout);
        tap(a, R.id.lighter_transparency_section_layout);
        IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        assertEquals(346, capture.requestCode);
        assertEquals(3, capture.intent.getFlags() & 3); // read and write granted on the output
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals("com.selvaren.lightersimulatorwithconcertmode.fileprovider", output.getAuthority());
        // the camera app writes its photo into the file behind the Uri
        File photo = png(new File(a.getExternalFilesDir(null), output.getPath().substring("/external_files/".length())));
        // The reply carries no data, as a camera writing to EXTRA_OUTPUT may send, so the editor
        // has to use the Uri it made itself.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        flush();
        Intent crop = crop(a);
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("image-path"));
        assertEquals(photo.getAbsolutePath(), a.lighterModel.bodyFillCustomImage);
        // A new body photo opens the bottom panel with the photo sliders.
        assertEquals(SHOWN, a.editorFragment.panelBottom.getVisibility()); // the sliders open
        frame(a);
        assertNotNull(a.flameArcRect);
    }

    @Test
    public void photoSlidersAndReset() throws Exception {
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_body_tab_layout);
        pickFromGallery(a);
        crop(a);
        frame(a);
        // Each drag ends at the bar's maximum. That gives transparency 255, oval radius 100 with
        // cornerRadius half the arc's width, and margin 100 with borderFraction 0.25; by the same
        // ratio, the margin 40 in sliderMappingOfProgressApplyTask gives 0.10.
        drag(a, R.id.lighter_tab_remove_layout);
        assertEquals(255, a.lighterModel.customPhotoTransparency);
        assertEquals(255, a.roundAlpha);
        drag(a, R.id.lighter_tab_user_size_layout);
        assertEquals(100, a.lighterModel.customPhotoOvalRadiusX);
        assertEquals((int) a.flameArcRect.width() / 2, a.cornerRadius);
        drag(a, R.id.lighter_tab_reset_layout);
        assertEquals(100, a.lighterModel.customPhotoMargin);
        assertEquals(0.25f, a.borderFraction, 1e-6);
        tap(a, R.id.lighter_customize_layout); // remove the photo
        // Clicks the confirm dialog's positive button directly, then waits on the queue; after the
        // photo is removed, both the sliders panel and the sliders row are GONE.
        c.pendingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        flush();
        assertNull(a.lighterModel.bodyFillCustomImage);
        assertEquals(GONE, c.panelBottom.getVisibility());
        assertEquals(GONE, c.sectionRowC.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes no picture out of text
    public void galleryFileThatIsNoPictureLeavesEditorLive() throws Exception {
        LighterActivity a = open(edit(-1));
        tap(a, R.id.select_body_tab_layout);
        File notes = new File(a.getCacheDir(), "notes.png");
        notes.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no picture".getBytes());
        }
        pickFromGallery(a, notes);
        // A file that is no picture must leave no body image and no pending save, and the editor
        // must not fail.
        crop(a); // the crop screen can't read it and answers cancelled
        assertNull(a.lighterModel.bodyFillCustomImage);
        assertFalse(a.editorFragment.hasPendingSave);
    }

    @Test
    public void flameStylePicker() throws Exception {
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_photo_tab_layout);
        pickFlame(c, 2);
        assertEquals(2, a.lighterModel.flameIndex);
        // Any free style is applied at once and lights the flame, with no price panel.
        assertTrue(a.flameLit);
        assertEquals(GONE, c.flameInfoPanel.getVisibility());
        pickFlame(c, 4);
        assertEquals(SHOWN, c.flameInfoPanel.getVisibility());
        assertEquals("Unlock for 50 gems", c.flameCountText.getText().toString());
        assertEquals("50", c.gemsText.getText().toString());
        // Index 4 carries a price; closing the list before paying puts the flame back to index 0.
        tap(a, R.id.select_photo_tab_layout); // closing the list drops the unpaid style
        assertEquals(0, a.lighterModel.flameIndex);
    }

    @Test
    public void lockedFlameBoughtWithGems() throws Exception {
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_photo_tab_layout);
        pickFlame(c, 4);
        click(c.flameInfoPanel);
        assertEquals("Flame unlocked", ShadowToast.getTextOfLatestToast());
        // The expected 0 requires the starting balance to equal the 50-gem price; the purchase is
        // stored under the style's flameType followed by "flame.wasBought".
        assertEquals(0, prefs().getInt("lightersimulator.gemsAmount", -1));
        assertTrue(prefs().getBoolean(LighterConfig.flameStyles[4].flameType + "flame.wasBought", false));
        tap(a, R.id.select_photo_tab_layout);
        assertEquals(4, a.lighterModel.flameIndex);
    }

    @Test
    public void tooFewGemsGoesToShopAndBackToEditor() throws Exception {
        ActivityController<MainActivity> main = main();
        MainActivity m = main.get();
        AppPreferences.getInstance(m).putInt(30, "lightersimulator.gemsAmount");
        IntentForResult started = addFromCustomTab(m);
        // Pauses and stops the main screen as if the editor covered it, so restart and resume
        // later replay the return.
        main.pause().stop();
        LighterActivity a = open(started.intent);
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_photo_tab_layout);
        pickFlame(c, 4);
        click(c.flameInfoPanel);
        assertEquals("You need 50 gems but have only 30. Get more gems in the store?",
                shadowOf(c.confirmDialog).getMessage().toString());
        click(c.confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("editorOpenShop", false));
        // The editor's result goes back to MainActivity under the intent the add row started, so
        // the shop request reaches the main screen's result handling.
        shadowOf(m).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        main.restart().resume();
        flush();
        assertEquals(R.id.nav_lighterPreview, m.navController.getCurrentDestination().id); // the shop
        // Back from the shop restarts the editor with EDIT_MODE_LOAD_FROM_MEMO; it must reopen the
        // same lighter with style 4 chosen and the list and price panel open.
        m.onBackPressed();
        Intent back = shadowOf(m).getNextStartedActivityForResult().intent;
        assertTrue(back.getBooleanExtra("EDIT_MODE_LOAD_FROM_MEMO", false));
        LighterActivity again = open(back);
        assertEquals(a.lighterModel.lighterID, again.lighterModel.lighterID);
        assertEquals(4, again.lighterModel.flameIndex);
        assertEquals(SHOWN, again.editorFragment.flameList.getVisibility());
        assertEquals(SHOWN, again.editorFragment.flameInfoPanel.getVisibility());
    }

    @Test
    public void saveWritesThumbnailAndListsLighterInCustomTab() throws Exception {
        MainActivity m = main().get();
        IntentForResult started = addFromCustomTab(m);
        LighterActivity a = open(started.intent);
        colour(a, R.id.select_body_tab_layout, 5);
        tap(a, R.id.lighter_settings_tab_layout);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("editorNewLighterAdded", false));
        int id = result.getIntExtra("editorEditedLighterID", 0);
        // The saved thumbnail must decode at LighterConfig.smallSize.x pixels wide.
        assertEquals(LighterConfig.smallSize.x, BitmapFactory.decodeFile(a.lighterModel.thumbnailPath).getWidth());
        shadowOf(m).receiveResult(started.intent, Activity.RESULT_OK, result);
        flush();
        // The add button's parent is the Custom list, which must now hold the add row and one
        // lighter.
        RecyclerView custom = (RecyclerView) m.findViewById(R.id.addButton).getParent();
        assertEquals(2, custom.getChildCount()); // the add row and the new lighter
        assertEquals(id, ThemeManager.getInstance(m).customAdapter.getItemId(1));
        LighterActivity again = open(edit(id)); // as a detail screen's edit button opens it: edited in place
        assertFalse(again.newLighterAdded);
        tap(again, R.id.lighter_settings_tab_layout);
        // Saving a lighter that already exists raises thumbnailVersion to 2 and adds no second
        // custom theme.
        assertEquals(2, again.lighterModel.thumbnailVersion);
        assertEquals(1, ThemeManager.getInstance(m).customThemes.size());
    }

    @Test
    public void backWithChangesAsksToDiscardThem() throws Exception {
        LighterActivity a = open(edit(-1));
        int colour = a.lighterModel.bodyFillColor;
        colour(a, R.id.select_body_tab_layout, 2);
        // The first back only closes the open tab; the second back asks about the unsaved colour.
        a.onBackPressed(); // closes the tab first
        flush();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        click(a.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(colour, a.lighterModel.bodyFillColor);
    }

    @Test
    public void sliderMappingOfProgressApplyTask() throws Exception {
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        a.flameArcRect = new RectF(0, 0, 300, 500);
        // The task is built straight from a listener and the editor's own slider bar, so
        // sliderMode and the bar's progress at call time decide what it changes.
        ProgressApplyTask task = new ProgressApplyTask(new SettingsSeekBarListener(c, 2), c.sliderBar);
        // The cases pin the mapping. Mode 0 gives roundAlpha 10 at progress 0, 132 at 128 and 255
        // at 255. Mode 1 at 50 gives cornerRadius 75, which is 50 percent of 150, half of the
        // 300-wide arc. Mode 3 at 40 gives borderFraction 0.10.
        int[][] cases = {{0, 0, 10}, {0, 128, 132}, {0, 255, 255}, {1, 50, 75}, {3, 40, 10}}; // mode, progress, value
        for (int[] m : cases) {
            c.sliderMode = m[0];
            // setMax comes before setProgress on every pass so the progress is never clamped to an
            // earlier maximum.
            c.sliderBar.setMax(255);
            c.sliderBar.setProgress(m[1]);
            task.call();
            assertEquals(m[2], m[0] == 0 ? a.roundAlpha : m[0] == 1 ? a.cornerRadius : Math.round(a.borderFraction * 100));
        }
        // The model keeps the last progress of each mode: 50 from the mode 1 case and 40 from the
        // mode 3 case.
        assertEquals(50, a.lighterModel.customPhotoOvalRadiusX);
        // pendingLoad is cleared first so the check after the call shows that mode 2 requested no
        // reload.
        a.pendingLoad = false;
        c.sliderMode = 2; // no slider of its own: nothing changes
        task.call();
        assertFalse(a.pendingLoad);
        assertEquals(40, a.lighterModel.customPhotoMargin);
    }

    @Test
    public void gemPriceOfFlames() throws Exception {
        int[] prices = {0, 0, 0, 0, 50, 50, 50, 50};
        // lightersLimit holds the gem price: the first four styles are free and the last four cost
        // 50.
        for (int i = 0; i < prices.length; i++) assertEquals(prices[i], LighterConfig.flameStyles[i].lightersLimit);
        LighterActivity a = open(edit(-1));
        LighterMenuController c = a.editorFragment;
        tap(a, R.id.select_photo_tab_layout);
        pickFlame(c, 5);
        // Order matters. With 0 gems the no_gems message shows, and 49 is too few; neither tap
        // changes the balance. With 70 the style is bought, leaving 20, and the confirm dialog
        // still holds the 49-gem message checked after the loop.
        int[][] cases = {{0, 0}, {49, 49}, {70, 20}}; // balance before and after a tap on the price
        for (int[] gems : cases) {
            c.prefsStore.putInt(gems[0], "lightersimulator.gemsAmount");
            click(c.flameInfoPanel);
            assertEquals(gems[1], prefs().getInt("lightersimulator.gemsAmount", -1));
            if (gems[0] == 0) assertEquals(a.getString(R.string.no_gems_message), shadowOf(c.confirmDialog).getMessage().toString());
        }
        assertTrue(LighterConfig.flameStyles[5].purchased);
        assertTrue(shadowOf(c.confirmDialog).getMessage().toString().contains("50 gems but have only 49"));
        // With maxlighters at 256 a new editor shows no price for style 4 and keeps it after the
        // list closes.
        c.prefsStore.putInt(256, "lightersimulator.maxlighters"); // all unlocked: no price shown, the style stays
        c = open(edit(-1)).editorFragment;
        tap(c.activity, R.id.select_photo_tab_layout);
        pickFlame(c, 4);
        assertEquals(GONE, c.flameInfoPanel.getVisibility());
        tap(c.activity, R.id.select_photo_tab_layout);
        assertEquals(4, c.flameSettings.flameIndex);
    }

    @Test
    public void discardCheckOnlyForRealChanges() throws Exception {
        LighterActivity a = open(edit(-1));
        int colour = a.lighterModel.bodyFillColor;
        // The model is changed directly, with no tap, to show that the back check compares values
        // rather than tracking edits.
        a.lighterModel.bodyFillColor = ColorPaletteView.palette[3];
        a.onBackPressed();
        click(a.exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE)); // stay
        assertFalse(a.isFinishing());
        // Setting the original colour back counts as no change, so back finishes at once without
        // the dialog.
        a.lighterModel.bodyFillColor = colour; // undone by hand: nothing to discard
        a.onBackPressed();
        assertFalse(a.exitDialog.isShowing());
        assertTrue(a.isFinishing());
    }
}
