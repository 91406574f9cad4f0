/*
 * Walks every level LevelInfo offers and checks that its field is square and that its cell types
 * and blocked row and column indexes are in range.
 */
package lv.ym.shift.ball;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Level data as GameBackend and Storage rely on it.
 */
public class LevelInfoTest {

	@Test
	public void levelsAreSquareGridsOfBallTypesWithBlocksInside() {
		for (int i = 0; i < LevelInfo.getLevelCount(); i++) {
			LevelInfo level = LevelInfo.getLevel(i);
			for (int[] row : level.field) {
				assertEquals(level.field.length, row.length);
				// Type 0 fails here; types run from 1 to one below the TILES length.
				for (int type : row) assertTrue(type >= 1 && type < Constants.Ball.TILES.length);
			}
			for (int row : level.blockedRows) assertTrue(row >= 0 && row < level.field.length);
			for (int column : level.blockedColumns) assertTrue(column >= 0 && column < level.field.length);
		}
	}
}
