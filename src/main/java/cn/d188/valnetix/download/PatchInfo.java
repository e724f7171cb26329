/*
 * Read-only patch data, the patch's hash and the version code it can upgrade from, held by
 * AppDownloadInfo as lastestPatch.
 */
package cn.d188.valnetix.download;

/**
 * 应用的增量升级包信息
 */
public class PatchInfo implements SerializableTag {

	private String patchHash;
	/** 可从哪个版本号升级 */
	private int fromVersion;

	public String getPatchHash() {
		return patchHash;
	}

	public int getFromVersion() {
		return fromVersion;
	}

}
