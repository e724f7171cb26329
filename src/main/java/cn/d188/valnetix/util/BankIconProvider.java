/*
 * Maps bank codes to drawable ids for bank icons and falls back to a default icon for any code not
 * in the table. The constructor fills the per-instance table and also stores its context in a
 * static field shared by all instances.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.text.TextUtils;

import cn.valnetix.R;

import java.util.HashMap;

public class BankIconProvider {
	public static Context appContext;
	HashMap<String,Integer> iconMap = new HashMap<String, Integer>();
	
	public BankIconProvider(Context appContext){
		BankIconProvider.appContext = appContext;
		iconMap.put("100", R.drawable.bank_icon_psbc);
		iconMap.put("102", R.drawable.bank_icon_icbc);
		iconMap.put("104", R.drawable.bank_icon_boc);
		iconMap.put("105", R.drawable.bank_icon_ccb);
		
		iconMap.put("302", R.drawable.bank_icon_citicb);
		iconMap.put("303", R.drawable.bank_icon_ceb);
		iconMap.put("304", R.drawable.bank_icon_hb);
		iconMap.put("305", R.drawable.bank_icon_cmsb);
		iconMap.put("306", R.drawable.bank_icon_cgb);
		iconMap.put("308", R.drawable.bank_icon_cmbc);
		iconMap.put("309", R.drawable.bank_icon_cib);
		iconMap.put("310", R.drawable.bank_icon_spdb);
		// Codes 307, 410 and 610 all share one icon.
		iconMap.put("307", R.drawable.bank_icon_pab);
		iconMap.put("410", R.drawable.bank_icon_pab);
		iconMap.put("610", R.drawable.bank_icon_pab);
		iconMap.put("413", R.drawable.bank_icon_gzcb);
		iconMap.put("405", R.drawable.bank_icon_grcb);
	}
	
	public int getBankIcon(String bankCode){
		// Null, empty and unmapped codes all get the default icon; for example, an unknown code
		// "999" returns bank_icon_default.
		if(TextUtils.isEmpty(bankCode) || iconMap.get(bankCode) == null || iconMap.get(bankCode) == -1){
			return R.drawable.bank_icon_default;
		}
		return iconMap.get(bankCode);
	}
}
