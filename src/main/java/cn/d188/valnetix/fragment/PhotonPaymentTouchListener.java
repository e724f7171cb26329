/*
 * Turns a press on the payment view into a timed flash session. ACTION_DOWN records the time and
 * schedules message 4 on the fragment's handler 100 ms later. On release or cancel, a press
 * shorter than 100 ms removes that message and shows a toast. A longer press clears
 * flashRequested, turns off the flash, releases the static camera and stops the ripple.
 */
package cn.d188.valnetix.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.valnetix.R;

class PhotonPaymentTouchListener implements View.OnTouchListener {
    final PhotonPaymentFragment fragment;

    PhotonPaymentTouchListener(PhotonPaymentFragment photonPaymentFragment) {
        this.fragment = photonPaymentFragment;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.pressDownTime = System.currentTimeMillis();
                Message msg = Message.obtain();
                msg.what = 4;
                fragment.handler.sendMessageDelayed(msg, 100);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Example: a press that lifts at 60 ms removes message 4 before it runs, so
                // neither the ripple nor the flash has started.
                if (System.currentTimeMillis() - fragment.pressDownTime < 100) {
                    fragment.handler.removeMessages(4);
                    Toast.makeText(fragment.getActivity(),  fragment.getString(R.string.press_time_short),
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
                fragment.flashRequested = false;
                fragment.turnOffFlash();
                try {
                    if (PhotonPaymentFragment.camera != null) {
                        PhotonPaymentFragment.camera.stopPreview();
                        PhotonPaymentFragment.camera.release();
                        // The camera is static on PhotonPaymentFragment, so it is nulled after
                        // release and the null checks here and in the catch block skip it later.
                        PhotonPaymentFragment.camera = null;
                    }
                } catch (Exception e) {
                    // If stopPreview throws, the camera is still released and cleared.
                    if (PhotonPaymentFragment.camera != null) {
                        PhotonPaymentFragment.camera.release();
                        PhotonPaymentFragment.camera = null;
                    }
                }
                fragment.rippleLayout.stopRippleAnimation();
                return true;
        }
        // Every event is reported as consumed, including moves.
        return true;
    }
}
