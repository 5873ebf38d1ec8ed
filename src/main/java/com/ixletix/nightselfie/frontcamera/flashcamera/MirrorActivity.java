/*
 * Runs a front-camera selfie screen that can light the display to full brightness as a flash.
 * onCreate measures the screen, opens and configures the front camera, stacks a CameraPreview
 * under the inflated controls, and wires the shutter, gallery and flash buttons. takePhoto raises
 * brightness and fires the camera after a delay. The picture callback then restores brightness,
 * turns the JPEG, writes it under DCIM and restarts preview. The camera is released in onPause and
 * reopened in onResume, and moznaRobicFote blocks a new shot until the previous one ends. Several
 * public statics are shared with CameraPreview.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MirrorActivity extends Activity {

    /**
     * Null when no front camera opened or after release; prepareCamera opens a camera only while
     * this is null.
     */
    private Camera mCamera;
    public static CameraPreview sCameraPreview;
    /**
     * Id of the opened camera, which setCameraOrientation reads for the mounting angle.
     */
    private int selectedCameraId;
    Camera.Parameters mParameters;
    /**
     * Preview size chosen by setCameraSize, which CameraPreview reads to size the view.
     */
    public static Camera.Size sSize;


    /**
     * Screen width and height in pixels, filled in onCreate before the camera is prepared.
     */
    public static int canvasSzer, canvasWys;
    private Resources mResources;
    private Activity activity;

    private FrameLayout mFrameLayout, mFrameFlashLayout;

    private AlertDialog mAlertDialog = null;

    private AudioManager mAudioManager;
    private int volume;

    boolean flash_wl = true;
    private Rect rect;
    /**
     * Brightness mode read at start, or -1 when it couldn't be read; it is used to put the mode
     * back after a flash.
     */
    private int autoBrightnessMode;
    MyAdmob mMyAdmob;
    private Camera.PictureCallback mPictureCallback;
    private Camera.ShutterCallback mShutterCallback;
    private Matrix mMatrix;

    /**
     * True when a new photo may start. takePhoto clears it, and it is set again once the picture
     * is saved or dropped, or takePicture throws.
     */
    protected boolean moznaRobicFote = true;
    /**
     * Preview rotation in degrees (0, 90, 180 or 270), set in setCameraOrientation and read by
     * CameraPreview.
     */
    public static int resultRotation;

    //Keep track of Zooming
    private int maxZoom;
    public static boolean zoomSupp;
    public static boolean trybPreview;
    /**
     * Width and height that CameraPreview gave the preview view.
     */
    public static int prevSzer, prevWys;

    public static Bitmap sPrevImage;
    /**
     * Decode options for captured JPEGs, filled at the start of onCreate.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mResources = getResources();

        activity = this;

        //For speedy loading and setting to bitmap
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        // RGB_565 stores 2 bytes per pixel instead of 4. inScaled false decodes at the JPEG's own
        // pixel size with no density scaling, and inMutable on API 16 and up returns an editable
        // bitmap.
        options.inScaled = false;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN))
            options.inMutable = true;

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

        //Make the app full screen by getting rid of top area with app name, full screen + wake mode on
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics metrics = new DisplayMetrics();
        // Both branches give display width and height in pixels; on a 1080x1920 portrait screen
        // canvasSzer is 1080 and canvasWys is 1920.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            canvasSzer = size.x;
            canvasWys = size.y;
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            canvasSzer = metrics.widthPixels;
            canvasWys = metrics.heightPixels;

        }

        // Runs before the preview view is built, so CameraPreview receives the opened camera and
        // its first surface change finds sSize and resultRotation already set.
        prepareCamera();

        mFrameLayout = new FrameLayout(this);

        sCameraPreview = new CameraPreview(this, mCamera);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mirror, null);

        // Added first, so it sits under the inflated controls in the FrameLayout.
        mFrameLayout.addView(sCameraPreview);
        mFrameLayout.addView(view);

        // The ad view and the buttons of activity_mirror can be found only after this.
        setContentView(mFrameLayout);

        mAdView = (AdView) findViewById(R.id.adView);

        // forOnCreate has to run before the flash toggle can call displayInterstitial.
        mMyAdmob = new MyAdmob(getApplication());
        mMyAdmob.forOnCreate();
        mMyAdmob.BannerLoader(mAdView);

        rect = new Rect(0, 0, canvasSzer, canvasWys);


        // Check screen brightness mode
        autoBrightnessMode = -1;
        try {
            autoBrightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            // Nothing to do here
        }


        //Restores the screen after the flash and saves the picture to the phone memory
        mPictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                // The flash layout is visible only when takePhoto lit the screen, so brightness is
                // restored only after flash shots.
                if (mFrameFlashLayout.getVisibility() == View.VISIBLE) {
                    //Set the brightness back, it was changed to max while taking picture
                    try {
                        // The mode is written back only when it was read at start and now differs,
                        // as it does after takePhoto switched automatic to manual.
                        if (autoBrightnessMode != Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                                && autoBrightnessMode != -1) {
                            Settings.System.putInt(MirrorActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, autoBrightnessMode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    WindowManager.LayoutParams wLayout = MirrorActivity.this.activity.getWindow().getAttributes();
                    // Dropping the window's brightness override lets the system level apply again.
                    wLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    MirrorActivity.this.activity.getWindow().setAttributes(wLayout);
                    mFrameFlashLayout.setVisibility(View.INVISIBLE);
                }

                File file = getOutputMediaFile();
                // No folder could be made, so the shot is dropped, preview restarted and the next
                // photo allowed.
                if (file == null) {

                    camera.startPreview();
                    moznaRobicFote = true;
                    return;
                }
                try {
                    // On API 17 and up, mMatrix rotates the image by -90 degrees and mirrors it
                    // horizontally; elsewhere it is the identity, so the bitmap keeps its decoded
                    // layout.
                    Bitmap rawBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    Bitmap rotated = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), mMatrix, false);

                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 re-encodes at maximum JPEG quality, and the scan adds the file
                    // to the media store so gallery apps list it.
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                    // takePicture stops the preview, so it is restarted here, and after a failed
                    // save below.
                    camera.startPreview();
                } catch (IOException e) {
                    Log.e("MirrorActivity", "Picture not saved: " + file, e);
                    camera.startPreview();
                }

                moznaRobicFote = true;
            }
        };

        //Plays a sound effect when the shutter fires
        mShutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                // Plays the system key-click sound when the camera reports the shutter.
                mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        };

        //Takes a picture
        findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // This button opens the gallery
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On API 16 and up, a viewer is asked for any image type; below that, for the
                // external image collection. With no app to handle it, the click only logs.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_VIEW);
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Zoomin", "Can't find activity to handle intent; ignoring", ex);
                    }
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Zoomin", "Can't find activity to handle intent; ignoring", ex);
                    }
                }
            }
        });

        final ImageView image3 = (ImageView) findViewById(R.id.imageView3);

        image3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flash starts on; switching it off also tries to show an interstitial ad.
                flash_wl = !flash_wl;

                if (flash_wl) {
                    image3.setImageResource(R.drawable.flash_on);
                } else {
                    image3.setImageResource(R.drawable.flash);
                    mMyAdmob.displayInterstitial();
                }
            }

        });

        // Looked up after the listeners are set, which works because it is first used when a photo
        // is taken.
        mFrameFlashLayout = (FrameLayout) findViewById(R.id.screenflash);

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }


    //It takes a photo
    protected void takePhoto() {
        // A button or camera-key press while a shot is pending does nothing.
        if (mCamera != null && moznaRobicFote) {
            if (flash_wl) {
                try {
                    // Automatic brightness is switched to manual before the window override is
                    // raised to full; the picture callback switches it back.
                    if (autoBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                } catch (Exception e) {
                    // Nothing to be done
                }
                WindowManager.LayoutParams wLayout = getWindow().getAttributes();
                wLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                getWindow().setAttributes(wLayout);
                // The picture callback checks this visibility to know that a flash ran.
                mFrameFlashLayout.setVisibility(View.VISIBLE);
            }

            // The picture is taken 8000 ms later, while the screen stays lit. A failed takePicture
            // puts the flash out and sets moznaRobicFote again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        mCamera.takePicture(mShutterCallback, null, mPictureCallback);
                    } catch (RuntimeException re) {
                        Log.e("MirrorActivity", "takePicture failed", re);
                        try {
                            if (autoBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, autoBrightnessMode);
                        } catch (Exception e) {
                            // Nothing to be done
                        }
                        WindowManager.LayoutParams wLayout = getWindow().getAttributes();
                        wLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                        getWindow().setAttributes(wLayout);
                        mFrameFlashLayout.setVisibility(View.INVISIBLE);
                        moznaRobicFote = true;
                    }
                }
            }, 8000);

            // Cleared at once, so another press during the 8000 ms wait starts nothing.
            moznaRobicFote = false;
        }
    }


    /**
     * Returns DCIM/<app_name>/IMG_<yyyyMMdd_HHmmss>.jpg, or null when the folder is missing and
     * can't be made. The timestamp has one-second resolution, so two shots in the same second get
     * the same name.
     */
    private File getOutputMediaFile() {//saving image to the DCIM folder of the external storage
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                mResources.getString(R.string.app_name));

        if (!mediaStorageDir.exists())
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaFile)));

        return mediaFile;
    }


    //Prepare the camera for its usage
    private void prepareCamera() {

        // Skipped while a camera is held. So onResume right after onCreate keeps the camera opened
        // there, and after onPause released it, this reopens one.
        if (mCamera == null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            //Finds the front facing camera and opens it
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);

                // The loop keeps going after a successful open, so if there are several front
                // cameras the last one that opens wins, and the one it replaces is released.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Log.e("MirrorActivity", "Camera open try: id " + i + "  / no. cams " + Camera.getNumberOfCameras());

                    try {
                        Camera previous = mCamera;
                        // Camera.open throws RuntimeException when the camera is busy or
                        // unavailable; that id is logged and the loop goes on.
                        mCamera = Camera.open(i);
                        selectedCameraId = i;
                        if (previous != null)
                            previous.release();
                    } catch (RuntimeException e) {
                        Log.e("MirrorActivity", "Camera open failed: " + cameraInfo.toString() + "  / " + e.getLocalizedMessage());
                    }
                }

            }


            //If the device doesn't support front camera, application will be unnecessary for a device
            if (mCamera == null) {
                // The warning's OK button ends the activity, and none of the settings below are
                // applied.
                displayWarning();
                return;
            }

            mParameters = mCamera.getParameters();

            // zoomSupp and trybPreview both end up holding whether zoom is supported; maxZoom is
            // read only when it is.
            zoomSupp = mParameters.isZoomSupported();
            if (zoomSupp) {
                maxZoom = mParameters.getMaxZoom();
            }

            Log.e("MirrorActivity", "Zoom supp " + zoomSupp);

            //Means we have zooming function
            if (zoomSupp) {

                trybPreview = true;
            } else {
                trybPreview = false;
            }


            //Set white balance
            final String myWhiteBalance = mParameters.getWhiteBalance();
            // getWhiteBalance gives null when the camera has no white balance setting, so auto is
            // set only when one exists.
            if (myWhiteBalance != null)
                mParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

            //Set autofocus
            List<String> FocusModes = mCamera.getParameters().getSupportedFocusModes();
            // Continuous-video focus is used only when the camera lists it as supported.
            boolean autofokus = FocusModes != null && FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (autofokus == true)
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // The preview size must be in mParameters before setParameters applies them;
            // orientation is set afterwards on the configured camera.
            setCameraSize();
            mCamera.setParameters(mParameters);
            setCameraOrientation();
        }
    }


    private void setCameraSize() {
        List<Camera.Size> listPreview = mParameters.getSupportedPreviewSizes();
        if (listPreview == null) {
            displayWarning();
        } else {
            Log.d("MirrorActivity", "Looking for face on the screen." + canvasSzer + " x " + canvasWys);
            sSize = getOptimalPreviewSize(listPreview, canvasSzer, canvasWys);
        }
        // When no size matches the screen's shape within tolerance, the first size the camera
        // lists is used.
        if (sSize == null)
            sSize = listPreview.get(0);

        mParameters.setPreviewSize(sSize.width, sSize.height);
        for (Camera.Size size : listPreview) {
            Log.d("MirrorActivity", "sizes " + size.width + " x " + size.height);
        }

        Log.d("MirrorActivity", "sel size " + sSize.width + " x " + sSize.height);
    }

    // Picks the largest size whose aspect ratio is close to the screen's
    private Camera.Size getOptimalPreviewSize(final List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // Screen width over height, compared below with each size's height over width. For a
        // 1080x1920 portrait screen it is 0.5625, which a 1920x1080 size matches exactly.
        final double targetRatio = (double) w / h;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // With the target at Integer.MAX_VALUE, the distance shrinks as height grows. So among
        // sizes within tolerance the tallest wins, and on equal heights the first one stays
        // because the test is strict.
        int targetHeight = Integer.MAX_VALUE;


        for (Camera.Size size : sizes) {
            double ratio = (double) size.height / size.width;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        if (optimalSize == null) {
            return null;

        }
        return optimalSize;

    }

    //Set camera's orientation
    private void setCameraOrientation() {

        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(selectedCameraId, info);
        // set rotation
        int currentRotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Turns the display's rotation constant into degrees; any other value leaves 0.
        switch (currentRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        resultRotation = 0;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 on a display at 0 gives (270 + 0) % 360 =
            // 270, then (360 - 270) % 360 = 90.
            resultRotation = (info.orientation + degrees) % 360;
            resultRotation = (360 - resultRotation) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 before the modulo keeps the result non-negative: orientation 90 on a
            // display at 180 gives (90 - 180 + 360) % 360 = 270.
            resultRotation = (info.orientation - degrees + 360) % 360;
        }

        Log.d("Zoomer", "orient: " + resultRotation);
        // This turns only the preview; saved pictures are turned by mMatrix instead.
        mCamera.setDisplayOrientation(resultRotation);
        mMatrix = new Matrix();
        // Strictly above API 16, the saved image is rotated -90 degrees and then flipped left to
        // right; on older versions mMatrix stays the identity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mMatrix.postRotate(-90);
            mMatrix.postScale(-1, 1);

        }



    }


    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // Errors from stopping are ignored, so the camera is still released.
                mCamera.stopPreview();
            } catch (Exception e) {
            }

            mCamera.setPreviewCallback(null);

            // Removing the callback stops CameraPreview getting surface events until onResume adds
            // it back.
            sCameraPreview.getHolder().removeCallback(sCameraPreview);
            mCamera.release();
            // Nulled so that prepareCamera opens a fresh camera on resume and takePhoto does
            // nothing meanwhile.
            mCamera = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing when onPause already released the camera.
        releaseCamera();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }


    /**
     * Called when app paused
     */
    @Override
    protected void onPause() {
        super.onPause();

        releaseCamera();
        // mCamera is null here, so surface events during the pause don't reach the released
        // camera.
        sCameraPreview.mCamera = mCamera;
    }

    /**
     * Called when the activity is resumed or activity opened
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera if onPause released it.
        prepareCamera();

        sCameraPreview.mCamera = mCamera;
        sCameraPreview.getHolder().addCallback(sCameraPreview);

        // When CameraPreview reports a sized surface, the camera is attached and started here;
        // otherwise surfaceChanged does it once the surface is ready.
        if (CameraPreview.surfaceCreated && mCamera != null) {
            try {
                mCamera.setPreviewDisplay(sCameraPreview.mSurfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            mCamera.startPreview();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void displayWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(mResources.getString(R.string.error));
        // Not cancelable, so only OK closes it, which releases any camera and finishes the
        // activity.
        builder.setCancelable(false);
        builder.setMessage(mResources.getString(R.string.no_cam));
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (mCamera != null)
                    releaseCamera();

                Log.i("MirrorActivity", " ");
                activity.finish();
            }
        });

        // Only the first call creates and shows a dialog; later calls build one and drop it.
        if (mAlertDialog == null) {
            Log.i("MirrorActivity", "Creates and shows Alert Dialog");
            mAlertDialog = builder.create();
            mAlertDialog.show();

            // Centers the message text, found by the platform's "message" view id; if no view is
            // found, the text keeps its default alignment.
            int textViewId = getResources().getIdentifier("message", "id", "android");
            TextView tv = (TextView) mAlertDialog.findViewById(textViewId);
            if (tv != null)
                tv.setGravity(Gravity.CENTER);
        }
    }

    /*Handles the phone's hardware camera button*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware camera key takes a photo and is consumed; any other key goes to the
            // default handling.
            case KeyEvent.KEYCODE_CAMERA:
                takePhoto();
                return(true);
        }
        return(super.onKeyDown(keyCode, event));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    AdView mAdView;

}
