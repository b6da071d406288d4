/*
 * Runs the lighter screen. A frame routine paints a background, spark particles, a rotating
 * bitmap, a tilt-bent flame mesh, the body and a hinged cap onto a TextureView canvas. Touch,
 * accelerometer and microphone input drive the small cap state machine held in `state`: 0 closed,
 * 1 dragging, 2 falling after release, 3 fully open, 4 striking. igniteFlame and extinguishFlame
 * link that state to the camera torch and to a MediaRecorder whose peak amplitude blows the flame
 * out. In edit mode a LighterMenuController edits a LighterTheme, which applyLighterSkin and
 * refreshLighterImage turn into bitmaps, color filters and a background. Lifecycle callbacks
 * create and release the sound pool, recorder, sensor listener and camera, and onActivityResult
 * passes image-picker, camera and crop results back to the editor.
 */
package com.selvaren.lightersimulatorwithconcertmode.activities;

import tasks.TaskQueue;

import androidx.core.content.ContextCompat;

import app.flame.StateCallback;
import app.flame.LighterMenuController;
import app.flame.BackgroundTask;
import app.flame.SoundPlayer;
import app.flame.SplashExitListener;
import app.flame.AppUtils;
import app.flame.DeferredLighterTask;
import app.flame.DelayedRunnable;
import app.flame.FlameOption;
import app.flame.LighterConfig;
import app.flame.PaintState;

import app.lighter.LighterTaskRunnable;
import app.lighter.SurfaceCallback;
import app.lighter.HideTimerTask;
import app.lighter.RenderThread;
import app.lighter.ExitDialogListener;
import app.lighter.GlideReadyListener;

import prefs.AppPreferences;

import app.billing.BillingController;

import themes.LighterTheme;
import themes.ThemeManager;

import app.widget.ColorPaletteView;

import app.animation.FullscreenHelper;
import app.lighter.ui.ClickDispatcher;
import app.lighter.ui.ErrorCallback;
import torch.TorchController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Executors;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;
import com.selvaren.lightersimulatorwithconcertmode.R;

/**
 * Most state lives in public fields. The touch, sensor and surface callbacks write it, and
 * drawLighterFrame reads it on every call. drawLighterFrame also advances its time-based
 * animations (scrolling, cap fall, particles, fades) from System.currentTimeMillis, so it only
 * works when called repeatedly.
 */
public class LighterActivity extends Activity implements
		TextureView.SurfaceTextureListener,
		SensorEventListener {
	/**
	 * Holder of the cameraPreview SurfaceView. onResume sets it on devices older than M and adds
	 * surfaceCallback to it.
	 */
	public static SurfaceHolder previewHolder;
	/**
	 * Legacy Camera used for the torch before M. onPause releases it and sets it to null.
	 */
	public static Camera activeCamera;
	public TextureView previewView;
	public boolean concertOffInfoShown;
	public boolean recorderPaused;
	public int flameMargin;
	public int flameMaxOffset;
	public Thread cameraThread;
	public boolean torchOn;
	public RenderThread renderThread;
	/**
	 * Cap angle computed during a drag from the current touch minus dragStartAngle, clamped to the
	 * range -120 to 0 before it is copied to pullAngle.
	 */
	public float dragAngle;
	public SensorManager sensorManager;
	public Sensor accelerometer;
	public Display display;
	public MediaRecorder audioRecorder;
	public boolean hasFlash;
	public boolean surfaceReady;
	public Resources resources;
	public boolean backLightEnabled;
	public boolean blowEnabled;
	/**
	 * When true, every strike lights the flame; the random ignition chance in onTouchEvent runs
	 * only while this is false.
	 */
	public boolean lightFirstTime;
	public int lastTouchY;
	/**
	 * While true, a strike lights the flame even if the random roll fails. igniteFlame clears it
	 * and persists false.
	 */
	public boolean firstTimeLightUp;
	public boolean shakeEnabled;
	/**
	 * The flame goes out when the recorder's peak amplitude is above voiceThreshold plus 500, so
	 * the default of 1000 needs a peak above 1500.
	 */
	public int voiceThreshold;
	public AppPreferences prefs;
	public boolean concertMode;
	public Paint flamePaint;
	public int patternWidth;
	public ImageView coverView;
	public int patternHeight;
	public SoundPlayer soundPlayer;
	public Bitmap bodyBitmap;
	public String cameraId;
	public Bitmap capBitmap;
	public Bitmap backBitmap;
	public CameraManager cameraManager;
	public Bitmap flameBitmap;
	public boolean hideIconsOnStart;
	public Bitmap sparkBitmap;
	public boolean lightRefraction;
	public Bitmap flameMeshBitmap;
	/**
	 * Interleaved x and y coordinates for the flame mesh, rebuilt on every lit frame: 33 rows of 3
	 * vertices.
	 */
	public float[] meshVertices;
	public boolean flickerActive;
	public Bitmap frontBitmap;
	public long lastFlickerTime;
	public LighterTheme lighterModel;
	/**
	 * Target and start offsets, plus start time (lastFlickerTime), of the 500 ms edit-mode scroll
	 * animation in drawLighterFrame.
	 */
	public int flickerTargetY;
	public boolean editMode;
	public int flickerStartY;
	public LighterMenuController editorFragment;
	/**
	 * Target for flameFlickScale, derived from the smoothed y acceleration: 1.0 when that value is
	 * above 5, otherwise the value divided by 10 plus 0.5.
	 */
	public double tiltFactor;
	public Bitmap backgroundImage;
	/**
	 * Low-pass filtered x and y acceleration. It is null until the first sensor event and then
	 * seeded with that event's values.
	 */
	public float[] smoothedAccel;
	public Rect backgroundRect;
	public float capScale;
	/**
	 * Edit-mode scroll offsets computed by updateScrollLimits. drawLighterFrame scrolls to
	 * blowTargetY while the flame is lit and to scrollMaxY otherwise.
	 */
	public int scrollMaxY;
	/**
	 * Distance in pixels a new spark travels over its 500 ms life, because the particle's offset
	 * is sparkVelocity * elapsed / 500.
	 */
	public int sparkVelocity;
	public int blowTargetY;
	public RectF flameArcRect;
	public long lastSampleTime;
	public Rect hitRect;
	public long lastShakeTime;
	public TaskQueue taskQueue;
	public boolean pendingLoad;
	public long lastLoudTime;
	public Timer fadeTimer;
	public Timer autoHideTimer;
	public AlertDialog exitDialog;
	public boolean coverHidden;
	public float flameScale;
	public boolean concertOnInfoShown;
	public long coverFadeStart;
	/**
	 * Inset of the custom photo on each side, as a fraction of the pattern width. It is recomputed
	 * only when applyLighterSkin runs with preview set.
	 */
	public float borderFraction = 0.0F;
	public final Rect bodyRect = new Rect();
	public final Rect capRect = new Rect();
	public final Rect backRect = new Rect();
	public final Rect flameRect = new Rect();
	public final Rect frontRect = new Rect();
	public final Point touchPoint = new Point();
	public boolean sparkActive = false;
	public final Rect flameBounds = new Rect();
	public final Rect flamePathRect = new Rect();
	public final Rect sparkRect = new Rect();
	public int flameRotation = 0;
	public boolean surfaceAvailable = false;
	public boolean flameLit = false;
	public long lastBlowCheckTime = 0L;
	/**
	 * Smoothed sideways tilt, clamped to -13..13; its sign and size decide which way and how far
	 * the flame mesh bends.
	 */
	public float tiltX = 0.0F;
	public float flameBaseScale = 1.0F;
	/**
	 * Vertical flame stretch, moved 0.01 per sensor event toward tiltFactor and kept between 0.7
	 * and 1.0.
	 */
	public float flameFlickScale = 1.0F;
	/**
	 * Cap rotation in degrees: 0 is closed and -120 is fully open. Negative values rotate the cap
	 * about its hinge in drawLighterFrame.
	 */
	public float pullAngle = 0.0F;
	public final Random random = new Random();
	public int state = 0;
	public boolean shakeTriggered = false;
	public boolean blowTriggered = false;
	public int torchStrength = 1;
	/**
	 * Despite its name this holds the bottom navigation inset written by onAttachedToWindow.
	 * updateScrollLimits subtracts it from flameMaxOffset.
	 */
	public int cutoutOffset = 0;
	public int cornerRadius = 0;
	/**
	 * Alpha for the custom photo drawn over the body, from 10 to 255. onCreate replaces the 120
	 * default with a resource integer.
	 */
	public int roundAlpha = 120;
	public boolean newLighterAdded = false;
	public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);
	public long lastStartTime = Long.MIN_VALUE;
	public final Path flamePath = new Path();
	public final PathMeasure flamePathMeasure = new PathMeasure(flamePath, false);
	public final float[] tangentBuffer = {0.0F, 0.0F};
	public boolean flickerPhase = false;
	/**
	 * Column positions for the flame mesh. A column's horizontal shrink or growth is (1 - stop) *
	 * |tiltX| / 13, so at full tilt the columns scale by 0.8, 0.9 and 1.0.
	 */
	public final float[] flameStops = {0.8F, 0.9F, 1.0F};
	/**
	 * Each row holds three multipliers of width * tiltX / 13. drawLighterFrame uses them as the x
	 * positions of the tip and the two control points of the flame's centre curve.
	 */
	public final float[][] flameColors = {{0.1F, 0.4F, 0.9F}, {0.1F, 0.4F, 0.9F}, {0.1F, 0.4F, 0.9F}, {0.1F, 0.2F, 0.9F},
			{0.1F, 0.35F, 0.9F}, {0.1F, 0.25F, 0.9F}, {0.1F, 0.35F, 0.9F}, {0.1F, 0.35F, 0.9F}};
	public float flameColorB;
	public float flameColorG;
	public float flameColorR;
	public float dragStartAngle;
	public boolean dragReady;
	public boolean wasDropped;
	public int tapCount;
	public int surfaceWidth;
	/**
	 * Integer.MIN_VALUE means the surface size is not known yet. updateScrollLimits does nothing
	 * until a positive height arrives.
	 */
	public int surfaceHeight;
	public final Matrix capMatrix;
	public final Matrix flameMatrix;
	public long dropStartTime;
	/**
	 * Live spark particles, appended while striking and removed in drawLighterFrame once their
	 * lifetime is over.
	 */
	public final Vector<PaintState> sparks;
	public long lastSparkTime;
	/**
	 * Current edit-mode scroll offset. Integer.MIN_VALUE makes the next frame jump straight to the
	 * target without animating.
	 */
	public int animatedY;
	/**
	 * Previous accelerometer sample for shake detection. The -1 start values mean the first sample
	 * is compared against a sum of -3.
	 */
	public float lastAccelX;
	public float lastAccelY;
	public float lastAccelZ;
	public int shakeCount;

	/**
	 * The first flameColors row is the default bend until workManager picks the row for the
	 * lighter's flame style.
	 */
	public LighterActivity() {
		float[] colors = flameColors[0];
		flameColorB = colors[2];
		flameColorG = colors[1];
		flameColorR = colors[0];

		// when it's set to this value, the start angle wasn't initialized yet
		dragStartAngle = Float.MIN_VALUE;
		// a flag to play the pulldown sound correctly
		dragReady = true;
		// a flag to know if the pulldown sound was already played
		wasDropped = false;
		tapCount = 0;
		surfaceWidth = Integer.MIN_VALUE;
		surfaceHeight = Integer.MIN_VALUE;
		capMatrix = new Matrix();
		flameMatrix = new Matrix();
		dropStartTime = 0L;
		sparks = new Vector<>();
		lastSparkTime = 0L;
		animatedY = Integer.MIN_VALUE;
		lastAccelX = -1.0F;
		lastAccelY = -1.0F;
		lastAccelZ = -1.0F;
		shakeCount = 0;
	}

	/**
	 * Builds bodyBitmap and capBitmap from lighterModel: themeType 0 uses resources, 1 uses
	 * downloaded files, and 2 uses a palette pattern or plain bitmaps tinted through flamePaint.
	 * With a body photo it then paints that photo across both bitmaps. capRect must already be
	 * sized, because capScale is derived from it. With preview set, the margin, transparency and
	 * corner radius are re-read from the theme; otherwise the previous values are kept. The photo
	 * is fetched through a Glide future and the method blocks until it resolves.
	 */
	public static void applyLighterSkin(LighterActivity activity, boolean preview) {
		// The filter is cleared first so that only the tinted plain-bitmap branch leaves a color
		// filter on the paint used for body and cap.
		activity.flamePaint.setColorFilter(null);
		LighterTheme model = activity.lighterModel;
		int bodyType = model.themeType;
		if (bodyType == 0) {
			activity.bodyBitmap = BitmapFactory.decodeResource(
					activity.resources, model.bodyResourceID);
			activity.capBitmap = BitmapFactory.decodeResource(
					activity.resources, activity.lighterModel.headResourceID);
		}
		// if it's a custom image
		else if (bodyType == 1) {
			activity.bodyBitmap = BitmapFactory.decodeFile(LighterTheme
					.resolveFilesFile(activity, model.bodyDownloadedFileName)
					.getPath());
			activity.capBitmap = BitmapFactory.decodeFile(LighterTheme
					.resolveFilesFile(activity, activity.lighterModel.headDownloadedFileName)
					.getPath());
		}
		// if it's a pattern or color filled lighter
		else if (bodyType == 2) {
			// The loop does not stop at the first match, so if several palette entries equal the
			// fill color the last one wins.
			boolean isFromIndexArray = false;
			// palette entries 36 to 41 are the pattern bitmaps
			for (int patternScrollPos = 36; patternScrollPos < 42; patternScrollPos++) {
				if (activity.lighterModel.bodyFillColor == ColorPaletteView.palette[patternScrollPos]) {
					// For example, palette entry 38 gives patternIndex 2, which selects the third
					// size and stroke resources.
					int patternIndex = patternScrollPos - 36;
					activity.bodyBitmap = BitmapFactory.decodeResource(activity.resources,
							ColorPaletteView.sizeResIds[patternIndex]);
					activity.capBitmap = BitmapFactory
							.decodeResource(activity.resources,
									ColorPaletteView.strokeResIds[patternIndex]);
					isFromIndexArray = true;
				}
			}

			// if it's not a pattern bitmap we use transparent bitmaps and tint
			// them with a color filter built from the chosen color
			if (!isFromIndexArray) {
				activity.bodyBitmap = BitmapFactory.decodeResource(activity.resources,
						R.drawable.plain_body);
				activity.capBitmap = BitmapFactory.decodeResource(activity.resources,
						R.drawable.plain_cap);
				float[] hsv = new float[3];
				// Tint parts are chained with postConcat in the order hue, saturation, brightness.
				// Each part is skipped when its value is zero.
				Color.colorToHSV(activity.lighterModel.bodyFillColor, hsv);
				final ColorMatrix colorMatrix = new ColorMatrix();
				// the hue rotation matrix
				final float h = (float) Math.toRadians(hsv[0]);
				if (h != 0f) {
					final float cosVal = (float) Math.cos(h);
					final float sinVal = (float) Math.sin(h);
					final float lumR = 0.213f;
					final float lumG = 0.715f;
					final float lumB = 0.072f;
					final float m[] = new float[20];
					m[0] = lumR + cosVal * (1 - lumR) + sinVal * (-lumR);
					m[1] = lumG + cosVal * (-lumG) + sinVal * (-lumG);
					m[2] = lumB + cosVal * (-lumB) + sinVal * (1 - lumB);
					m[3] = 0f;
					m[4] = 0f;
					m[5] = lumR + cosVal * (-lumR) + sinVal * (0.143f);
					m[6] = lumG + cosVal * (1 - lumG) + sinVal * (0.140f);
					m[7] = lumB + cosVal * (-lumB) + sinVal * (-0.283f);
					m[8] = 0f;
					m[9] = 0f;
					m[10] = lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR));
					m[11] = lumG + cosVal * (-lumG) + sinVal * (lumG);
					m[12] = lumB + cosVal * (1 - lumB) + sinVal * (lumB);
					m[13] = 0f;
					m[14] = 0f;
					m[15] = 0f;
					m[16] = 0f;
					m[17] = 0f;
					m[18] = 1f;
					m[19] = 0f;
					colorMatrix.postConcat(new ColorMatrix(m));
				}
				// the saturation matrix
				float s = Math.min(100, Math.max(-100, hsv[1]));
				if (s != 0) {
					// positive saturation is multiplied by 3
					if (s > 0) {
						s = s * 3;
					}
					s = (s / 100.0f) + 1;
					final float rLum = 0.3086f;
					final float gLum = 0.6094f;
					final float bLum = 0.0820f;
					final float var = 1 - s;
					final float m[] = new float[20];
					m[0] = rLum * var + s;
					m[1] = gLum * var;
					m[2] = bLum * var;
					m[3] = 0f;
					m[4] = 0f;
					m[5] = rLum * var;
					m[6] = gLum * var + s;
					m[7] = bLum * var;
					m[8] = 0f;
					m[9] = 0f;
					m[10] = rLum * var;
					m[11] = gLum * var;
					m[12] = bLum * var + s;
					m[13] = 0f;
					m[14] = 0f;
					m[15] = 0f;
					m[16] = 0f;
					m[17] = 0f;
					m[18] = 1f;
					m[19] = 0f;
					colorMatrix.postConcat(new ColorMatrix(m));
				}
				// the brightness matrix
				final float bright = Math.min(100, Math.max(-100, hsv[2]));
				if (bright != 0) {
					final float br = bright;
					final float m[] = new float[20];
					m[0] = 1.0F;
					m[1] = 0f;
					m[2] = 0f;
					m[3] = 0f;
					m[4] = br;
					m[5] = 0f;
					m[6] = 1.0F;
					m[7] = 0f;
					m[8] = 0f;
					m[9] = br;
					m[10] = 0f;
					m[11] = 0f;
					m[12] = 1F;
					m[13] = 0f;
					m[14] = br;
					m[15] = 0f;
					m[16] = 0f;
					m[17] = 0f;
					m[18] = 1f;
					m[19] = 0f;
					colorMatrix.postConcat(new ColorMatrix(m));
				}
				// The same tint filter is later passed when drawBitmap paints both the body and
				// the cap.
				activity.flamePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			}
		}

		// get the scale between the cap bitmap size and the cap region
		activity.capScale = (float) activity.capRect.width()
				/ activity.capBitmap.getWidth();

		LighterTheme patternModel = activity.lighterModel;
		// The photo overlay is only used for pattern or color lighters that carry a body image
		// path.
		if (patternModel.themeType == 2 && patternModel.bodyFillCustomImage != null) {
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			// Mutable ARGB copies are needed because Canvas objects draw into these bitmaps below.
			activity.capBitmap = activity.capBitmap.copy(config, true);
			activity.bodyBitmap = activity.bodyBitmap.copy(config, true);

			activity.patternWidth = activity.bodyBitmap.getWidth();
			int bodyHeight = activity.bodyBitmap.getHeight();
			int totalHeight = activity.capBitmap.getHeight() + bodyHeight;
			Rect bounds = LighterMenuController.SCREEN_BOUNDS;
			// The overlay area spans cap and body stacked. Its height comes from the screen-bounds
			// ratio and the combined cap and body height.
			activity.patternHeight = bounds.height() / bounds.width() * totalHeight;
			if (preview) {
				// customPhotoMargin is a percentage scaled by 0.25, so a margin of 40 gives a
				// borderFraction of 0.1.
				activity.borderFraction = activity.lighterModel.customPhotoMargin * 0.25F / 100.0F;
			}
			int width = activity.patternWidth;
			// For example, width 200 and borderFraction 0.1 give inset 20 and a rectangle from
			// (20, 20) to (180, patternHeight - 20).
			int inset = (int) (width * activity.borderFraction);
			int doubleInset = inset * 2;
			float insetF = inset;
			RectF arcRect = activity.flameArcRect = new RectF(insetF, insetF,
					width - doubleInset + inset, activity.patternHeight - doubleInset + inset);
			// opacity goes from 10 to 255
			if (preview) {
				LighterTheme settings = activity.lighterModel;
				// Maps transparency 0 to alpha 10 and 255 to alpha 255.
				activity.roundAlpha = settings.customPhotoTransparency * 245 / 255 + 10;
				// The radius is a percentage of half the rectangle width. With radiusX 100 and a
				// width of 160 it is 80, which rounds the ends fully.
				activity.cornerRadius = (int) ((int) arcRect.width() / 2.0F * settings.customPhotoOvalRadiusX / 100.0F);
			}
			// load the selected image cropped to the pattern area
			RequestManager requestManager = Glide.with(activity);
			RequestBuilder request = (RequestBuilder) new RequestBuilder(requestManager.glide, requestManager,
					Bitmap.class, requestManager.context).apply(RequestManager.DECODE_TYPE_BITMAP).load(activity.lighterModel.bodyFillCustomImage)
					.override(activity.patternWidth, activity.patternHeight);
			RequestFutureTarget imageTarget = new RequestFutureTarget();
			// DIRECT_EXECUTOR delivers the result on the loading thread, so imageTarget.get()
			// below is not waiting on a main-thread callback.
			request.into(imageTarget, imageTarget, request, Executors.DIRECT_EXECUTOR);
			Bitmap background = null;
			try {
				// If loading throws, background stays null and the skin keeps the plain pattern
				// without the photo.
				background = (Bitmap) imageTarget.get();
			} catch (Exception e) {
			}
			if (background != null) {
				final Bitmap patternTemp = Bitmap.createBitmap(activity.patternWidth, activity.patternHeight,
						Bitmap.Config.ARGB_8888);
				Canvas patternCanvas = new Canvas(patternTemp);
				patternCanvas.drawBitmap(background, 0.0F, 0.0F, null);
				// keep the image only where the mask is opaque
				Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// DST_IN keeps the photo only where the scaled pattern_mask is opaque.
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.resources,
						R.drawable.pattern_mask), activity.patternWidth, activity.patternHeight, false);
				patternCanvas.drawBitmap(mask, 0.0F, 0.0F, maskPaint);
				mask.recycle();
				BitmapShader tempShader = new BitmapShader(patternTemp,
						Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint patternPaint = new Paint();
				patternPaint.setAntiAlias(true);
				// SRC_ATOP paints the photo only over pixels the cap or body bitmap already
				// covers, at roundAlpha opacity.
				patternPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
				patternPaint.setShader(tempShader);
				patternPaint.setAlpha(activity.roundAlpha);
				// draw the pattern over the cap image
				Canvas capCanvas = new Canvas(activity.capBitmap);
				capCanvas.drawRoundRect(activity.flameArcRect, activity.cornerRadius, activity.cornerRadius,
						patternPaint);

				// draw the rest of the pattern over the body image
				Canvas bodyCanvas = new Canvas(activity.bodyBitmap);
				// Shifting up by the cap height makes the same rectangle continue onto the body,
				// so the photo runs seamlessly across both bitmaps.
				bodyCanvas.translate(0.0F, -activity.capBitmap.getHeight());
				bodyCanvas.drawRoundRect(activity.flameArcRect, activity.cornerRadius, activity.cornerRadius,
						patternPaint);
			}
		}
	}

	/**
	 * Advances the 400 ms cover fade that setCoverVisible starts, using coverFadeStart and
	 * coverHidden. When showing, alpha = 1 - (1 - t/400)^2, so at 200 ms alpha is 0.75. When
	 * hiding, the same formula runs on 1 - t/400, so at 100 ms alpha is 0.9375.
	 */
	public static void animateCoverFade(final LighterActivity activity) {
		final float elapsed = System.currentTimeMillis() - activity.coverFadeStart;
		float progress;
		// Once 400 ms have passed, alpha snaps to its final value and the fade timer is cancelled.
		// A finished show also restarts the 2 second auto-hide.
		if (elapsed > 400.0F) {
			progress = activity.coverHidden ? 0.0F : 1.0F;
			activity.coverView.setAlpha(progress);
			if (!activity.coverHidden) {
				activity.scheduleAutoHide();
			}
			if (activity.fadeTimer != null) {
				activity.fadeTimer.cancel();
			}
			return;
		}
		if (activity.coverHidden) {
			progress = 1.0F - (System.currentTimeMillis() - activity.coverFadeStart) / 400.0F;
		} else {
			progress = (System.currentTimeMillis() - activity.coverFadeStart) / 400.0F;
		}
		progress = 1.0F - progress;
		activity.coverView.setAlpha(1.0F - progress * progress);
	}

	/**
	 * Clears running and calls resumeRendering before joining, then waits at most 3 seconds. After
	 * a timeout or an interrupt the reference is still dropped, so a later start may create a new
	 * thread while the old one is finishing.
	 */
	public final void stopRenderThread() {
		if (renderThread != null) {
			renderThread.running = false;
			renderThread.resumeRendering();
			try {
				renderThread.join(3000L);
			} catch (InterruptedException e) {
			}
			renderThread = null;
		}
	}

	/**
	 * Cancelling the previous Timer keeps only one hide pending. Each call restarts the 2 second
	 * countdown for HideTimerTask mode 0.
	 */
	public final void scheduleAutoHide() {
		if (autoHideTimer != null) {
			autoHideTimer.cancel();
		}
		autoHideTimer = new Timer();
		autoHideTimer.schedule(new HideTimerTask(this, 0), 2000L);
	}

	/**
	 * Computes the edit-mode scroll targets once the surface height is known. For example, height
	 * 2000, flameMaxOffset 800, cutoutOffset 100 and flameMargin 600 give visible 700; since 1300
	 * > 600, scrollMaxY = min(350 + 700, 800) = 800, and blowTargetY is also 800.
	 */
	public final void updateScrollLimits() {
		final int viewH = surfaceHeight;
		if (viewH != Integer.MIN_VALUE && viewH > 0) {
			int maxOffset = flameMaxOffset;
			int visibleOffset = maxOffset - cutoutOffset;
			scrollMaxY = visibleOffset;
			if (viewH - visibleOffset > flameMargin) {
				scrollMaxY = Math.min((viewH - visibleOffset - flameMargin) / 2 + visibleOffset, maxOffset);
				blowTargetY = scrollMaxY;
			} else {
				// When the remaining height is too small, scrollMaxY stays at the visible offset
				// and only the lit target moves to the space above the margin.
				blowTargetY = viewH - flameMargin - cutoutOffset;
			}
			// Resetting animatedY makes the next frame jump to the new target instead of animating
			// from the old position.
			animatedY = Integer.MIN_VALUE;
		}
	}

	/**
	 * Returns the editor outcome to the caller and optionally stores the lighter as the last one
	 * used. prefs.putInt takes the value first and the key second. The render thread is stopped
	 * before finish. Two pairs of numeric animation resource ids choose the transition, one for
	 * the shop and one for a normal exit.
	 */
	public final void finishWithResult(boolean openShop, boolean save) {
		if (save) {
			prefs.putInt(lighterModel.lighterID, "lightersimulator.Lighter.lastLighterID");
		}
		final Intent intent = new Intent();
		intent.putExtra("editorNewLighterAdded", newLighterAdded);
		intent.putExtra("editorOpenShop", openShop);
		intent.putExtra("editorEditedLighterID", lighterModel.lighterID);
		setResult(RESULT_OK, intent);
		stopRenderThread();
		finish();
		if (openShop) {
			overridePendingTransition(2130771981, 2130771983);
			return;
		}
		overridePendingTransition(2130771980, 2130771984);
	}

	/**
	 * Angle of the touch around the hinge at (capRect.left, bodyRect.top). A touch 100 px right of
	 * and 100 px above the hinge gives atan(1) = 45 and returns -45. The same height 100 px to the
	 * left returns 45 - 180 = -135. With dx = 0 the float division gives infinity, so a touch
	 * above the hinge returns -90.
	 */
	public final float angleFromTouch(final int x, final int y) {
		final int dx = x - capRect.left;
		float angle = (float) (bodyRect.top - y) / Math.abs(dx);
		angle = (float) Math.toDegrees(Math.atan(angle));
		if (dx < 0) {
			return angle + -180.0F;
		}
		return -angle;
	}

	/**
	 * A background image loads through Glide into GlideReadyListener at the surface size.
	 * Otherwise the cover tint is refreshed at once on the main thread. The flame is reloaded first.
	 */
	public final void refreshLighterImage() {
		workManager();
		if (lighterModel.bckFillType == 1 && surfaceWidth > 0
				&& surfaceHeight > 0) {
			RequestManager requestManager = Glide.with(this);
			RequestBuilder request = new RequestBuilder(requestManager.glide, requestManager, Bitmap.class,
					requestManager.context).apply(RequestManager.DECODE_TYPE_BITMAP).load(lighterModel.bckFillCustomImagePath);
			BaseRequestOptions options = (RequestOptions) new RequestOptions().override(surfaceWidth, surfaceHeight);
			RequestBuilder croppedRequest = request.apply(options.scaleOnlyTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside(), true));
			croppedRequest.into(new GlideReadyListener(this), null, croppedRequest, Executors.MAIN_THREAD_EXECUTOR);
			return;
		}
		// updateCoverTint changes the cover view, so when called off the main thread the work is
		// passed to runOnUiThread through LighterTaskRunnable.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			updateCoverTint();
			return;
		}
		runOnUiThread(new LighterTaskRunnable(this, 2));
	}

	/**
	 * Only custom lighters choose a flame; others use 0. flameIndex indexes
	 * LighterConfig.flameStyles; the rows of flameColors follow flameType 2 to 9.
	 */
	public final void workManager() {
		int flameIndex;
		if (lighterModel.isCustomTheme()) {
			flameIndex = lighterModel.flameIndex;
		} else {
			flameIndex = 0;
		}
		FlameOption[] styles = LighterConfig.flameStyles;
		// The path rectangle takes the style's scale of flameRect; the mesh in drawLighterFrame
		// uses its width and height for the flame size.
		flamePathRect.right = (int) (flameRect.width() * styles[flameIndex].bodyScaleX);
		FlameOption style = styles[flameIndex];
		flamePathRect.bottom = (int) (flameRect.height() * style.bodyScaleY);
		flameMeshBitmap = BitmapFactory.decodeResource(resources, style.variant);
		// flameType 2 maps to row 0, so only flameType values from 2 to 9 index inside the eight
		// rows.
		final float[] colors = flameColors[style.flameType - 2];
		flameColorB = colors[2];
		flameColorG = colors[1];
		flameColorR = colors[0];
	}

	/**
	 * Draws one frame and advances every time-based animation. The order is: edit scroll, cap
	 * fall, background, sparks, flameBitmap, the lit flame mesh, back, front, body, cap. It ends
	 * with the microphone blow check. Nothing is drawn while surfaceReady is false.
	 */
	public final void drawLighterFrame(final Canvas can) {
		if (surfaceReady) {
			// in edit mode the lighter scrolls to its target position
			if (editMode) {
				final int target;
				if (flameLit) {
					target = blowTargetY;
				} else {
					target = scrollMaxY;
				}
				final int current = animatedY;
				if (current == Integer.MIN_VALUE) {
					animatedY = target;
				} else if (target != current) {
					// flickerTargetY is fixed when the animation starts, so a target that changes
					// midway is reached only after the current 500 ms run ends and a new one
					// begins.
					if (flickerActive) {
						if (System.currentTimeMillis() - lastFlickerTime >= 500L) {
							// animation ended
							flickerActive = false;
							animatedY = flickerTargetY;
						} else {
							// the elapsed time normalized (from 0 to 1)
							float normal = (System.currentTimeMillis() - lastFlickerTime) / 500.0F;
							// ease out cubic
							double step = 1.0 - Math.pow(1.0F - normal, 3.0);
							animatedY = flickerStartY + (int) ((flickerTargetY - flickerStartY) * step);
						}
					} else {
						// prepare the interpolation
						flickerActive = true;
						flickerTargetY = target;
						flickerStartY = current;
						lastFlickerTime = System.currentTimeMillis();
					}
				}
				can.translate(0.0F, -animatedY);
			}
			// the cap falls back up or down after a release, a shake or a blow
			if (state == 2 || shakeTriggered
					|| blowTriggered) {
				if (dropStartTime == 0L) {
					dropStartTime = System.currentTimeMillis();
				}
				// The step grows like g·t²/2 with t in tenths of a second; at 200 ms it is 4 *
				// 9.81 / 2 = 19.62 degrees. It is added on every frame, so the fall speed depends
				// on the frame rate.
				final float offset = (float) (Math.pow((System.currentTimeMillis() - dropStartTime) / 100.0F, 2.0)
						* 9.81 / 2.0);
				// A shake, or a release above -70 degrees, swings the cap shut toward 0. A blow
				// trigger, or a release at -70 or lower, swings it open to -120.
				if (shakeTriggered || (!blowTriggered && pullAngle > -70.0F)) {
					pullAngle += offset;
					if (pullAngle >= 0.0F) {
						// Reaching 0 resets to the closed state and plays sound 1, the lid-close
						// sound loaded in onStart.
						setStateIdle();
						soundPlayer.play(1);
						shakeTriggered = false;
					}
					// While closing, the flame goes out as soon as the cap passes above -70
					// degrees.
					if (pullAngle > -70.0F && flameLit) {
						extinguishFlame();
					}
				} else {
					pullAngle -= offset;
					if (pullAngle <= -120.0F) {
						setStateDropped();
						blowTriggered = false;
					}
				}
			}
			// set background color or image
			switch (lighterModel.bckFillType) {
				case 0 :
					can.drawColor(lighterModel.bckFillColor);
					break;
				case 1 :
					if (backgroundImage != null && backgroundRect != null) {
						can.drawBitmap(backgroundImage, null, backgroundRect, null);
					} else {
						// just fill black
						can.drawColor(0xFF000000);
					}
					break;
			}

			// create spark particles while the wheel is rolled
			if (sparkActive) {
				can.drawBitmap(sparkBitmap, null, sparkRect, null);
				if (System.currentTimeMillis() - lastSparkTime > 50L) {
					final int touchX = touchPoint.x;
					final int touchY = touchPoint.y;
					final int angle = -170 - random.nextInt(20);
					final int speed = sparkVelocity;
					final PaintState spark = new PaintState();
					spark.timeMillis = Long.MIN_VALUE;
					spark.visible = false;
					spark.offsetX = touchX;
					spark.offsetY = touchY;
					spark.scale = Math.toRadians(angle);
					spark.width = speed;
					spark.height = 500;
					Random colorRandom = new Random();
					Paint sparkPaint = new Paint();
					spark.paint = sparkPaint;
					// A random index from 0 to 6, so PaintState.COLORS must hold at least seven
					// colors.
					sparkPaint.setColor(PaintState.COLORS[colorRandom.nextInt(7)]);
					sparkPaint.setStrokeWidth(5.0F);
					spark.strokeWidth = (colorRandom.nextInt(5) + 1) / 100.0F * speed;
					sparks.add(spark);
					lastSparkTime = System.currentTimeMillis();
				}
			}
			// draw the particles, newest first
			for (int index = sparks.size() - 1; index >= 0; index--) {
				final PaintState spark = sparks.elementAt(index);
				if (spark.timeMillis == Long.MIN_VALUE) {
					spark.timeMillis = System.currentTimeMillis();
				}
				final long elapsed = System.currentTimeMillis() - spark.timeMillis;
				final float distance = spark.width * elapsed;
				final int duration = spark.height;
				final float magnitude = distance / duration;
				final Paint sparkPaint = spark.paint;
				final int color = sparkPaint.getColor();
				final long durationMillis = duration;
				// fade out over the particle's lifetime
				int alpha = 255 - (int) (255L * elapsed / durationMillis);
				if (alpha < 0) {
					alpha = 0;
				} else if (alpha > 254) {
					alpha = 254;
				}
				sparkPaint.setColor(alpha << 24 | color & 0xFFFFFF);
				final double newXStart = magnitude;
				final double angle = spark.scale;
				final double cos = Math.cos(angle);
				final float startX = spark.offsetX;
				final float startYOffset = (int) (Math.sin(angle) * newXStart);
				final float startY = spark.offsetY;
				// The streak runs from magnitude minus the tail length to magnitude along the
				// heading. With speed 200 at 250 ms, magnitude is 100 and a 6 px tail draws from
				// 94 to 100 px out.
				final double newXEnd = magnitude - spark.strokeWidth;
				can.drawLine((int) (cos * newXStart) + startX, startYOffset + startY,
						startX + (int) (Math.cos(angle) * newXEnd),
						startY + (int) (Math.sin(angle) * newXEnd), sparkPaint);
				// visible marks the particle as expired, so it is removed in the same frame that
				// it reaches its lifetime.
				if (elapsed >= durationMillis) {
					spark.visible = true;
				}
				if (spark.visible) {
					sparks.remove(index);
				}
			}

			// flameBitmap is scaled by flameScale, rotated by flameRotation around the centre of
			// flameBounds, and moved to its top-left corner. In state 4, flameRotation grows with
			// each pixel of vertical drag.
			flameMatrix.reset();
			flameMatrix.setScale(flameScale, flameScale);
			flameMatrix.postRotate(flameRotation, flameBounds.width() >> 1,
					flameBounds.height() >> 1);
			flameMatrix.postTranslate(flameBounds.left, flameBounds.top);
			can.drawBitmap(flameBitmap, flameMatrix, null);
			// draw the flame as a mesh bent by the tilt
			if (flameLit) {
				final float noNeedOfBounds = flameBaseScale;
				final float scaleY = flameFlickScale * noNeedOfBounds;
				can.save();
				// The flame base is anchored at 44.69 percent of the back bitmap's width and 84.44
				// percent of its height, with the path's bottom placed there after vertical
				// scaling.
				final float pivotX = backRect.width() * 0.44690266F + backRect.left;
				can.translate(pivotX - flamePathRect.width() / 2.0F * noNeedOfBounds,
						backRect.height() * 0.84444445F + backRect.top - flamePathRect.height() * scaleY);
				final float tilt = tiltX;
				final float tiltFraction = tilt / 13.0F;
				// These give the x positions of the tip and the two control points. With width
				// 100, tilt 6.5 and the row (0.1, 0.4, 0.9), the tip is at 45, the control points
				// at 20 and 5, and the base stays at 0. A stronger tilt therefore bends the tip
				// most.
				int colorB = (int) (flamePathRect.width() * tiltFraction * flameColorB);
				int colorG = (int) (flamePathRect.width() * tiltFraction * flameColorG);
				int colorR = (int) (tiltFraction * flamePathRect.width() * flameColorR);
				final Path path = flamePath;
				path.reset();
				path.moveTo(colorB, 0.0F);
				path.cubicTo(
						colorG, flamePathRect.height() / 3.0F,
						colorR, flamePathRect.height() / 3.0F * 2.0F,
						0.0F, flamePathRect.height());
				flamePathMeasure.setPath(path, false);
				// flickerPhase flips on every frame and phase flips on every row. With
				// lightRefraction on, each vertex is offset by ±1 px in a pattern that alternates
				// by row and by frame; with it off the offset is 0.
				boolean phase = flickerPhase;
				flickerPhase = !phase;
				final float scleConst = Math.abs(tilt) / 13.0F;
				final float pivot01 = flamePathRect.width() / 2.0F;
				int executeInterval = 0;
				// 33 rows of 3 vertices each
				for (int j = 0; j < 33; j++) {
					final float normalLength = flamePathMeasure.getLength() * (j / 32.0F);
					flamePathMeasure.getPosTan(normalLength, tangentBuffer, null);
					// For a right tilt the three columns sit at the curve point plus 0, half and
					// the full width. Each column's x is scaled down by (1 - stop) * |tilt| / 13,
					// so at tilt 13 the left column is 0.8 of its x.
					if (tilt > 0.0F) {
						for (int execTime = 0; execTime < 3; execTime++) {
							final float shrink = (1.0F - flameStops[execTime]) * scleConst;
							meshVertices[executeInterval] = (1.0F - shrink)
									* (execTime * pivot01 + tangentBuffer[0]) * noNeedOfBounds
									+ (lightRefraction ? phase ? -1 : 1 : 0);
							meshVertices[executeInterval + 1] = tangentBuffer[1] * scaleY;
							executeInterval += 2;
						}
					} else {
						// vertices are written mirrored so the row stays left to right
						int next = executeInterval;
						for (int execTime = 0; execTime < 3; execTime++) {
							final float grow = (1.0F - flameStops[flameStops.length - 1 - execTime]) * scleConst;
							final int index = executeInterval + 4 - (next - executeInterval);
							meshVertices[index] = (grow + 1.0F)
									* ((2 - execTime) * pivot01 + tangentBuffer[0]) * noNeedOfBounds
									+ (lightRefraction ? phase ? -1 : 1 : 0);
							meshVertices[index + 1] = tangentBuffer[1] * scaleY;
							next += 2;
						}
						executeInterval = next;
					}
					// invert phase
					phase ^= true;
				}
				// Mesh width 2 and height 32 mean 3 × 33 = 99 vertices, which is exactly the 198
				// floats in meshVertices.
				can.drawBitmapMesh(flameMeshBitmap, 2, 32,
						meshVertices, 0, null, 0, null);
				can.restore();
			}
			// now it's time to draw back and front bitmap
			can.drawBitmap(backBitmap, null, backRect, null);
			can.drawBitmap(frontBitmap, null, frontRect, null);
			can.drawBitmap(bodyBitmap, null, bodyRect, flamePaint);

			// the cap rotates around its bottom left corner
			capMatrix.reset();
			capMatrix.setScale(capScale, capScale);
			capMatrix.postRotate(pullAngle, 0.0F,
					capBitmap.getHeight() * capScale);
			capMatrix.postTranslate(capRect.left, capRect.top);
			can.drawBitmap(capBitmap, capMatrix, flamePaint);
			// check the microphone level to blow the flame out
			if (flameLit && !concertMode && audioRecorder != null
					&& blowEnabled && System.currentTimeMillis() - lastBlowCheckTime > 1000L) {
				float maxAmplitude = 250.0F;
				try {
					maxAmplitude = audioRecorder.getMaxAmplitude();
				} catch (RuntimeException e) {
				}
				if (maxAmplitude > (voiceThreshold + 500)) {
					extinguishFlame();
				}
			}
			// Undoes the edit-mode translation so the canvas offset returns to what it was before
			// this frame.
			if (editMode) {
				can.translate(0.0F, animatedY);
			}
		}
	}

	/**
	 * For each cutout rectangle touching the top edge, pushes the cover icon down by that height
	 * plus cover_top_margin. Returns the height of the last such rectangle, or 0 when none touches
	 * the top.
	 */
	public final int applyCutoutMargin(DisplayCutout cutout) {
		int cutoutHeightPx = 0;
		for (Rect r : cutout.getBoundingRects()) {
			if (r.top == 0) {
				cutoutHeightPx = r.height();
				int topMargin = resources.getDimensionPixelSize(R.dimen.cover_top_margin) + cutoutHeightPx;
				RelativeLayout.LayoutParams coverLayout =
						(RelativeLayout.LayoutParams) coverView.getLayoutParams();
				coverLayout.topMargin = topMargin;
				coverView.setLayoutParams(coverLayout);
			}
		}
		return cutoutHeightPx;
	}

	/**
	 * Closed and at rest: the next opening drag plays the open sound again.
	 */
	public final void setStateIdle() {
		pullAngle = 0.0F;
		dropStartTime = 0L;
		// then set dragReady to true so we can play 'ready' sound
		dragReady = true;
		wasDropped = false;
		state = 0;
	}

	/**
	 * Fully open at -120 degrees. State 3 is the only state where a touch in hitRect starts
	 * striking (state 4).
	 */
	public final void setStateDropped() {
		pullAngle = -120.0F;
		dropStartTime = 0L;
		dragReady = false;
		wasDropped = true;
		state = 3;
	}

	/**
	 * hide true fades the cover out. It returns early when the icon is already at the target alpha
	 * or a fade toward the same target is running.
	 */
	public final void setCoverVisible(final boolean hide) {
		final float newAlphaValue = coverView.getAlpha();
		final double alpha = newAlphaValue;
		if (alpha == 1.0 && !hide || newAlphaValue == 0.0F && hide
				|| alpha != 0.0 && coverHidden && hide
				|| alpha != 1.0 && !coverHidden && !hide) {
			return;
		}

		// Reversing a running fade keeps the alpha continuous. If hiding started 100 ms ago, the
		// start is moved to 300 ms ago for showing, which gives the same alpha of 0.9375 and
		// leaves 100 ms to finish.
		if (alpha != 0.0 && alpha != 1.0 && coverHidden != hide
				&& System.currentTimeMillis() - coverFadeStart < 400.0F) {
			// continue from the current point of the running fade
			coverFadeStart = System.currentTimeMillis() - (400L - (System.currentTimeMillis() - coverFadeStart));
		} else {
			coverFadeStart = System.currentTimeMillis();
		}
		coverHidden = hide;
		if (fadeTimer != null) {
			fadeTimer.cancel();
		}
		// A fresh Timer ticks every 33 ms, about 30 times per second, until animateCoverFade
		// cancels it.
		fadeTimer = new Timer();
		fadeTimer
				.scheduleAtFixedRate(new HideTimerTask(this, 1), 0L, 33L);
	}

	/**
	 * Resumes a paused recorder. If it was not paused, or resume throws, it calls start; a start
	 * that throws, for example on a recorder already running, is ignored.
	 */
	public final void startOrResumeRecorder() {
		if (audioRecorder != null) {
			boolean resumeSuccess = false;
			if (recorderPaused) {
				try {
					audioRecorder.resume();
					resumeSuccess = true;
				} catch (Exception e) {
				}
				recorderPaused = false;
			}
			if (!resumeSuccess) {
				try {
					audioRecorder.start();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Sends activity results to the editor only while the editor and its flameGrid exist. Code 345
	 * is a picked image, 346 a camera capture and 21 a crop. hasPendingSave is cleared on any
	 * cancel and on every crop result.
	 */
	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final LighterMenuController fc = editorFragment;
		if (fc != null) {
			final BillingController fer = fc.flameGrid;
			if (fer != null) {
				if (resultCode == RESULT_CANCELED || requestCode == 21)
					fc.hasPendingSave = false;
				switch (requestCode) {
					case 345 :
						// A picked image is processed off the main thread. A progress dialog shows
						// while BackgroundTask runs through the owner's TaskQueue, with
						// ErrorCallback attached.
						if (resultCode == RESULT_OK && data != null) {
							((messages.MessageProgressDialog) fer.holder).show();
							final BackgroundTask task = new BackgroundTask(fer, 0, data.getData());
							final ErrorCallback callback = new ErrorCallback(fer, 1);
							((TaskQueue) fer.owner).enqueue(task, callback);
							return;
						}
						break;
					case 346 :
						if (resultCode == RESULT_OK) {
							// The capture path comes from preferences rather than from the
							// returned Intent.
							final String string = ((AppPreferences) fer.storage).preferences
									.getString("lightersimulator.Lighter.cameraCapturedPath", null);
							// get the rotation of the captured image
							int rotation = 0;
							try {
								final androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(string);

								// Codes 6, 3 and 8 map to 90, 180 and 270 degrees. Any other
								// value, or an IOException while opening the file, leaves the
								// rotation at 0.
								switch (exif.e()) {
									case 6 :
										rotation = 90;
										break;
									case 3 :
										rotation = 180;
										break;
									case 8 :
										rotation = 270;
										break;
								}
							} catch (IOException ignored) {
							}

							fer.startCrop(rotation, string);
						}
						break;
					case 21 :
						if (resultCode == RESULT_OK) {
							// Without an image path a crop-failed toast is shown. With a path, tab
							// 1 sets it as the background image and tab 0 sets it as the body
							// photo, each then handled by a DeferredLighterTask on the editor's
							// queue.
							final String path = data.getStringExtra("image-path");
							if (path == null) {
								Toast.makeText((LighterActivity) fer.context,
										R.string.crop_failed,
										Toast.LENGTH_SHORT).show();
								final LighterMenuController client = (LighterMenuController) fer.client;
								if (client != null) {
									client.showMaxLightersToast();
									return;
								}
							} else {
								final LighterMenuController client = (LighterMenuController) fer.client;
								if (client != null) {
									int currentTabid = client.tabMode;
									final TaskQueue taskQueue = client.taskQueue;
									final LighterTheme currentSettings = client.flameSettings;

									if (currentTabid == 1) {
										currentSettings.bckFillType = 1;
										currentSettings.bckFillCustomImagePath = path;
										taskQueue.enqueue(new DeferredLighterTask(client, 2), null);
										return;
									}
									if (currentTabid == 0) {
										currentSettings.bodyFillCustomImage = path;
										taskQueue.enqueue(new DeferredLighterTask(client, 3),
												new StateCallback(client, 1));
									}
								}
							}
						}
						break;
					default :
						break;
				}
			}
		}
	}

	/**
	 * Works out the top cutout and the bottom navigation inset after attachment, when root window
	 * insets can be read. The local cutoutOffset hides the field of the same name until the field
	 * is set below.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		int cutoutOffset = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets res = getWindow().getDecorView().getRootWindowInsets();
			if (res != null) {
				DisplayCutout cutout = res.getDisplayCutout();
				if (cutout != null) {
					cutoutOffset = applyCutoutMargin(cutout);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// no insets yet, check the default display
					cutout = getWindowManager().getDefaultDisplay().getCutout();
					if (cutout != null) {
						cutoutOffset = applyCutoutMargin(cutout);
					}
				}
			}
		}

		Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point windowSize = new Point();
		defaultDisplay.getSize(windowSize);
		Point screenSize = AppUtils.getScreenSize(this);

		// the soft navigation bar size is the difference between both sizes
		Point softbar = windowSize.x < screenSize.x ? new Point(screenSize.x - windowSize.x, windowSize.y)
				: windowSize.y < screenSize.y ? new Point(windowSize.x, screenSize.y - windowSize.y)
						: new Point();
		int bottomInset = softbar.y - cutoutOffset;
		if (bottomInset > 0) {
			this.cutoutOffset = bottomInset;
			LighterMenuController fc = this.editorFragment;
			if (fc != null) {
				fc.panelTop.setPadding(0, 0, 0, bottomInset);
			}
		}
	}

	/**
	 * In edit mode, back first closes an open section, then the open tab, then asks before
	 * discarding changes. Only when none of these applies does the screen close with the normal
	 * exit transition.
	 */
	@Override
	public final void onBackPressed() {
		if (editMode) {
			final LighterMenuController fc = editorFragment;
			if (fc != null) {
				if (fc.selectedSection == 0) {
					fc.selectedSection = -1;
					fc.animateSections();
					return;
				}
				if (fc.tabMode != -1) {
					fc.tabMode = -1;
					fc.animateSections();
					fc.updateTabColors();
					return;
				}
				// if the lighter settings changed, ask before discarding them
				final LighterTheme current = fc.flameSettings;
				final LighterTheme draft = fc.draftSettings;
				// The live and draft themes are compared field by field; any difference shows the
				// discard dialog instead of closing.
				if (current.customPhotoTransparency != draft.customPhotoTransparency
						|| current.customPhotoOvalRadiusX != draft.customPhotoOvalRadiusX
						|| current.customPhotoMargin != draft.customPhotoMargin
						|| current.flameIndex != draft.flameIndex
						|| current.bodyFillCustomImage != draft.bodyFillCustomImage
						|| current.bckFillColor != draft.bckFillColor
						|| current.bodyFillColor != draft.bodyFillColor
						|| current.bckFillType != draft.bckFillType
						|| current.bckFillCustomImagePath != draft.bckFillCustomImagePath) {
					// The dialog is built once and reused on later presses.
					if (exitDialog == null) {
						final AlertDialog.Builder ad = new AlertDialog.Builder(
								this);
						ad.setTitle(R.string.discard_title);
						ad.setMessage(R.string.discard_message);
						ad.setPositiveButton(R.string.discard_confirm,
								new ExitDialogListener(this, 0));
						ad.setNegativeButton(R.string.discard_cancel, null);
						exitDialog = ad.create();
					}
					exitDialog.show();
					return;
				}
			}
		}
		stopRenderThread();
		finish();
		overridePendingTransition(2130771980, 2130771984);
	}

	/**
	 * Sets up a full-screen, edge-to-edge window that keeps the screen on. It then chooses the
	 * lighter from intent extras, a saved draft or the last used id, reads feature flags from
	 * preferences and creates the views, sensors, torch settings and sound player. setConcertMode
	 * runs only after coverView and prefs are assigned, because it sets the icon and writes a
	 * preference.
	 */
	@Override
	public final void onCreate(final Bundle savedState) {
		super.onCreate(savedState);

		setContentView(R.layout.activity_lighter);

		final Window window = getWindow();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			final WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
			FullscreenHelper.applyCutoutMode(attributes);
			window.setAttributes(attributes);
		}
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(Color.TRANSPARENT);
		window.setStatusBarColor(Color.TRANSPARENT);
		// draw under status bar & navigation bar
		window.getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// load user preferences
		prefs = AppPreferences.getInstance(this);
		// The last used lighter is the default when no intent extra names one.
		int lighterID = prefs.preferences.getInt("lightersimulator.Lighter.lastLighterID", 0);
		final Intent i = getIntent();
		boolean editFromMemory;
		if (i != null) {
			// When a draft is restored from preferences, the EXTRA_LIGHTER_INDEX and EDIT_MODE
			// extras are not read at all.
			editFromMemory = i.getBooleanExtra("EDIT_MODE_LOAD_FROM_MEMO", false);
			if (!editFromMemory) {
				if (i.hasExtra("EXTRA_LIGHTER_INDEX")) {
					lighterID = i.getIntExtra("EXTRA_LIGHTER_INDEX", 0);
					// save it for use on next startup
					prefs.putInt(lighterID, "lightersimulator.Lighter.lastLighterID");
				}
				editMode = i.getBooleanExtra("EDIT_MODE", false);
			}
		} else {
			editFromMemory = false;
		}
		if (!editFromMemory) {
			newLighterAdded = false;
			if (editMode) {
				// An id of -1 asks for a brand-new lighter with body type 2 and a freshly
				// allocated id.
				if (lighterID == -1) {
					newLighterAdded = true;
					lighterModel = new LighterTheme(2, LighterTheme.allocateId(prefs));
				} else if ((lighterModel = ThemeManager.getInstance(this).findThemeById(lighterID)) == null
						|| !lighterModel.isCustomTheme()) {
					// predefined lighters are copied into a new custom lighter
					newLighterAdded = true;
					final LighterTheme lighterOriginal = lighterModel;
					// Lighter 0, and an id that no longer resolves, are not copied; they start a
					// fresh body type 2 lighter. Other predefined lighters are copied under a new id
					// with favCount 0 and favorite false.
					if (lighterOriginal == null || lighterOriginal.lighterID == 0) {
						lighterModel = new LighterTheme(2, LighterTheme.allocateId(prefs));
					} else {
						int newLateID = LighterTheme.allocateId(prefs);
						final LighterTheme lighterChanged = new LighterTheme(
								lighterOriginal.themeType, newLateID);
						lighterOriginal.copyTo(lighterChanged);
						lighterModel = lighterChanged;
						lighterChanged.favCount = 0;
						lighterChanged.favorite = false;
					}
				}
				editorFragment = new LighterMenuController(this, lighterModel, savedState, false);
			} else {
				lighterModel = ThemeManager.getInstance(this).findThemeById(lighterID);
			}
		} else {
			editMode = true;
			newLighterAdded = prefs.preferences
					.getBoolean("mNewLighterAddedReturnToStudio", false);
			// A missing draft id gets a new id. The draft is then copied into the existing theme
			// with that id, or into a new theme when none exists.
			int lighterIndex = prefs.preferences.getInt("mLighterTheme.mLighterID", -1);
			if (lighterIndex == -1) {
				lighterIndex = LighterTheme.allocateId(prefs);
			}
			final int lighterType = prefs.preferences.getInt("mLighterTheme.mBodyType", 2);
			// the draft lighter is loaded into a temporary theme and copied over
			final LighterTheme lighterLocalReference = new LighterTheme(lighterType, 2147483645);
			lighterLocalReference.loadFromPrefs(this);
			final LighterTheme lighterGlobalReference = ThemeManager.getInstance(this).findThemeById(lighterIndex);
			lighterModel = lighterGlobalReference;
			if (lighterGlobalReference != null) {
				lighterLocalReference.copyTo(lighterGlobalReference);
			} else {
				final LighterTheme lighterCreated = new LighterTheme(lighterLocalReference.themeType, lighterIndex);
				lighterLocalReference.copyTo(lighterCreated);
				lighterModel = lighterCreated;
			}
			editorFragment = new LighterMenuController(
					this, lighterModel, savedState, true);
		}
		// If no theme was found, the user is told and lighter 0 is shown instead.
		if (lighterModel == null) {
			Toast.makeText(this, getString(R.string.lighter_not_found), Toast.LENGTH_SHORT).show();
			lighterModel = ThemeManager.getInstance(this).findThemeById(0);
		}
		previewView = (TextureView) findViewById(R.id.textureView);
		previewView.setSurfaceTextureListener(this);
		resources = getResources();
		taskQueue = new TaskQueue(9);
		final ImageView view = (ImageView) findViewById(R.id.coverIcon);
		coverView = view;
		// The cover icon shows the concert mode image set by setConcertMode and is hidden in edit
		// mode.
		if (editMode) {
			view.setVisibility(View.GONE);
		} else {
			view.setOnClickListener(new ClickDispatcher(this, 3));
		}
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		hasFlash = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		backLightEnabled = prefs.preferences.getBoolean("lightersimulator.backLight", true);
		blowEnabled = prefs.preferences.getBoolean("lightersimulator.blowEnable", false);
		voiceThreshold = prefs.preferences.getInt("lightersimulator.voiceSensitive", 1000);
		lightFirstTime = prefs.preferences
				.getBoolean("lightersimulator.Lighter.lightfirsttime", false);
		firstTimeLightUp = prefs.preferences
				.getBoolean("lightersimulator.Lighter.firstTimeLightUp", true);
		shakeEnabled = prefs.preferences.getBoolean("lightersimulator.shakeEnabled", true);
		hideIconsOnStart = prefs.preferences
				.getBoolean("lightersimulator.Lighter.hideIconsOnStart", false);
		lightRefraction = prefs.preferences
				.getBoolean("lightersimulator.Lighter.lightrefraction", false);
		// without the record permission the blow feature is turned off
		if (blowEnabled && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
			blowEnabled = false;
			prefs.putBoolean("lightersimulator.blowEnable", false);
			Toast.makeText(this,
					R.string.mic_permission_missing,
					Toast.LENGTH_SHORT).show();
		}

		// configure the torch only if the device has a flash
		if (hasFlash) {
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			cameraId = AppUtils.findFlashCameraId(cameraManager);
			// The saved strength falls back to the stored default, which itself falls back to 0.
			int torchDefault = prefs.preferences.getInt(
					"lightersimulator.torchStrengthDefault", 0);
			torchStrength = prefs.preferences.getInt(
					"lightersimulator.torchStrength", torchDefault);
		}
		setConcertMode(editMode ? false
				: prefs.preferences.getBoolean("lightersimulator.Lighter.conertMode", false));
		final SoundPlayer player = new SoundPlayer();
		player.activity = this;
		// Slots 0, 1 and 2 hold the lid-open, lid-close and wheel sounds that onStart loads.
		player.soundIds = new int[3];
		player.loaded = new boolean[3];
		soundPlayer = player;
		player.muted = prefs.preferences.getBoolean("lightersimulator.soundMute", false);
		flamePaint = new Paint();
		// 33 rows of 3 vertices, x and y each
		meshVertices = new float[198];
		roundAlpha = resources.getInteger(R.integer.roundAlpha);
		concertOnInfoShown = prefs.preferences
				.getBoolean("lightersimulator.ConcertModeONClickedInfoDisplayed", false);
		concertOffInfoShown = prefs.preferences
				.getBoolean("lightersimulator.ConcertModeOFFClickedInfoDisplayed", false);
	}

	/**
	 * Releases input and hardware in order: sensor listener, recorder, torch or legacy camera.
	 * stop may throw on a recorder that never started, so release and clearing happen in finally.
	 */
	@Override
	public final void onPause() {
		// unregister accelerometer listener and release recorder
		if (accelerometer != null) {
			sensorManager.unregisterListener(this);
		}
		if (audioRecorder != null) {
			try {
				audioRecorder.stop();
			} catch (Exception ignored) {
			} finally {
				audioRecorder.release();
				audioRecorder = null;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// delete the recording from the cache
				final File recordingCache = new File(
						getCacheDir().getAbsolutePath()
								+ "/audiorecord.3gp");
				// From S on the recorder writes to this cache file, so it is deleted when the
				// recorder is released.
				if (recordingCache.exists()) {
					try {
						recordingCache.delete();
					} catch (Exception ignored) {
					}
				}
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			turnOffTorch();
		} else if (hasFlash) {
			try {
				turnOffCameraFlash();
				if (activeCamera != null) {
					activeCamera.release();
				}
			} catch (Exception ignored) {
			} finally {
				activeCamera = null;
				cameraThread = null;
			}
		}
		super.onPause();
	}

	/**
	 * Nothing is restored while the editor waits on a pending save. Otherwise it recreates the
	 * blow recorder, registers the accelerometer, restores the torch for a lit flame, resets the
	 * cover icon and, for a restored draft, reselects the saved flame and scroll position.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		final LighterMenuController eF = editorFragment;
		if (eF == null || !eF.hasPendingSave) {
			// create the microphone recorder used for blow detection
			if (audioRecorder == null) {
				try {
					audioRecorder = new MediaRecorder();
					audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					audioRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						audioRecorder.setOutputFile(getCacheDir()
								.getAbsolutePath() + "/audiorecord.3gp");
					} else {
						// Before S the recording is discarded by writing it to /dev/null. Only the
						// amplitude readings are used.
						audioRecorder.setOutputFile("/dev/null");
					}
					audioRecorder
							.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					audioRecorder.prepare();
					// recording can only be paused from N on, so start it directly before
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						audioRecorder.start();
					}

				} catch (Exception ex) {
					// Any failure while setting up leaves audioRecorder null, which disables the
					// blow check in drawLighterFrame.
					if (audioRecorder != null) {
						audioRecorder.release();
						audioRecorder = null;
					}
				}
			}
			if (accelerometer != null) {
				sensorManager.registerListener(this, accelerometer,
						SensorManager.SENSOR_DELAY_GAME);
			}

			// reactivate camera if applicable
			if (hasFlash) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					SurfaceView preview = (SurfaceView) findViewById(R.id.cameraPreview);
					try {
						previewHolder = preview.getHolder();
						previewHolder.addCallback(surfaceCallback);
					} catch (Exception ignored) {
					}
					// Before M the torch needs a camera started on its own thread, and only when
					// the flame is already lit and no camera is open.
					if (flameLit && cameraThread == null
							&& activeCamera == null) {
						cameraThread = new Thread(new LighterTaskRunnable(
								this, 0));
						cameraThread.start();
					}
				} else if (flameLit) {
					turnOnTorch();
				}
			}
			if (hideIconsOnStart) {
				coverView.setAlpha(0.0F);
				coverHidden = true;
			} else {
				coverView.setAlpha(1.0F);
				coverHidden = false;
				scheduleAutoHide();
			}
			final LighterMenuController fc = editorFragment;
			if (fc != null && fc.isDraft) {
				fc.isDraft = false;
				fc.toggleTab();
				final AppPreferences storage = fc.prefsStore;
				fc.needsRedraw = storage.preferences.getBoolean(
						"mFlameTurnedOnAutomatically", false);
				int intToRead = fc.flameSettings.flameIndex;
				final SharedPreferences preferences = storage.preferences;
				final int resumeValue = preferences.getInt("mCustomFlameIndex", intToRead);
				// selectFlame runs directly on the main thread and is otherwise posted through
				// DelayedRunnable mode 0.
				if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
					fc.selectFlame(resumeValue);
				} else {
					final Runnable rr = new DelayedRunnable(fc, resumeValue, 0);
					fc.activity.runOnUiThread(rr);
				}
				final int scrollAmount = preferences.getInt("getScrollX", 0);
				if (scrollAmount > 0) {
					// scroll the flame list after a small delay
					final Runnable scrollTask = new DelayedRunnable(fc, scrollAmount, 1);
					// The flame list is scrolled 400 ms later, once the list is laid out.
					fc.flameList.postDelayed(scrollTask, 400L);
				}
			}
		}
	}

	/**
	 * In edit mode, saves the editor's live theme values and panel state. onCreate passes the
	 * Bundle on to LighterMenuController; the keys "1" to "6" hold panel flags, tab, section and
	 * slider mode.
	 */
	@Override
	public final void onSaveInstanceState(final Bundle o) {
		if (editMode) {
			final LighterMenuController fc = editorFragment;
			if (fc != null) {
				final LighterTheme le = fc.flameSettings;
				o.putInt("customPhotoTransparency", le.customPhotoTransparency);
				o.putInt("customPhotoOvalRadiusX", le.customPhotoOvalRadiusX);
				o.putInt("customPhotoMargin", le.customPhotoMargin);
				o.putInt("flameIndex", le.flameIndex);
				o.putString("bodyFillCustomImage", le.bodyFillCustomImage);
				o.putInt("bckFillColor", le.bckFillColor);
				o.putInt("bodyFillColor", le.bodyFillColor);
				o.putInt("bckFillType", le.bckFillType);
				o.putString("bckFillCustomImagePath", le.bckFillCustomImagePath);
				o.putBoolean("1", fc.middleHidden);
				o.putBoolean("2", fc.listHidden);
				o.putBoolean("3", fc.bottomHidden);
				o.putInt("4", fc.tabMode);
				o.putInt("5", fc.selectedSection);
				o.putInt("6", fc.sliderMode);
			}
		}
		super.onSaveInstanceState(o);
	}

	/**
	 * Smooths acceleration into tiltX and flameFlickScale, and detects shakes that open or close
	 * the cap. The shake check samples only every 100 ms and only while the cap is at rest (state
	 * 0 or 3) with no fall in progress.
	 */
	@Override
	public final void onSensorChanged(final SensorEvent event) {
		// copy the values before using them
		final float fa[] = new float[event.values.length];
		System.arraycopy(event.values, 0, fa, 0, event.values.length);
		// rotate coordinates based on device orientation
		switch (display.getRotation()) {
			case Surface.ROTATION_90 :
				// In the two landscape rotations x and y are swapped, and for 270 degrees one sign
				// is flipped, so tilt always follows the screen's axes.
				fa[0] = event.values[1];
				fa[1] = event.values[0];
				break;
			case Surface.ROTATION_270 :
				fa[0] = event.values[1];
				fa[1] = -event.values[0];
				break;
		}
		if (smoothedAccel == null) {
			smoothedAccel = new float[2];
			System.arraycopy(fa, 0, smoothedAccel, 0, 2);
		}
		// low pass filter between old and current values
		smoothedAccel[0] = fa[0] * 0.100000024F + smoothedAccel[0] * 0.9F;
		smoothedAccel[1] = fa[1] * 0.19999999F + smoothedAccel[1] * 0.8F;
		float x = smoothedAccel[0];
		x *= 10;
		// limit the tilt to -13 to 13
		if (x < -13.0F)
			x = -13.0F;
		tiltX = x > 13.0F ? 13.0F : x;

		// Upright, y is about 9.81, which gives 0.98 and therefore 1.0. A reading of 2 gives 0.2 +
		// 0.5 = 0.7.
		tiltFactor = smoothedAccel[1] / 10.0F;
		if (tiltFactor > 0.5) {
			tiltFactor = 1.0;
		} else {
			tiltFactor = tiltFactor + 0.5;
		}
		// move the flame height slowly towards the tilt factor
		if (flameFlickScale > tiltFactor) {
			flameFlickScale -= 0.01F;
		} else if (flameFlickScale < tiltFactor) {
			flameFlickScale += 0.01F;
		}
		if (flameFlickScale > 1.0F) {
			flameFlickScale = 1.0F;
		} else if (flameFlickScale < 0.7F) {
			flameFlickScale = 0.7F;
		}

		// shaking routine
		if (shakeEnabled && !concertMode) {
			if ((state == 0 || state == 3)
					&& !shakeTriggered
					&& !blowTriggered) {
				final long start = System.currentTimeMillis();

				if ((start - lastLoudTime) > 500L) {
					shakeCount = 0;
				}

				final long dst = (start - lastSampleTime);
				if (dst > 100L) {
					// The change in the summed axes is scaled to a speed. A change of 5 over 110
					// ms gives about 454.5, just above the 450 limit.
					float speed = Math
							.abs(fa[0] + fa[1] + fa[2] - lastAccelX
									- lastAccelY - lastAccelZ)
							/ dst * 10000.0F;

					if (speed > 450.0F) {
						// Three fast samples, with gaps under 500 ms, and more than a second since
						// the last shake are needed. From closed, the shake plays the open sound
						// and sets blowTriggered so the cap swings open; from fully open, it sets
						// shakeTriggered so the cap falls shut.
						if (++shakeCount >= 3 && start - lastShakeTime > 1000L) {
							lastShakeTime = start;
							shakeCount = 0;
							if (state == 0) {
								soundPlayer.play(0);
								blowTriggered = true;
							} else {
								shakeTriggered = true;
							}
						}
						lastLoudTime = start;
					}
					lastSampleTime = start;
					lastAccelX = fa[0];
					lastAccelY = fa[1];
					lastAccelZ = fa[2];
				}
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		final SoundPlayer player = soundPlayer;
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
		player.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(2).build();
		player.soundPool.setOnLoadCompleteListener(player);
		player.soundIds[1] = player.soundPool.load(player.activity, R.raw.lid_close, 1);
		player.soundIds[0] = player.soundPool.load(player.activity, R.raw.lid_open, 1);
		player.soundIds[2] = player.soundPool.load(player.activity, R.raw.wheel_strike, 1);
	}

	@Override
	public final void onStop() {
		// Releases the sound pool, stops any running fade with the icon set to its final alpha,
		// and cancels the pending auto-hide.
		super.onStop();
		// release the sound pool
		soundPlayer.soundPool.release();
		soundPlayer.soundPool = null;
		if (fadeTimer != null) {
			fadeTimer.cancel();
		}
		coverView.setAlpha(coverHidden ? 0.0F : 1.0F);
		if (autoHideTimer != null) {
			autoHideTimer.cancel();
		}
	}

	/**
	 * Ignored while the editor waits on a pending save. Otherwise it records the size, starts
	 * rendering and marks the surface available. From M on, the start is posted 50 ms later
	 * through LighterTaskRunnable instead of creating RenderThread here.
	 */
	@Override
	public final void onSurfaceTextureAvailable(final SurfaceTexture surface,
			final int width, final int height) {
		final LighterMenuController eF = editorFragment;
		if (eF != null && eF.hasPendingSave) {
			return;
		}
		onSurfaceTextureSizeChanged(surface, width, height);
		if (renderThread == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				new Handler().postDelayed(new LighterTaskRunnable(this, 4), 50L);
			} else {
				renderThread = new RenderThread(this);
				renderThread.start();
			}
		}
		surfaceAvailable = true;
	}

	/**
	 * Returning true lets TextureView release the SurfaceTexture once the render thread has been
	 * stopped.
	 */
	@Override
	public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
		// wait for the rendering thread to stop before destroying the surface
		stopRenderThread();
		surfaceAvailable = false;
		return true;
	}

	/**
	 * Only a positive size that differs from the stored one is taken. surfaceReady is cleared, so
	 * drawLighterFrame draws nothing until it is set again. The editor's touchStartX and
	 * touchStartY receive the new size.
	 */
	@Override
	public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface,
			final int width, final int height) {
		final LighterMenuController eF = editorFragment;
		if (eF == null || !eF.hasPendingSave) {
			if (width > 0 && height > 0
					&& (width != surfaceWidth || height != surfaceHeight)) {
				surfaceWidth = width;
				surfaceHeight = height;
				surfaceReady = false;
				backgroundRect = new Rect(0, 0, surfaceWidth, surfaceHeight);

				if (editorFragment != null) {
					editorFragment.touchStartX = surfaceWidth;
					editorFragment.touchStartY = surfaceHeight;
				}
			}
		}
	}

	/**
	 * Touches are handled only while a running render thread has a ready surface; otherwise false
	 * is returned and nothing changes. Each handled event ends by storing y as lastTouchY for the
	 * next wheel delta.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int action = event.getAction();
		if (surfaceAvailable && renderThread != null
				&& renderThread.running && surfaceReady) {
			// touching the upper part of the screen shows the icons again
			if (action == MotionEvent.ACTION_DOWN && y < surfaceHeight * 0.35F) {
				scheduleAutoHide();
				setCoverVisible(false);
			}
			switch (state) {
				case 0 :
				case 2 :
					// A press counts only in the band from one cap height above capRect.top down
					// to bodyRect.top.
					if (action == MotionEvent.ACTION_DOWN && y <= bodyRect.top
							&& y >= capRect.top - capRect.height()) {
						startDrag(x, y);
					}
					break;
				case 1 :
					if (action == MotionEvent.ACTION_MOVE) {
						dragAngle = angleFromTouch(x, y)
								- dragStartAngle;
						if (dragAngle >= 0.0F) {
							// if the lighter was opened, play the close sound
							if (wasDropped) {
								soundPlayer.play(1);
								wasDropped = false;
								dragReady = true;
							}
							dragAngle = 0.0F;
						} else if (dragAngle < -120.0F) {
							dragAngle = -120.0F;
						} else if (dragReady) {
							soundPlayer.play(0);
							dragReady = false;
							wasDropped = true;
						}

						// the flame goes out when the cap gets near the top
						if (dragAngle > -80.0F && flameLit) {
							extinguishFlame();
						}
						pullAngle = dragAngle;
					} else if (action == MotionEvent.ACTION_UP
							|| action == MotionEvent.ACTION_CANCEL) {
						// On release the cap snaps to open or closed at the limits; anywhere
						// between, state 2 lets drawLighterFrame finish the fall.
						if (pullAngle <= -120.0F) {
							setStateDropped();
						} else if (pullAngle >= 0.0F) {
							setStateIdle();
						} else {
							// let the cap fall
							state = 2;
						}
					}
					break;
				case 3 :
					if (action == MotionEvent.ACTION_DOWN) {
						// When open, a press left of flameRect at cap height drags the cap back,
						// while a press inside hitRect starts striking.
						if (y <= bodyRect.top && y >= bodyRect.top - capRect.height()
								&& x <= flameRect.left) {
							startDrag(x, y);
						} else if (hitRect.contains(x, y)) {
							state = 4;
						}
					}
					break;
				case 4 :
					if (action == MotionEvent.ACTION_MOVE) {
						// Only downward movement (delta > 0) makes a strike, and sparkActive keeps
						// one stroke from striking twice until the finger stops or moves up.
						final int delta = y - lastTouchY;
						flameRotation += delta;
						if (delta > 0) {
							if (!sparkActive) {
								soundPlayer.play(2);
								sparkActive = true;
								if (!flameLit) {
									if (!concertMode && !lightFirstTime) {
										// the flame lights up at random, at least every third try
										boolean lit = random.nextInt(100) > 50;
										if (!lit) {
											if (++tapCount >= 3) {
												tapCount = 0;
												lit = true;
											}
										} else {
											tapCount = 0;
										}
										// break leaves the switch without igniting; lastTouchY is
										// still updated after it.
										if (!lit && !firstTimeLightUp) {
											break;
										}
									}
									igniteFlame();
								}
							}
						} else {
							sparkActive = false;
						}
					} else if (action == MotionEvent.ACTION_UP
							|| action == MotionEvent.ACTION_CANCEL) {
						sparkActive = false;
						state = 3;
					}
					break;
			}
			lastTouchY = y;
			return true;
		}
		return false;
	}

	/**
	 * Concert mode forces the cap open and the flame lit, and turns blow detection off. Leaving it
	 * restores blow detection from preferences, except in edit mode. The icon always shows the
	 * current mode, and outside edit mode the choice is saved.
	 */
	public final void setConcertMode(final boolean concertOn) {
		concertMode = concertOn;
		if (concertOn) {
			// the flame is always on in concert mode
			blowEnabled = false;
			blowTriggered = false;
			setStateDropped();
			igniteFlame();
			// prevent dragging
			dragStartAngle = Float.MAX_VALUE;
		} else {
			// back to blow mode
			blowEnabled = prefs.preferences
					.getBoolean("lightersimulator.blowEnable", false)
					&& !editMode;
			if (blowEnabled) {
				if (flameLit
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					startOrResumeRecorder();
				} else {
					try {
						// The probe clears the peak collected so far, so an old loud value cannot
						// blow the flame out right away. A RuntimeException, including one from a
						// missing recorder, is ignored.
						audioRecorder.getMaxAmplitude();
					} catch (RuntimeException e) {
					}
				}
				lastBlowCheckTime = System.currentTimeMillis();
			}
			blowTriggered = false;
			shakeTriggered = false;
		}
		coverView
				.setImageResource(concertOn ? R.drawable.concert_on
						: R.drawable.concert_off);
		// save state to restore on next opening
		if (!editMode)
			prefs.putBoolean("lightersimulator.Lighter.conertMode",
					concertOn);
	}

	/**
	 * From M on the torch is switched through TorchController, and torchOn is cleared even if that
	 * throws. Before M a LighterTaskRunnable on a new thread handles the legacy camera.
	 */
	public final void turnOffTorch() {
		if (torchOn && hasFlash) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (cameraManager != null) {
					try {
						TorchController.turnOff(cameraManager, cameraId);
						torchOn = false;
					} catch (Exception ignored) {
						torchOn = false;
					}
				}
			} else if (activeCamera != null) {
				Thread turnOffThread = new Thread(new LighterTaskRunnable(this, 3));
				turnOffThread.start();
			}
		}
	}

	/**
	 * Turns off the legacy camera flash and stops its preview. If either call throws, torchOn is
	 * set back to true, so the torch is still treated as on.
	 */
	public final void turnOffCameraFlash() {
		try {
			if (activeCamera != null) {
				final Camera.Parameters params = activeCamera
						.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				activeCamera.setParameters(params);
				activeCamera.stopPreview();
				torchOn = false;
			}
		} catch (Exception ignored) {
			torchOn = true;
		}
	}

	/**
	 * Pausing the recorder from N on stops amplitude sampling while unlit. recorderPaused tells
	 * startOrResumeRecorder to try resume before start.
	 */
	public final void extinguishFlame() {
		flameLit = false;
		turnOffTorch();
		// pausing the recorder is only possible from N on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& audioRecorder != null) {
			try {
				audioRecorder.pause();
				recorderPaused = true;
			} catch (Exception ignored) {
				recorderPaused = false;
			}
		}
	}

	/**
	 * Does nothing when the torch is already on. A strength above 1 on Android 13 and later uses
	 * turnOnTorchWithStrengthLevel; if that throws, the plain TorchController switch is tried.
	 */
	public final void turnOnTorch() {
		if (hasFlash && backLightEnabled && !torchOn) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (cameraManager != null) {
					if (torchStrength > 1
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						try {
							cameraManager.turnOnTorchWithStrengthLevel(
									cameraId, torchStrength);
							torchOn = true;
							return;
						} catch (Exception ignored) {
						}
					}
					try {
						TorchController.turnOn(cameraManager, cameraId);
						torchOn = true;
					} catch (Exception ignored) {
					}
				}
			} else if (activeCamera != null) {
				Thread turnOnThread = new Thread(new LighterTaskRunnable(
						this, 1));
				turnOnThread.start();
			}
		}
	}

	/**
	 * Lights the flame and restarts the one-second delay before the blow check. It also turns on
	 * the torch and, outside concert mode on N and later with blow enabled, starts or resumes the
	 * recorder.
	 */
	public final void igniteFlame() {
		flameLit = true;
		if (firstTimeLightUp) {
			firstTimeLightUp = false;
			prefs.putBoolean("lightersimulator.Lighter.firstTimeLightUp", false);
		}
		// start the blow check timer
		lastBlowCheckTime = System.currentTimeMillis();
		if (backLightEnabled) {
			turnOnTorch();
		}
		if (!concertMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& blowEnabled) {
			startOrResumeRecorder();
		}
	}

	/**
	 * Chooses the cover icon tint from the background brightness. A solid color uses its
	 * luminance, while an image averages the luminance of every pixel under the icon's bounds
	 * after mapping view coordinates into image coordinates. A 48x48 icon averages 2304 samples.
	 */
	public final void updateCoverTint() {
		final int exVC;
		if (lighterModel.bckFillType == 0) {
			exVC = AppUtils.luminance(lighterModel.bckFillColor);
		} else if (lighterModel.bckFillType == 1) {
			if (backgroundImage != null) {
				// average brightness of the background behind the cover icon
				final View view = coverView;
				final float widthFactor = (float) backgroundImage.getWidth()
						/ backgroundRect.width();
				final float heightFactor = (float) backgroundImage
						.getHeight() / backgroundRect.height();

				final int startX = view.getLeft();
				final int endX = view.getRight();
				final int startY = view.getTop();
				final int endY = view.getBottom();
				final int maxX = backgroundImage.getWidth();
				final int maxY = backgroundImage.getHeight();
				int brightnessSum = 0;
				int x, y;

				for (int i = startX; i < endX; i++)
					for (int j = startY; j < endY; j++) {
						x = (int) (widthFactor * i);
						if (x > maxX) {
							x = maxX;
						} else if (x < 0) {
							x = 0;
						}
						y = (int) (heightFactor * j);
						if (y > maxY) {
							y = maxY;
						} else if (y < 0) {
							y = 0;
						}
						brightnessSum += AppUtils.luminance(backgroundImage.getPixel(x, y));
					}
				exVC = brightnessSum / ((endY - startY) * (endX - startX));
			} else {
				exVC = 0;
			}
		} else {
			exVC = 0;
		}
		// darken the icon on bright backgrounds
		if (exVC > 215) {
			coverView.setColorFilter(Color.parseColor("#AFAFAF"),
					PorterDuff.Mode.MULTIPLY);
			return;
		}
		coverView.clearColorFilter();
	}

	/**
	 * The first drag takes the touch angle as its origin. Later drags subtract the cap's current
	 * angle: with pullAngle -60 and a touch at -100, dragStartAngle becomes -40, so the first move
	 * gives -60 and the cap does not jump.
	 */
	public final void startDrag(final int x, final int y) {
		dropStartTime = 0L;
		if (dragStartAngle == Float.MIN_VALUE) {
			dragStartAngle = angleFromTouch(x, y);
		} else {
			// subtract the current angle so the cap doesn't jump
			dragStartAngle = angleFromTouch(x, y)
					- pullAngle;
		}
		state = 1;
		// reset shake and blow trigger events
		shakeTriggered = false;
		blowTriggered = false;
	}

	/**
	 * Accuracy changes are ignored; only the values in onSensorChanged are used.
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * No work is needed per texture update, because frames are drawn by drawLighterFrame.
	 */
	@Override
	public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
	}
}
