package com.lockpattern.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lockpattern.view.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {

	private final List<Cell> zShape = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1), Cell.of(2, 0));

	@Test
	public void savedPatternIsCheckedUntilCleared() {
		LockPatternUtils utils = new LockPatternUtils(RuntimeEnvironment.getApplication());
		assertFalse(utils.savedPatternExists());
		assertFalse(utils.checkPattern(zShape));

		utils.saveLockPattern(zShape);
		LockPatternUtils later = new LockPatternUtils(RuntimeEnvironment.getApplication());
		assertTrue(later.savedPatternExists());
		assertTrue(later.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1), Cell.of(2, 0))));
		// The same dots in another order, or one dot fewer, are another pattern.
		assertFalse(later.checkPattern(Arrays.asList(Cell.of(2, 0), Cell.of(1, 1), Cell.of(0, 2), Cell.of(0, 1), Cell.of(0, 0))));
		assertFalse(later.checkPattern(zShape.subList(0, 4)));

		later.clearLock();
		assertFalse(utils.savedPatternExists());
		assertFalse(utils.checkPattern(zShape));
	}
}
