/*
 * Shows a view supplied by the caller as a frameless dialog pinned to the bottom edge at full
 * screen width. Callers use a floatUp overload. It first removes any fragment already under the
 * same tag, then builds the dialog through createDialog, stores the view, cancel listener and
 * keyboard flag on it, and shows it. The framework then calls onCreateView, which returns the
 * stored view and records the host activity. It then calls onStart, which uses that activity to
 * size and place the window. removeIfExist and CancelDialog remove a dialog by tag.
 */
package cn.d188.valnetix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.valnetix.R;

/**
 *
 *从底部弹出的view
 *
 */
public class FloatDialog extends DialogFragment                  {
    // content view shown by the dialog
    private View contentView;

    // Cancel listener
    private DialogInterface.OnCancelListener cancelListener;

    private Context activity;

    /**
     * When true, onStart makes the window focusable for input and asks for the soft keyboard to be
     * shown.
     */
    private boolean adjustResizeForInput=false;

    public FloatDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        // contentView is set only by floatUp, so an instance created any other way, such as
        // through the public constructor, throws here.
        if (contentView == null) {
            throw new NullPointerException("container view can not be null.");
        }

        return contentView;
    }


    @Override
    public void onStart() {
        // activity was recorded in onCreateView, which the framework runs before onStart, and the
        // window width becomes the display's full pixel width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.float_aniamtion;

        window.getAttributes().width = width;
        window.setGravity(Gravity.BOTTOM);
        if(adjustResizeForInput){
            // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take
            // focus and input-method input, so an edit field in contentView can bring up the
            // keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }

        // All window settings are made before super.onStart(), which shows the dialog.
        super.onStart();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The caller's listener runs before the framework's own cancel handling.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    private static FloatDialog createDialog() {
        FloatDialog dialog = new FloatDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return dialog;
    }

    /** Show customdialog */
    public static FloatDialog floatUp(FragmentManager fm,View contentView,String tag) {
        return floatUp(fm, contentView, null,tag,false);
    }
    /** Show customdialog */
    public static FloatDialog floatUp(FragmentManager fm,View contentView,String tag,boolean adjustResizeForInput) {
        return floatUp(fm, contentView, null,tag,adjustResizeForInput);
    }
    /** Show customdialog */
    public static FloatDialog floatUp(FragmentManager fm,View contentView,
                                         DialogInterface.OnCancelListener onCancelListener,String tag,boolean adjustResizeForInput) {
        // Any fragment already under this tag is removed first, so the new dialog replaces it
        // rather than stacking on it.
        removeIfExist(fm, tag);
        FloatDialog dialog = createDialog();
        dialog.setCancelable(true);
        dialog.contentView = contentView;
        dialog.cancelListener = onCancelListener;
        dialog.adjustResizeForInput=adjustResizeForInput;
        // show can throw IllegalStateException once the host has saved its state; that exception
        // is dropped and the dialog is returned without being shown.
        try {
            dialog.show(fm, tag);
        } catch (IllegalStateException e) {
        }
        return dialog;
    }

    public static void CancelDialog(FragmentManager fm,String key) {
        removeIfExist(fm, key);
    }

    public static void removeIfExist(FragmentManager fm, String key) {
        // Pending transactions run first so that a dialog whose show is still queued can be found
        // by tag. A fragment of another type under the same tag fails the cast.
        // commitAllowingStateLoss lets the removal go through after the host has saved its state.
        fm.executePendingTransactions();
        FloatDialog dialog = (FloatDialog) fm.findFragmentByTag(key);
        if (dialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            if (ft != null) {
                ft.remove(dialog).commitAllowingStateLoss();
            }
        }
    }


}
