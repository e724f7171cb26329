/*
 * Empty interface that inherits BaseColumns' _ID and _COUNT column names.
 */
package cn.d188.valnetix.download;

import android.provider.BaseColumns;

public interface Columns extends BaseColumns {
}
