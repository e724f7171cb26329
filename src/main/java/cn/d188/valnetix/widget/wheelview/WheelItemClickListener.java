/*
 * Callback WheelView invokes for each tap on an in-range item, with the index already wrapped in
 * cyclic mode.
 */
package cn.d188.valnetix.widget.wheelview;

/**
 * 滚轮项被点击时回调，index为被点的项。
 */
public interface WheelItemClickListener {

	void onItemClicked(WheelView wheel, int index);

}
