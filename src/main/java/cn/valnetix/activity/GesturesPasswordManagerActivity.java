/*
 * Settings screen for the gesture password, where two switches show and update the
 * gesture-password and trajectory flags kept in UserInfoStore. Clicks on the update row go to an
 * OpenGestureCreateListener. Turning the gesture-password switch also posts message 1 or 2 to a
 * GesturePasswordHandler built with this activity, while the trajectory switch only writes its
 * flag.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.widget.SwitchButton;

/**
 * 手势密码管理
 */
public class GesturesPasswordManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton gesturePwdSwitch, trajectorySwitch;
    private RelativeLayout updatePwdLayout;
    RelativeLayout trajectoryLayout;
    LinearLayout updatePwdLinear;
    View divider;

    /**
     * Receives message 1 when the gesture-password switch turns on and message 2 when it turns
     * off.
     */
    Handler handler = new GesturePasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestures_password);
        setTitle(getString(R.string.gestures_password_manager_title));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initViews();
        bindListeners();
    }

    private void initViews() {
        gesturePwdSwitch = (SwitchButton) findViewById(R.id.switch_gestures_password);
        trajectorySwitch = (SwitchButton) findViewById(R.id.switch_gesture_trajectory);
        updatePwdLinear = (LinearLayout) findViewById(R.id.ll_update_gestures_password);
        updatePwdLayout = (RelativeLayout) findViewById(R.id.rl_update_gestures_password);
        trajectoryLayout = (RelativeLayout) findViewById(R.id.rl_show_gesture_trajectory);
        divider = findViewById(R.id.gesture_pwdtra_divider);

        // Only the off states are applied here; when a flag is true, the switch keeps whatever
        // checked state it starts with.
        boolean isSetGesturePwd = UserInfoStore.getInstance().getGesturespwd_state();
        if (!isSetGesturePwd) {
            gesturePwdSwitch.setChecked(false);
            // With no gesture password set, the trajectory row, its divider and the update row are
            // hidden.
            trajectoryLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            updatePwdLinear.setVisibility(View.GONE);
        }

        boolean isOnTrajectory = UserInfoStore.getInstance().getGesturestra_state();
        if (!isOnTrajectory) {
            trajectorySwitch.setChecked(false);

        }

        // Listeners are attached after the initial setChecked calls, so restoring the stored state
        // does not run onCheckedChanged and write back to UserInfoStore.
        gesturePwdSwitch.setOnCheckedChangeListener(this);
        trajectorySwitch.setOnCheckedChangeListener(this);
    }

    private void bindListeners() {
        updatePwdLayout.setOnClickListener(new OpenGestureCreateListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_gestures_password:
                if (isChecked) {
                    UserInfoStore.getInstance().setGesturespwd_state(true);
                    // The stored flag is already updated when the message is posted.
                    handler.sendEmptyMessage(1);
                } else {
                    UserInfoStore.getInstance().setGesturespwd_state(false);
                    handler.sendEmptyMessage(2);
                }
                break;

            case R.id.switch_gesture_trajectory:
                if (isChecked) {
                    UserInfoStore.getInstance().setGesturestra_state(true);
                } else {
                    UserInfoStore.getInstance().setGesturestra_state(false);
                }
                break;
        }
    }
}
