/*
 * Shows a payment screen whose center image either controls the camera torch on touch or, when the
 * feature is off, plays a ripple animation, a toast and a wav file. newInstance stores the on/off
 * flag in the arguments, and onCreateView reads it to choose the mode. turnOnFlash and
 * turnOffFlash share a static Camera opened on demand, and each posts a delayed message to
 * PhotonPaymentHandler. On any exception the camera is released and cleared so the next call
 * reopens it.
 */
package cn.d188.valnetix.fragment;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AudioPlayer;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.RippleLayout;

import java.io.File;

@SuppressLint("HandlerLeak")
public class PhotonPaymentFragment extends BaseFragment {

    private ImageView centerImageView;
    RippleLayout rippleLayout;

    /**
     * The class's simple name serves as the arguments key for the on/off flag.
     */
    public static final String ARG_KEY = PhotonPaymentFragment.class.getSimpleName();
    private Camera.Parameters cameraParams = null;
    long pressDownTime;
    /**
     * Set by turnOnFlash; turnOffFlash posts its follow-up message only while this is true.
     */
    boolean flashRequested = true;

    /**
     * Static, so one Camera is shared by every instance. It is opened lazily and set back to null
     * after a failure.
     */
    static Camera camera = null;

    /**
     * Receives the delayed messages that turnOnFlash and turnOffFlash post.
     */
    Handler handler = new PhotonPaymentHandler(this);


    public static PhotonPaymentFragment newInstance(boolean isOpen) {
        PhotonPaymentFragment f = new PhotonPaymentFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(ARG_KEY, isOpen);
        f.setArguments(arg);
        return f;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_photon_payment, container, false);
        // Reads false when the key is absent.
        boolean isOpen = getArguments().getBoolean(ARG_KEY, false);
        bindViews(view);

        if (isOpen) {
            setupTouchListener();
            centerImageView.setImageResource(R.drawable.btn_photon_pay);
        } else {
            centerImageView.setImageResource(R.drawable.btn_acoustict_payment);
            rippleLayout.startRippleAnimation();
            ToastHelper.showMiddleToast(getActivity(), getString(R.string.function_not_open_please_wait));
            // The wav file is read from the app's private files directory.
            AudioPlayer.playWavAudio(getActivity().getFilesDir() + File.separator + "sendingdata.wav");
        }
        return view;
    }

    private void bindViews(View view) {
        centerImageView = (ImageView) view.findViewById(R.id.centerImage);
        rippleLayout = (RippleLayout) view.findViewById(R.id.ripple_layout);
    }

    private void setupTouchListener() {
        centerImageView.setOnTouchListener(new PhotonPaymentTouchListener(this));
    }

    final void turnOnFlash() {
        try {
            flashRequested = true;

            if (camera == null) {
                // Camera.open throws when the camera cannot be obtained; the catch below handles
                // that case.
                camera = Camera.open();
            }
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
            Message message = Message.obtain();
            message.what = 2;
            // Posted 100 ms later with what = 2.
            handler.sendMessageDelayed(message, 100);
        } catch (Exception ex) {
            // Releasing and clearing the field lets a later call open the camera afresh.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            ToastHelper.showMiddleToast(getActivity(), getString(R.string.open_flash_error));
        }
    }

    final void turnOffFlash() {
        try {
            if (camera == null) {
                // Turning off also opens the camera if none is held, so it works without a prior
                // turnOnFlash.
                camera = Camera.open();
            }
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            if (flashRequested) {
                Message message = Message.obtain();
                message.what = 1;
                // Posted 100 ms later with what = 1.
                handler.sendMessageDelayed(message, 100);
            }
        } catch (Exception ex) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override public void onPause() {
        AudioPlayer.stopPlay(getActivity());

        // rippleLayout is null when onCreateView has not run.
        if (rippleLayout != null) {
            rippleLayout.stopRippleAnimation();
        }
        super.onPause();
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
    }

}
