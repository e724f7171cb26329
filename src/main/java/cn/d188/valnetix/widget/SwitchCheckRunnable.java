/*
 * When run, applies the checked value captured at construction to the SwitchButton, so the change
 * can be posted to happen later.
 */
package cn.d188.valnetix.widget;

class SwitchCheckRunnable implements Runnable {

    final SwitchButton button;
    private final boolean checked;

    SwitchCheckRunnable(SwitchButton switchButton, boolean isChecked) {
        button = switchButton;
        checked = isChecked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
