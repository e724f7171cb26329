/*
 * Stand-in for the gesture-lock library's pattern store (com.lockpattern.util, not served by any
 * registry): keeps the SHA-256 hash of the drawn pattern in the app's files ("gesture.key") and checks
 * a drawn pattern against it.
 */
package com.lockpattern.util;

import android.content.Context;

import com.lockpattern.view.LockPatternView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LockPatternUtils {

	private final File lockFile;

	public LockPatternUtils(Context context) {
		lockFile = new File(context.getFilesDir(), "gesture.key");
	}

	public boolean savedPatternExists() {
		return lockFile.length() > 0;
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		try {
			Files.write(lockFile.toPath(), hash(pattern));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		try {
			return savedPatternExists() && MessageDigest.isEqual(Files.readAllBytes(lockFile.toPath()), hash(pattern));
		} catch (IOException e) {
			return false;
		}
	}

	public void clearLock() {
		lockFile.delete();
	}

	private static byte[] hash(List<LockPatternView.Cell> pattern) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			for (LockPatternView.Cell cell : pattern) {
				digest.update((byte) (cell.row * 3 + cell.column));
			}
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
