/*
 * Recolors the fragment's return-date text whenever the watched button's checked state changes:
 * the open color while checked, the close color otherwise.
 */
package cn.d188.valnetix.fragment;

import android.widget.CompoundButton;

import cn.valnetix.R;

class AirTicketsColorListener implements CompoundButton.OnCheckedChangeListener {
    final AirTicketsFragment fragment;

    AirTicketsColorListener(AirTicketsFragment airTicketsFragment) {
        this.fragment = airTicketsFragment;
    }

    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The color is read through getActivity(), so the fragment must be attached when the
            // state changes.
            fragment.backTimeText.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.tt_date_open_tv));
            return;
        }
        fragment.backTimeText.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.tt_date_close_tv));
    }
}
