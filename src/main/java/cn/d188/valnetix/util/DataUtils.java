package cn.d188.valnetix.util;

/**
 * 转出到银行卡的方式
 */
public class DataUtils {
	/** 普通转出 */
	public static final int ROLL_OUT_COMMON = 1;
	/** 快速转出 */
	public static final int ROLL_OUT_FAST = 2;
}
