/*
 * Validates 15- or 18-character ID numbers. checkCertiCode checks length, digits, birth date and,
 * for 18 characters, the weighted check character, and returns a status code that isIdCard turns
 * into a boolean.
 */
package cn.d188.valnetix.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IdCardValidator {
	 /**
	  * 功能：18位身份证号的校验位验证
	  * @param idcard 身份证号
	  * @return 校验通过返回true，否则返回false
	  */
	 private static boolean checkChecksum(String idcard) {

		 // There is one weight for each of the 18 positions, and the last weight is 1, so the
		 // check character counts at face value. A valid number gives a weighted sum of 1 modulo
		 // 11.
		 int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
		 if(idcard==null || "".equals(idcard)){
			 return false;
			 }
			 
		 int sum = 0;
		 if(idcard.length() == 18){
		 for (int i = 0; i <18; i++) {
		 int value=0;
		 int ch=idcard.charAt(i);
		 // 88 and 120 are 'X' and 'x', worth 10; any other character outside '0'..'9' fails.
		 if(ch == 88 || ch == 120){
			 value=10;
			 }else if(ch >57||ch<48){
			 return false;
		 }else{
		 value =ch-48;
		 }
		 sum = sum + value * weights[i];
		 }
		 int y = sum %11;
		 if(y==1){
			 return true;
		 }else{
			 return false;
		 }
		 }else{
			 return false;
		 }
	
	}
	 private static boolean isValidBirthDate(String year,String month,String day) {
			boolean result=false;
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
			try{
			String pattern=year+month+day;
			// Strict parsing rejects dates such as 19990230 instead of rolling them over to March.
			dateFormat.setLenient(false);
			dateFormat.parse(pattern);
			result=true;
			}catch(ParseException e){
			
			}
			return result;
			
		}
	/**
	 * 校验码验证
	 * @param strIdCard 身份证号
	 * @return 0：正确 1：为空或位数不是15/18位 2：出生年月错误 3：校验码错误 4：验证异常 5：非数字
	 */
	public static int checkCertiCode(String strIdCard) {
		String birthYear,birthMonth,birthDay;
		
		//判断是否15或18位
		try {
			if(strIdCard==null || (strIdCard.length()!= 15&&strIdCard.length()!= 18)){
				return 1;
			}
		
			if(strIdCard.length()==15){
				//是数字
				if(!isDigits(strIdCard)){
					return 5;
				}
				// Fifteen-character numbers carry a two-digit year, taken as 19xx, and have no
				// check character.
				birthYear="19"+strIdCard.substring(6, 8);
				birthMonth=strIdCard.substring(8, 10);
				birthDay=strIdCard.substring(10, 12);
				if(!isValidBirthDate(birthYear,birthMonth,birthDay)){
					return 2;
				}
			} 
			if(strIdCard.length()==18){
				// Only the first 17 characters must be digits; the 18th may be X and is judged by
				// checkChecksum.
				if(!isDigits(strIdCard.substring(0, 17))){
					return 5;
				}
				birthYear=strIdCard.substring(6, 10);
				birthMonth=strIdCard.substring(10, 12);
				birthDay=strIdCard.substring(12, 14);
				if(!isValidBirthDate(birthYear,birthMonth,birthDay)){
					return 2;
				}
				if(!checkChecksum(strIdCard)) {
					return 3;
				}
			}
		} catch (Exception e) {
			return 4;
		}
	
		return 0;
	}
	public static boolean isIdCard(String IDStr) {
		
		boolean result=false;
		if(checkCertiCode(IDStr)==0){
			result=true;
			Log.e("运行通过","运行通过！");
		}else if(checkCertiCode(IDStr)==3){
			Log.e("校验码","校验码出错！");
			
		}else{
			Log.e("错了","出错了！");
			
		}
		return result;
	
	}
	 public static int isSex(String idCard) {
		 	// Needs at least 17 characters, or substring throws. An even digit at index 16 gives 1
		 	// and an odd digit gives 0.
		 	int sex = Integer.parseInt(idCard.substring(16, 17));
	        if (sex % 2 == 0) {
	            sex=1;
	        } else {
	           sex=0;
	        }
	        return sex;
	    }
//---------------------------------判断是否全为数字 -----------------------------------
	private static boolean isDigits(String str) {
		   try {
		         @SuppressWarnings("unused")
		         long l = Long.parseLong(str);
		   } catch(NumberFormatException e) {
		     return false;    
		   }
		       
		   return true;
		 }
}
