/*
 * Checks Storage's progress file in a Robolectric activity: completing a level must survive a
 * fresh init, and a short file must mark only what its bytes say and leave the rest not completed.
 */
package lv.ym.shift.ball;

import static org.junit.Assert.*;

import android.app.Activity;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The progress file: a 4-byte version, then one byte per level.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	Activity activity = Robolectric.buildActivity(Activity.class).create().get();

	@Before
	public void noProgress() {
		// levelCompleted is static, so it is cleared before each test.
		Arrays.fill(Storage.levelCompleted, (byte) 0);
	}

	@Test
	public void completedLevelsReadBack() {
		Storage.init(activity);
		Storage.completeLevel(3);
		// With the array cleared, the next init can only learn from the file.
		Arrays.fill(Storage.levelCompleted, (byte) 0);
		Storage.init(activity);
		assertTrue(Storage.isLevelCompleted(3));
		assertFalse(Storage.isLevelCompleted(2));
	}

	@Test
	public void shortOrMissingFileLeavesTheRestNotCompleted() throws Exception {
		Storage.init(activity);
		assertFalse(Storage.isLevelCompleted(0));
		FileOutputStream out = activity.openFileOutput(Storage.FILENAME, Activity.MODE_PRIVATE);
		out.write(ByteHelper.toBytes(Storage.VERSION));
		// Level 0 gets 1 and level 1 gets 2, which must read as not completed.
		out.write(new byte[] {1, 2});
		out.close();
		Storage.init(activity);
		assertTrue(Storage.isLevelCompleted(0));
		assertFalse(Storage.isLevelCompleted(1));
		assertFalse(Storage.isLevelCompleted(LevelInfo.getLevelCount() - 1));
	}
}
