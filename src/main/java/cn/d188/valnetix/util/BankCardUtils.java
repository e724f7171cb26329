/*
 * Static bank card helpers: a format check accepting 16 to 19 digits, a Luhn check digit computed
 * from the digits before it, and a search for the first card whose card_type is 1.
 */
package cn.d188.valnetix.util;

import cn.d188.valnetix.bean.MyBankCardDataBean;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 校验银行卡卡号
 */
public class BankCardUtils {
	/**
	 * 校验银行卡卡号
	 */
	public static boolean checkBankCardNum(String cardId) {
		String regex = "[0-9]{16,19}";
		return Pattern.compile(regex).matcher(cardId).matches();
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
	public static char getBankCardCheckCode(String nonCheckCodeCardId){
        if(nonCheckCodeCardId == null 
          	|| nonCheckCodeCardId.trim().length() == 0 
          	|| !nonCheckCodeCardId.matches("\\d+")) {
            throw new IllegalArgumentException("Bank card code must be number!");
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost digit, and even positions are doubled, because the appended
        // check digit will make that digit second from the right.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // For "7992739871" the sum is 67; 67 % 10 is 7, so the check digit is '3'.
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
    }

    /**
     * 查找 card_type 为 1 的银行卡位置
     * @return 未找到时为 -1
     */
    public static int getCardid(List<MyBankCardDataBean> list){
        // Stays -1 for an empty list or when no card has type 1; otherwise holds the first
        // matching index.
        int position = -1;
        for(int i = 0;i<list.size();i++){
            if(list.get(i).getCard_type() == 1){
                position = i;
                break;
            }
        }
        return position;
    }
}
