/*
 * Shows the camera preview on a surface and sizes itself to the chosen preview size. The
 * constructor registers the view as its own holder callback. When the surface changes, it attaches
 * the camera and restarts preview. It then computes a centered layout height from MirrorActivity's
 * static preview size, rotation and screen width, and writes that size and a matching bitmap back
 * into MirrorActivity's statics. MirrorActivity must fill those statics before the first surface
 * change, and the static surfaceCreated flag tells it on resume whether a sized surface already
 * exists.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {


    /**
     * Null after MirrorActivity pauses, so surface events during the pause leave the released
     * camera alone.
     */
    Camera mCamera;
    SurfaceHolder mSurfaceHolder;
    public static boolean surfaceCreated;


    public CameraPreview(Context context, Camera camera) {
        super(context);
        mSurfaceHolder = this.getHolder();
        mCamera = camera;
        mSurfaceHolder.addCallback(this);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceCreated = false;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mSurfaceHolder.getSurface() == null) {
            return;
        }

        // Set here rather than in surfaceCreated, so it is true only once the surface has a size;
        // surfaceDestroyed clears it.
        surfaceCreated = true;
        if (mCamera != null) {
            try {
                // Preview is stopped before the display is switched, and any error from stopping
                // is ignored.
                mCamera.stopPreview();
            } catch (Exception e) {
            }

            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mCamera != null) {

            try {
                mCamera.stopPreview();
            } catch (Exception e) {
            }

            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();

            } catch (Exception e) {
                Log.d("MirrorActivity", "Error starting camera preview: " + e.getMessage());
            }

            // Scale the preview height to the screen width, keeping the camera aspect ratio
            if (MirrorActivity.resultRotation == 90 || MirrorActivity.resultRotation == 270) {
                // Sideways rotation swaps the preview's sides. A 1920x1080 preview at 90 degrees
                // on a 1080-pixel-wide screen gets height 1920 * 1080 / 1080 = 1920; at 0 degrees
                // it gets 1080 * 1080 / 1920 = 607.
                layoutParams.height = (int) (MirrorActivity.sSize.width * (((float) MirrorActivity.canvasSzer) / ((float) MirrorActivity.sSize.height)));
            } else
                layoutParams.height = (int) (MirrorActivity.sSize.height * (((float) MirrorActivity.canvasSzer) / ((float) MirrorActivity.sSize.width)));
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;


            if (MirrorActivity.resultRotation != 90 && MirrorActivity.resultRotation != 270) {

                MirrorActivity.prevSzer = MirrorActivity.canvasSzer;
                MirrorActivity.prevWys = layoutParams.height;
            } else {

                MirrorActivity.prevSzer = MirrorActivity.canvasSzer;
                MirrorActivity.prevWys = layoutParams.height;
            }


            layoutParams.gravity = Gravity.CENTER;

            MirrorActivity.sCameraPreview.setLayoutParams(layoutParams);
            // The RGB_565 bitmap matches the preview's width and computed height.
            MirrorActivity.sPrevImage = Bitmap.createBitmap(MirrorActivity.canvasSzer, layoutParams.height, Bitmap.Config.RGB_565);


        }

        Log.i("MirrorActivity", "Surface Changed " + width + " x " + height);
    }


}
