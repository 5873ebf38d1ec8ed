/*
 * Starts the manifest's launcher activity under Robolectric and checks the mirror screen's camera
 * preview, its timed flash shot and how the photo is saved. It also covers pause and resume, the
 * flash toggle, the gallery button and the warning shown when there is no front camera. Cameras
 * are registered through ShadowCamera before each launch. The JpegCamera shadow counts shots and
 * returns a real JPEG. Assertions read MirrorActivity's static fields (sCameraPreview, sSize,
 * sPrevImage, canvasSzer, canvasWys), so each test launches first and reads them afterwards.
 * Delays run on the paused main looper, so each test advances time with idle.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;

/** The mirror screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MirrorActivityTest.JpegCamera.class)
public class MirrorActivityTest {

    /** The device's camera: it stops the preview for the shot and hands the picture callback a real 40 x 30 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The count is static and shared by every Camera shadow, so setUp clears it and each test
         * counts only its own shots.
         */
        static int pictures;
        /**
         * Robolectric injects the shadowed Camera, and it is handed back to the picture callback
         * as a device would.
         */
        @RealObject Camera camera;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            pictures++;
            // The preview is stopped the way a device stops it for a shot. This lets tests see,
            // through isPreviewing, that the activity restarts it after saving or after a failure.
            stopPreview();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The JPEG is 40 wide and 30 high. The saved file's 30 x 40 bounds then show that the
            // activity turned it a quarter.
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter callback is called without a null check, so the activity must pass one.
            // It runs before the JPEG arrives, in the same order as on a device.
            shutter.onShutter();
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final File photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            context.getString(R.string.app_name));

    @Before
    public void setUp() {
        JpegCamera.pictures = 0;
    }

    /**
     * Registers the camera under the given id, so camera lookups and Camera.open see it with this
     * facing and mount orientation.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity with a back camera 0 and a front camera 1. */
    static ActivityController<? extends Activity> launch(boolean withFront) throws Exception {
        // Back camera 0 is mounted at 90 and front camera 1 at 270. Leaving out the front camera
        // leads to the warning dialog test.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        if (withFront) {
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent resolves whatever the manifest marks MAIN/LAUNCHER, so tests start the
        // real entry screen rather than a named class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // on return.
        return Robolectric.buildActivity(start, intent).setup();
    }

    private MirrorActivity launchMirror() throws Exception {
        // The cast throws ClassCastException if the launcher activity is ever something other than
        // MirrorActivity.
        return (MirrorActivity) launch(true).get();
    }

    private static void sizes(int id, int... widthHeight) {
        Camera camera = Camera.open(id);
        ShadowCamera.ShadowParameters parameters = Shadow.extract(camera.getParameters());
        // The supported list is reset first, so only the listed pairs remain. Values are read as
        // width, height pairs, and an odd count would overrun the array.
        parameters.initSupportedPreviewSizes();
        for (int i = 0; i < widthHeight.length; i += 2) {
            parameters.addSupportedPreviewSize(widthHeight[i], widthHeight[i + 1]);
        }
        camera.release();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs every task that falls due within the given
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ShadowCamera shadow(Camera camera) {
        return Shadow.extract(camera);
    }

    private static float brightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void launchOpensFrontCameraWithPreviewSizeAndOrientation() throws Exception {
        // Four sizes are listed in mixed order. The expected pick is 640 x 480, chosen over the
        // smaller 320 x 240, with 800 x 480 and 1280 x 720 left out.
        sizes(1, 1280, 720, 320, 240, 640, 480, 800, 480);
        MirrorActivity activity = launchMirror();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = MirrorActivity.sCameraPreview.mCamera;
        assertEquals(640, MirrorActivity.sSize.width);
        assertEquals(480, MirrorActivity.sSize.height);
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        // The front camera is mounted at 270, and the activity is expected to turn the display by
        // 90.
        assertEquals(90, shadow(camera).getDisplayOrientation());
        assertNotNull(activity.findViewById(R.id.imageView1));
        assertTrue(MirrorActivity.sCameraPreview.isShown());
    }

    @Test
    public void previewSizeFallsBackToTheFirstWhenNoneFitsTheScreen() throws Exception {
        // Neither size fits the screen, so the first one listed, 1920 x 1080, is expected.
        sizes(1, 1920, 1080, 1280, 720);
        launchMirror();

        assertEquals(1920, MirrorActivity.sSize.width);
    }

    /** Gives the preview a holder with a surface, as the device's display would, and sizes it to the screen. */
    private static void surfaceChanged() {
        CameraPreview preview = MirrorActivity.sCameraPreview;
        // The holder's getSurface is overridden to return a shadowed Surface, so the preview code
        // gets a surface object to start on.
        preview.mSurfaceHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return Shadow.newInstanceOf(Surface.class);
            }
        };
        // The surface is given the screen's width and height, read from the activity's canvasSzer
        // and canvasWys, with format 0.
        preview.surfaceChanged(preview.mSurfaceHolder, 0, MirrorActivity.canvasSzer, MirrorActivity.canvasWys);
    }

    @Test
    public void previewFitsTheScreenWidth() throws Exception {
        launchMirror();
        surfaceChanged();

        // Turned 90 degrees: the camera's 640 x 480 stands as 480 wide and 640 high.
        int height = 640 * MirrorActivity.canvasSzer / 480;
        // Integer division applies: a screen 320 wide gives 640 * 320 / 480 = 426.
        assertEquals(height, MirrorActivity.sCameraPreview.getLayoutParams().height);
        assertEquals(MirrorActivity.canvasSzer, MirrorActivity.sPrevImage.getWidth());
        assertEquals(height, MirrorActivity.sPrevImage.getHeight());
        assertTrue(shadow(MirrorActivity.sCameraPreview.mCamera).isPreviewing());
    }

    @Test
    public void shutterFlashesThenSavesTheTurnedPhotoAfterEightSeconds() throws Exception {
        MirrorActivity activity = launchMirror();
        View flash = activity.findViewById(R.id.screenflash);

        // A second tap during the wait must not start a second shot: exactly one picture is
        // expected after eight seconds.
        activity.findViewById(R.id.imageView1).performClick();
        activity.findViewById(R.id.imageView1).performClick();
        assertEquals(View.VISIBLE, flash.getVisibility());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, brightness(activity), 0);
        // At 7999 ms nothing has fired yet; one more millisecond reaches 8000 and the shot runs.
        idle(7999);
        assertEquals(0, JpegCamera.pictures);

        idle(1);
        assertEquals(1, JpegCamera.pictures);
        assertEquals(View.INVISIBLE, flash.getVisibility());
        // -1 is BRIGHTNESS_OVERRIDE_NONE, so the window falls back to the system brightness once
        // the shot is done.
        assertEquals(-1, brightness(activity), 0);
        File[] saved = photos.listFiles();
        assertEquals(1, saved.length);
        // The file name is IMG_ followed by the date and time as yyyyMMdd_HHmmss, then .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // The saved path must also be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(30, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
    }

    @Test
    public void cameraKeyTakesAPhoto() throws Exception {
        MirrorActivity activity = launchMirror();

        // True means the activity consumed the camera key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
        idle(8000);

        assertEquals(1, JpegCamera.pictures);
        assertEquals(1, photos.listFiles().length);
    }

    @Test
    public void withoutAPhotoFolderNothingIsSavedAndTheNextTapShootsAgain() throws Exception {
        MirrorActivity activity = launchMirror();
        // The folder's name is a link into a plain file: it can neither be found nor made.
        File dcim = photos.getParentFile();
        dcim.mkdirs();
        assertTrue(new File(dcim, "blocker").createNewFile());
        Files.createSymbolicLink(photos.toPath(), Paths.get("blocker", "x"));

        activity.findViewById(R.id.imageView1).performClick();
        idle(8000);
        activity.findViewById(R.id.imageView1).performClick();
        idle(8000);

        // Two shots show that the failed first save did not block the second tap.
        assertEquals(2, JpegCamera.pictures);
        assertFalse(photos.exists());
        assertTrue(shadow(MirrorActivity.sCameraPreview.mCamera).isPreviewing());
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsLoggedAndThePreviewGoesOn() throws Exception {
        MirrorActivity activity = launchMirror();
        // Each name that a shot in the next minute can take is a folder already.
        long now = System.currentTimeMillis();
        for (int second = 0; second < 60; second++) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + second * 1000L));
            assertTrue(new File(photos, "IMG_" + stamp + ".jpg").mkdirs());
        }

        activity.findViewById(R.id.imageView1).performClick();
        idle(8000);

        assertTrue(shadow(MirrorActivity.sCameraPreview.mCamera).isPreviewing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // The failure must be logged under MirrorActivity with its exception attached.
        assertTrue(ShadowLog.getLogsForTag("MirrorActivity").stream().anyMatch(log -> log.throwable != null));
    }

    @Test
    public void pauseDuringTheWaitPutsTheFlashOutAndTheNextTapShoots() throws Exception {
        // Automatic brightness is set before launch to check that the flash leaves the system
        // setting as it found it.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ActivityController<? extends Activity> controller = launch(true);
        Activity activity = controller.get();

        activity.findViewById(R.id.imageView1).performClick();
        // The pause comes before the eight seconds pass. The pending shot must not fire, as shown
        // by the count reaching 1 only after the second tap.
        controller.pause();
        idle(8000);
        controller.resume();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.screenflash).getVisibility());
        assertEquals(-1, brightness(activity), 0);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        activity.findViewById(R.id.imageView1).performClick();
        idle(8000);
        assertEquals(1, JpegCamera.pictures);
    }

    @Test
    public void flashToggleSwitchesIconAndOverlay() throws Exception {
        MirrorActivity activity = launchMirror();
        View toggle = activity.findViewById(R.id.imageView3);

        toggle.performClick();
        // One tap switches the icon to the plain flash drawable. Flash is then off, so the shutter
        // shows no overlay and leaves brightness alone.
        assertEquals(R.drawable.flash, shadowOf(((ImageView) toggle).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.imageView1).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.screenflash).getVisibility());
        assertEquals(-1, brightness(activity), 0);

        toggle.performClick();
        // A second tap turns the flash back on and restores the flash_on icon.
        assertEquals(R.drawable.flash_on, shadowOf(((ImageView) toggle).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryButtonStartsAnImageViewer() throws Exception {
        MirrorActivity activity = launchMirror();

        activity.findViewById(R.id.imageView2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("image/*", started.getType());

        // With no viewer installed the failure is logged and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imageView2).performClick();
        assertFalse(ShadowLog.getLogsForTag("Zoomin").isEmpty());
    }

    @Test
    public void withoutFrontCameraAWarningClosesTheScreen() throws Exception {
        Activity activity = launch(false).get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.error), shadowOf(dialog).getTitle());
        assertEquals(context.getString(R.string.no_cam), shadowOf(dialog).getMessage());
        // The neutral button closes the screen. idle(0) runs the tasks posted by the click so that
        // finish takes effect.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseReleasesTheCameraAndResumeRestartsThePreview() throws Exception {
        ActivityController<? extends Activity> controller = launch(true);
        // The preview is started first, so the pause has a running camera to release.
        surfaceChanged();
        Camera first = MirrorActivity.sCameraPreview.mCamera;

        controller.pause();
        assertTrue(shadow(first).isReleased());

        controller.resume();
        Camera second = MirrorActivity.sCameraPreview.mCamera;
        // Resume must open a new camera rather than reuse the released one, and must start its
        // preview again.
        assertNotSame(first, second);
        assertTrue(shadow(second).isPreviewing());
    }

    @Test
    public void mirrorScreenAsksForItsBanner() throws Exception {
        launchMirror();

        // Only the banner is checked here; the interstitial ordering is covered in
        // AdsAndScreensTest.
        assertTrue(AdsAndScreensTest.adRequests().contains("banner load"));
    }
}
