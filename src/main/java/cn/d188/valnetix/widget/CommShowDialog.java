/*
 * Builds and shows a two-button confirm dialog from the comm_show_dialog layout. showDialog hands
 * construction, the title, the content, the listeners and showing to buildAndShow. It then labels
 * the buttons on the dialog that is already showing and returns it. The dialog and its views live
 * in static fields shared by every call, so each call replaces them and they always refer to the
 * most recently built dialog.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.util.ScreenUtils;

public class CommShowDialog {

    static Dialog dialog;
    static LinearLayout frame;
    static TextView titleText;
    static TextView contentText;
    static Button sureButton;
    static Button cancelButton;

    /**
     * 在此弹出Dialog
     *
     * @param context        上下文文
     * @param title          title
     * @param content        content
     * @param sureOnTitle    sureText
     * @param cancelOnTitle  cancelText
     * @param sureOnClick    sure监听
     * @param cancelOnClick  cancel监听
     * @param cancelable     是否返回键取消
     */
    public static Dialog showDialog(Context context, String title, String content, String sureOnTitle, String cancelOnTitle, OnClickListener sureOnClick, OnClickListener cancelOnClick, Boolean cancelable) {

        buildAndShow(context, cancelable, title, content, sureOnClick, cancelOnClick);

        sureButton.setText(sureOnTitle);
        cancelButton.setText(cancelOnTitle);

        return dialog;

    }

    private static void buildAndShow(Context context, Boolean cancelable, String title, String content, OnClickListener sureOnClick, OnClickListener cancelOnClick) {
        // Only the static reference is dropped here; a dialog shown earlier is not dismissed.
        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(context);
        int screenWidth = ScreenUtils.getWidth(context);
        Window window = dialog.getWindow();
        // Window requires the title feature to be requested before setContentView. The transparent
        // background removes the default window background so that only the layout is visible.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.comm_show_dialog);
        frame = (LinearLayout) dialog.findViewById(R.id.lyShow_Frame);
        sureButton = (Button) dialog.findViewById(R.id.btShow_sure);
        cancelButton = (Button) dialog.findViewById(R.id.btShow_cancle);
        titleText = (TextView) dialog.findViewById(R.id.tvShow_title);
        contentText = (TextView) dialog.findViewById(R.id.tvShow_content);
        ViewGroup.LayoutParams frameLayoutParams = frame.getLayoutParams();
        // The frame is made 30 narrower than the width returned by ScreenUtils.
        frameLayoutParams.width = screenWidth - 30;

        // cancelable is unboxed here, so passing null throws a NullPointerException.
        dialog.setCancelable(cancelable);
        titleText.setText(title);
        contentText.setText(content);

        sureButton.setOnClickListener(sureOnClick);
        cancelButton.setOnClickListener(cancelOnClick);
        dialog.show();

    }
}
