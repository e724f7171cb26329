/*
 * Drives the flash and ripple of a PhotonPaymentFragment from messages. Messages 1 and 2 switch
 * the flash on and off only while flashRequested is set. Message 4, which the touch listener posts
 * after a press, starts the ripple and turns on the flash.
 */
package cn.d188.valnetix.fragment;

import android.os.Handler;
import android.os.Message;

class PhotonPaymentHandler extends Handler {
    final PhotonPaymentFragment fragment;

    PhotonPaymentHandler(PhotonPaymentFragment photonPaymentFragment) {
        this.fragment = photonPaymentFragment;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                if (this.fragment.flashRequested) {
                    this.fragment.turnOnFlash();
                    return;
                }
                break;
            case 2:
                if (this.fragment.flashRequested) {
                    this.fragment.turnOffFlash();
                    return;
                }
                break;
            case 4:
                // Message 4 does not check flashRequested, so a held press lights the flash even
                // when the flag is false.
                this.fragment.rippleLayout.startRippleAnimation();
                this.fragment.turnOnFlash();
                return;
        }
    }
}
