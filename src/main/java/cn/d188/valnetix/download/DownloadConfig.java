/*
 * Supplies the download engine's DefaultConfig settings. Most are fixed answers: refresh interval,
 * ranged requests, no block mode, buffer count, two tasks and no forced blocks on 2G. The rest are
 * read live from NetworkTypeUtils through the application instance each time they are asked:
 * cmwap, availability and network type. Block size in turn depends on that network type.
 */
package cn.d188.valnetix.download;

import cn.valnetix.MyApp;
import cn.d188.valnetix.util.NetworkTypeUtils;

import com.downloader.core.DefaultConfig;
import com.downloader.core.NetType;

import java.util.Hashtable;

public class DownloadConfig extends DefaultConfig {

	@Override
	public boolean isCmwap() {
		return NetworkTypeUtils.isCmwap(MyApp.getInstance());
	}

	@Override
	public long getRefreshInterval() {
		return 1000L;
	}

	@Override
	public boolean isRange() {
		return true;
	}

	@Override
	public boolean isBlock() {
		return false;
	}

	@Override
	public int getBufferBlockNum() {
		return 800;
	}

	@Override
	public boolean isNetworkAvalid() {
		return NetworkTypeUtils.isNetworkAvailable(MyApp.getInstance());
	}

	@Override
	public NetType getNetType() {
		String nwType = NetworkTypeUtils.getNetworkType(MyApp.getInstance());
		// Comparing literal-first lets a null type string fall through to UNKNOWN like any other
		// unmatched value.
		if ("wifi".equals(nwType)) {
			return NetType.WIFI;
		} else if ("3G".equals(nwType)) {
			return NetType.G3;
		} else if ("2G".equals(nwType)) {
			return NetType.G2;
		}
		return NetType.UNKNOWN;
	}

	private boolean is2GNetwork() {
		return getNetType() == NetType.G2;
	}



	@Override
	public int getBlockSize() {
		// The network type is looked up again on every call, so the size follows the current
		// connection: 8 * 1024 = 8192 on 2G, otherwise 32768.
		return is2GNetwork() ? 8 * 1024 : 32 * 1024;
	}

	@Override
	public int getTaskNum() {
		return 2;
	}

	@Override
	public boolean is2GNeedToForceBlock() {
		return false;
	}

	 @Override
	public Hashtable<String, String> getRequestHeaders() {
		// Returns a new empty table on each call, so nothing a caller adds is kept between calls.
		return new Hashtable<String, String>();
	}

}
