/*
 * Shows a month-and-year picker dialog. Its title and button labels come from the arguments
 * bundle, and it starts at the current month and year in the GMT+8 zone. The four step views
 * change the month, wrapping between 1 and 12, and the year, kept between the starting year and
 * 2100. Every click reports the shown month and a two-digit year to the hosting activity, which
 * must implement DialogCallback. Touch events on the step views post a delayed long-press task
 * and, once it has run, delayed messages to the handler field. A click on the positive or negative
 * button sends the values, forwards the click and dismisses the dialog.
 */
package cn.d188.valnetix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;

import java.util.Timer;

/**
 * The fragment is both click and touch listener for its own views; onTouch returns false, so the
 * same gesture still reaches onClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class SDialogFragment extends DialogFragment implements
        android.view.View.OnClickListener, View.OnTouchListener {
    private TextView titleView;
    TextView yearDataView;
    TextView monthDataView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Set from the host activity in onAttach; onClick calls it without a null check.
     */
    private DialogCallback callback;
    private TextView monthAddView, yearAddView, yearMinusView, monthMinusView;
    /**
     * Coordinates of the last ACTION_DOWN, used in ACTION_MOVE to measure how far the finger has
     * moved.
     */
    float touchDownX, touchDownY;
    /**
     * Checked for null in onTouch's move branches; the cancel on a move of more than 10 pixels
     * runs only when this is non-null.
     */
    Timer pressTimer;
    /**
     * month holds 1 to 12 (not zero-based), baseYear the year at view creation and the lowest year
     * the minus step allows, and year the selected year; onCreateView resets all three.
     */
    int month = 1, baseYear, year = 0;

    /**
     * The task posted on the latest ACTION_DOWN; each press replaces the reference, so
     * removeCallbacks cancels only the most recent post.
     */
    private LongPressTask longPressTask;
    /**
     * Set by LongPressTask 500 ms after a press and cleared on ACTION_UP; while it is true, each
     * ACTION_MOVE queues another delayed handler message.
     */
    boolean longPressed = false;

    /**
     * Stores the labels as arguments so they survive fragment recreation; onCreateView reads them
     * back.
     */
    public static SDialogFragment newInstance(CharSequence title,
                                              CharSequence message, CharSequence positiveString,
                                              CharSequence negativeString, CharSequence neutralString) {
        final SDialogFragment frag = new SDialogFragment();
        Bundle args = createBundle(title, message, positiveString,
                negativeString, neutralString);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Keys written here must match those read in onCreateView, where a null or empty title or
     * button label hides that view.
     */
    public static Bundle createBundle(CharSequence title,
                                      CharSequence message, CharSequence positiveString,
                                      CharSequence negativeString, CharSequence neutralString) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        args.putCharSequence("positiveString", positiveString);
        args.putCharSequence("negativeString", negativeString);
        args.putCharSequence("neutralString", neutralString);
        return args;
    }

    /**
     * Must be implemented by the activity that hosts the dialog, since onAttach casts to it.
     */
    public interface DialogCallback {
        /**
         * month arrives as two digits such as "03", and year as the digits after the first two,
         * e.g. "24" for 2024.
         */
        void backCallData(String month, String year);

        /**
         * Receives the dialog and the clicked button before the dialog dismisses itself.
         */
        void onClickListener(Fragment dialog, View v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement DialogCallback.
        callback = (DialogCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        this.setShowsDialog(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must have been set, as newInstance does; without them the getCharSequence
        // calls below throw NullPointerException.
        Bundle args = getArguments();

        View view = inflater.inflate(R.layout.dialog_view, container, false);

        // Title
        titleView = (TextView) view.findViewById(R.id.title);
        CharSequence title = args.getCharSequence("title");
        // TextUtils.isEmpty treats null and zero length alike, so a missing title hides the view
        // instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Reads the current clock in the GMT+8 zone, so near midnight the year or month may differ
        // from the device's local date.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间

        year = t.year;
        baseYear = t.year;
        // Time.month is zero-based, so March reads 2 and becomes 3 here.
        month = t.month + 1;

        monthAddView = (TextView) view.findViewById(R.id.tv_month_add);
        yearAddView = (TextView) view.findViewById(R.id.tv_year_add);

        monthDataView = (TextView) view.findViewById(R.id.tv_moth_data);
        yearDataView = (TextView) view.findViewById(R.id.tv_year_data);

        monthMinusView = (TextView) view.findViewById(R.id.tv_moth_minus);
        yearMinusView = (TextView) view.findViewById(R.id.tv_year_minus);
        // Positive button
        positiveButton = (Button) view.findViewById(R.id.positive);
        CharSequence positiveString = args.getCharSequence("positiveString");
        if (!TextUtils.isEmpty(positiveString)) {
            positiveButton.setText(positiveString);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        // Negative button
        negativeButton = (Button) view.findViewById(R.id.negative);
        CharSequence negativeString = args.getCharSequence("negativeString");
        if (!TextUtils.isEmpty(negativeString)) {
            negativeButton.setText(negativeString);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        // 设置默认月份
        if (month > 9) {
            monthDataView.setText(month + "");
        } else {
            monthDataView.setText("0" + month);
        }
        yearDataView.setText(year + "");

        // Listeners
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        monthAddView.setOnClickListener(this);
        yearAddView.setOnClickListener(this);
        monthMinusView.setOnClickListener(this);
        yearMinusView.setOnClickListener(this);

        // These touch listeners only drive the long-press timing; clicks still go through onClick
        // because onTouch returns false.
        monthAddView.setOnTouchListener(this);
        yearAddView.setOnTouchListener(this);
        monthMinusView.setOnTouchListener(this);
        yearMinusView.setOnTouchListener(this);
        negativeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: the four step views only adjust and redisplay a value, and
        // any other view finishes the dialog.
        switch (v.getId()) {
            case R.id.tv_month_add:
                // Wraps forward: from 12 the next value is 1, and the year is not carried.
                if (month < 12) {
                    month += 1;
                } else {
                    month = 1;
                }
                if (month > 9) {
                    monthDataView.setText(month + "");
                } else {
                    monthDataView.setText("0" + month);
                }
                break;
            case R.id.tv_year_add:
                // Caps the year at 2100; a click at the cap just redisplays it.
                if (year < 2100) {
                    year += 1;
                }
                yearDataView.setText(year + "");
                break;
            case R.id.tv_moth_minus:
                // Wraps backward: from 1 the previous value is 12.
                if (month > 1) {
                    month -= 1;
                } else {
                    month = 12;
                }
                if (month > 9) {
                    monthDataView.setText(month + "");
                } else {
                    monthDataView.setText("0" + month);
                }
                break;
            case R.id.tv_year_minus:
                // Stops at baseYear, the year at view creation, so earlier years cannot be picked.
                if (year > baseYear) {
                    year -= 1;
                }
                yearDataView.setText(year + "");
                break;
            default:

                String yearStr = "";
                String monthStr = "";
                if (month != -1) {
                    if (month > 9) {
                        monthStr = month + "";
                    } else {
                        monthStr = "0" + month;
                    }
                }
                // Drops the first two digits, so year 2024 gives "24".
                yearStr = String.valueOf(year).substring(2,
                        String.valueOf(year).length());
                // Reports the values, passes the clicked button on, then dismisses;
                // dismissAllowingStateLoss does not throw if the activity state has already been
                // saved.
                callback.backCallData(monthStr, yearStr);
                callback.onClickListener(this, v);
                dismissAllowingStateLoss();
                break;
        }
        // Runs after every branch, so the host receives the displayed month text and two-digit
        // year on each click, including the button clicks handled above.
        String monthText = monthDataView.getText().toString();
        String year_last = String.valueOf(year);
        year_last = year_last.substring(2, year_last.length());
        callback.backCallData(monthText, year_last);
    }

    /**
     * Runs when the handler processes the post made 500 ms after ACTION_DOWN; it only raises the
     * flag that ACTION_MOVE checks.
     */
    private class LongPressTask implements Runnable {
        @Override
        public void run() {
            longPressed = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each step view runs the same sequence with its own message code: 1 for month add, 2 for
        // year add, 4 for month minus and 3 for year minus. A view sends and removes messages with
        // the same code, so any change to a code must be made in both places.
        switch (v.getId()) {
            case R.id.tv_month_add:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("ACTION_DOWN");
                        // Records the press point as the origin for the move distance.
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        /*
                         * 创建长按任务，并延时启动
						 */
                        longPressTask = new LongPressTask();
                        // The long-press delay is 500 ms; if ACTION_UP comes first,
                        // removeCallbacks cancels this post and longPressed stays false.
                        handler.postDelayed(longPressTask, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clears the flag first so later moves queue nothing, then removes the
                        // pending task and any queued messages with this view's code.
                        longPressed = false;
	    			/*
	    			 * 取消之前的长按任务
					 */
                        handler.removeCallbacks(longPressTask);
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Euclidean distance from the press point: a move of 6 by 8 pixels gives
                        // 10, which does not exceed the threshold below.
                        double distance = Math.sqrt(((event.getX() - touchDownX)
                                * (event.getX() - touchDownX) + (event.getY() - touchDownY)
                                * (event.getY() - touchDownY)));
                        /*
                         * 当手指从按下到移动发生一定的偏移时
						 */
                        if (distance > 10 && pressTimer != null) {
                            // 取消当前的长按任务
                            handler.removeCallbacks(longPressTask);
                            handler.removeMessages(1);
                        }

                        // Each move event after the long press queues one more message with a 500
                        // ms delay, so a held finger that keeps moving produces a stream of
                        // messages.
                        if (longPressed) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 500);
                        }
                        break;
                }
                break;
            case R.id.tv_year_add:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("ACTION_DOWN");
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        /*
                         * 创建长按任务，并延时启动
						 */
                        longPressTask = new LongPressTask();
                        handler.postDelayed(longPressTask, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        longPressed = false;
	    			/*
	    			 * 取消之前的长按任务
					 */
                        handler.removeCallbacks(longPressTask);
                        handler.removeMessages(2);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double distance = Math.sqrt(((event.getX() - touchDownX)
                                * (event.getX() - touchDownX) + (event.getY() - touchDownY)
                                * (event.getY() - touchDownY)));
                        /*
                         * 当手指从按下到移动发生一定的偏移时
						 */
                        if (distance > 10 && pressTimer != null) {
                            // 取消当前的长按任务
                            handler.removeCallbacks(longPressTask);
                            handler.removeMessages(2);
                        }

                        if (longPressed) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessageDelayed(msg, 500);
                        }
                        break;
                }
                break;
            case R.id.tv_moth_minus:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("ACTION_DOWN");
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        /*
                         * 创建长按任务，并延时启动
						 */
                        longPressTask = new LongPressTask();
                        handler.postDelayed(longPressTask, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        longPressed = false;
	    			/*
	    			 * 取消之前的长按任务
					 */
                        handler.removeCallbacks(longPressTask);
                        handler.removeMessages(4);
                        System.out.println("ACTION_UP");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double distance = Math.sqrt(((event.getX() - touchDownX)
                                * (event.getX() - touchDownX) + (event.getY() - touchDownY)
                                * (event.getY() - touchDownY)));
                        /*
                         * 当手指从按下到移动发生一定的偏移时
	    				 */
                        if (distance > 10 && pressTimer != null) {
                            // 取消当前的长按任务
                            handler.removeCallbacks(longPressTask);
                            handler.removeMessages(4);
                        }

                        if (longPressed) {
                            Message msg = Message.obtain();
                            msg.what = 4;
                            handler.sendMessageDelayed(msg, 500);
                        }
                        break;
                }
                break;
            case R.id.tv_year_minus:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("ACTION_DOWN");
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        /*
                         * 创建长按任务，并延时启动
						 */
                        longPressTask = new LongPressTask();
                        handler.postDelayed(longPressTask, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        longPressed = false;
	    			/*
	    			 * 取消之前的长按任务
					 */
                        handler.removeCallbacks(longPressTask);
                        handler.removeMessages(3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double distance = Math.sqrt(((event.getX() - touchDownX)
                                * (event.getX() - touchDownX) + (event.getY() - touchDownY)
                                * (event.getY() - touchDownY)));
                        /*
                         * 当手指从按下到移动发生一定的偏移时
                         */
                        if (distance > 10 && pressTimer != null) {
                            // 取消当前的长按任务
                            handler.removeCallbacks(longPressTask);
                            handler.removeMessages(3);
                        }

                        if (longPressed) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            handler.sendMessageDelayed(msg, 500);
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal press and click
        // handling still run.
        return false;
    }

    /**
     * Created with a reference to this fragment when the instance is constructed, so it exists
     * before any touch arrives; it runs LongPressTask and receives the messages sent and removed
     * in onTouch.
     */
    private Handler handler = new DateSpinnerHandler(this);

}
