/*
 * Handler that redraws PaymentCodeFragment's payment-code screen. Message 1, sent by
 * PaymentCodeTimerTask, builds a new random 18-digit bar code and a QR code from the stored mobile
 * number. It then switches the update tip to its done state and schedules message 2 for 2000 ms
 * later, and message 2 puts the tip back into its waiting state. If building either image fails,
 * the failure is printed and the rest of the update still runs.
 */
package cn.d188.valnetix.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.WriterException;

import java.security.SecureRandom;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.EncodeUtils;

class PaymentCodeHandler extends Handler {
    final PaymentCodeFragment fragment;
    /**
     * Kept across messages, so each regeneration draws new digits from the same SecureRandom.
     */
    private final SecureRandom random = new SecureRandom();

    PaymentCodeHandler(PaymentCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // i falls in 100000000..149999999 and j in 200000000..249999999, so each has
                // exactly nine digits and code always has 18, the length the substrings below rely
                // on.
                int i = random.nextInt(50000000) + 100000000;
                int j = random.nextInt(50000000) + 200000000;
                String code = i + "" + j;
                try {
                    fragment.barcodeImage.setImageBitmap(fragment.CreateBarCode(code));
                    System.out.println(code.length());
                    // Groups the digits 4-4-4-6 with two spaces between groups; for example,
                    // 123456789 and 212345678 give "1234  5678  9212  345678".
                    String text = code.toString().substring(0, 4) + "  " + code.toString().substring(4, 8) + "  " + code.toString().substring(8, 12) + "  "
                            + code.toString().substring(12, 18);
                    fragment.barcodeText.setText(text);
                } catch (WriterException e1) {
                    e1.printStackTrace();
                }

                // With no stored mobile number, the QR payload is built from an empty string.
                String mobile = "";
                if (!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile()))
                    mobile = UserInfoStore.getInstance().getMobile();
                try {
                    String str = AppUtils.Md5Utils.md5s("Transfer:") + EncodeUtils.encode(mobile);
                    fragment.qrcodeImage.setImageBitmap(fragment.CretaeQRCodeBitmap(str, fragment.iconBitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment.updateTipIcon = fragment.context.getResources().getDrawable(R.drawable.icon_paycode_refresh_done);
                fragment.updateTipIcon.setBounds(0, 0, fragment.updateTipIcon.getMinimumWidth(), fragment.updateTipIcon.getMinimumHeight());
                fragment.qrUpdateTipView.setCompoundDrawables(fragment.updateTipIcon, null, null, null);
                fragment.qrUpdateTipView.setCompoundDrawablePadding(5);
                fragment.qrUpdateTipView.setText(fragment.context.getResources().getString(R.string.paycode_have_update));
                fragment.qrUpdateTipView.setTextColor(fragment.context.getResources().getColor(R.color.qr_update_tips_done));
                // Message 2 changes the tip back after two seconds, and the delay starts only
                // after both images have been set.
                fragment.handler.sendEmptyMessageDelayed(2, 2000);
                break;

            case 2:
                fragment.updateTipIcon = fragment.context.getResources().getDrawable(R.drawable.icon_paycode_refresh_wait);
                fragment.updateTipIcon.setBounds(0, 0, fragment.updateTipIcon.getMinimumWidth(), fragment.updateTipIcon.getMinimumHeight());
                fragment.qrUpdateTipView.setCompoundDrawables(fragment.updateTipIcon, null, null, null);
                fragment.qrUpdateTipView.setCompoundDrawablePadding(5);
                fragment.qrUpdateTipView.setText(fragment.context.getResources().getString(R.string.paycode_auto_update));
                fragment.qrUpdateTipView.setTextColor(fragment.context.getResources().getColor(R.color.qr_update_tips_wait));
                break;

            default:
                break;
        }

    }
}
