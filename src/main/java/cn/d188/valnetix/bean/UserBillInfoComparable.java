/*
 * Comparator that puts UserBillInfo items with larger ids first.
 */
package cn.d188.valnetix.bean;

import java.util.Comparator;

public class UserBillInfoComparable implements Comparator<UserBillInfo> {

	/**
	 * 按 id 降序排列
	 */
	@Override
	public int compare(UserBillInfo lhs, UserBillInfo rhs) {
		Integer lid = lhs.getId();
		Integer rid = rhs.getId();
		
		// Swapping the operands reverses the natural order: for ids 3 and 7, 7.compareTo(3) gives
		// 1, so 3 sorts after 7.
		return rid.compareTo(lid);
	}

}
