/*
 * Holds a fixed, ordered list of puzzle levels, built once in a static block, and lets callers
 * fetch a level by position, count the levels, step to the following level or find a level's
 * position. Each level is a square int grid plus optional lists of blocked row and column indices.
 * The grids here grow from 2x2 to 7x7, and their cells hold values 1 to 8. Other classes size
 * their arrays from getLevelCount, so adding or removing an entry here changes the length of
 * stored progress and of the level-select screen. Levels are shared, mutable instances, so
 * changing a field on a returned level changes it for every caller.
 */
package lv.ym.shift.ball;

import java.util.ArrayList;

public class LevelInfo {

    /**
     * Order in this list is the level order: index 0 is the first level, and getIndex, nextLevel
     * and the level-select screen all depend on it.
     */
    static ArrayList<LevelInfo> items = new ArrayList<LevelInfo>();
    static {
        // One local variable is reused for each level, but every entry still gets its own new
        // instance, so no two list items are the same object; nextLevel and getIndex rely on that.
        LevelInfo levelInfo = new LevelInfo();
        levelInfo.seed = 1;
        // The grid is indexed as field[row][column], as the row and column markers show, and each
        // row here has as many entries as there are rows.
        levelInfo.field = new int[][] {
                // 0 1
	        /*0*/ {1, 1},
            /*1*/ {2, 2}
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        // Seeds run from 1 to 16 in list order, so each seed equals its level's index plus one.
        levelInfo.seed = 2;
        levelInfo.field = new int[][]{
    		    // 0 1 2
                /*0*/ {1, 1, 1},
                /*1*/ {2, 2, 2},
                /*2*/ {3, 3, 3}
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 3;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3
                /*0*/ {1, 1, 2, 2},
                /*1*/ {1, 1, 2, 2},
                /*2*/ {4, 4, 3, 3},
                /*3*/ {4, 4, 3, 3}
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 4;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3
                /*0*/ {1, 1, 2, 2},
                /*1*/ {1, 1, 2, 2},
                /*2*/ {4, 4, 3, 3},
                /*3*/ {4, 4, 3, 3}
        };
        // The grid is the same as the level before; this level differs from it only by blocking
        // column 1.
        levelInfo.blockedColumns = new int[] {
                1
    	};
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 5;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4
                /*0*/ {1, 1, 5, 2, 2},
                /*1*/ {1, 1, 5, 2, 2},
                /*2*/ {5, 5, 5, 5, 5},
                /*3*/ {4, 4, 5, 3, 3},
                /*4*/ {4, 4, 5, 3, 3}
        };
        // Both blocked lists hold positions within this 5x5 grid, here the two columns and the one
        // row next to the centre lines.
        levelInfo.blockedColumns = new int[] {
                1, 3
    	};
        levelInfo.blockedRows = new int[] {
                2
    	};
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 6;
        // The blocked lines are the same as the level before, but this grid gives its centre row,
        // centre column and centre cell different values instead of one shared value.
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4
                /*0*/ {1, 1, 6, 2, 2},
                /*1*/ {1, 1, 6, 2, 2},
                /*2*/ {7, 7, 5, 7, 7},
                /*3*/ {4, 4, 6, 3, 3},
                /*4*/ {4, 4, 6, 3, 3}
        };
        levelInfo.blockedColumns = new int[] {
                1, 3
    	};
        levelInfo.blockedRows = new int[] {
                2
    	};
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 7;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 6, 6, 2, 2},
                /*1*/ {1, 1, 6, 6, 2, 2},
                /*2*/ {7, 7, 5, 5, 7, 7},
                /*3*/ {7, 7, 5, 5, 7, 7},
                /*4*/ {4, 4, 6, 6, 3, 3},
                /*5*/ {4, 4, 6, 6, 3, 3}
        };
        // No blocked columns are set, so this level keeps the empty default from the field
        // declaration.
        levelInfo.blockedRows = new int[] {
                2, 3
    	};
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 8;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 1, 1, 1, 1},
                /*1*/ {2, 1, 1, 1, 1, 4},
                /*2*/ {2, 2, 1, 1, 4, 4},
                /*3*/ {2, 2, 3, 3, 4, 4},
                /*4*/ {2, 3, 3, 3, 3, 4},
                /*5*/ {3, 3, 3, 3, 3, 3}
        };
        levelInfo.blockedColumns = new int[] {
                1, 5
        };
        levelInfo.blockedRows = new int[] {
                1, 5
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 9;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 1, 1, 1, 1},
                /*1*/ {2, 2, 2, 2, 2, 2},
                /*2*/ {3, 3, 3, 3, 3, 3},
                /*3*/ {4, 4, 4, 4, 4, 4},
                /*4*/ {5, 5, 5, 5, 5, 5},
                /*5*/ {6, 6, 6, 6, 6, 6}
        };
        levelInfo.blockedColumns = new int[] {
                1, 5
        };
        levelInfo.blockedRows = new int[] {
                1, 5
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 10;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 1, 1, 1, 1},
                /*1*/ {2, 1, 1, 1, 1, 4},
                /*2*/ {2, 2, 5, 5, 4, 4},
                /*3*/ {2, 2, 5, 5, 4, 4},
                /*4*/ {2, 3, 3, 3, 3, 4},
                /*5*/ {3, 3, 3, 3, 3, 3}
        };
        levelInfo.blockedColumns = new int[] {
                2, 4
        };
        levelInfo.blockedRows = new int[] {
                2, 4
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 11;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 1, 3, 3, 3},
                /*1*/ {2, 2, 2, 4, 4, 4},
                /*2*/ {5, 5, 6, 6, 7, 7},
                /*3*/ {5, 5, 6, 6, 7, 7},
                /*4*/ {2, 2, 2, 4, 4, 4},
                /*5*/ {1, 1, 1, 3, 3, 3}
        };
        levelInfo.blockedColumns = new int[] {
                2, 4
        };
        levelInfo.blockedRows = new int[] {
                2, 4
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 12;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 2, 1, 1, 4, 1},
                /*1*/ {2, 1, 2, 4, 1, 4},
                /*2*/ {5, 5, 6, 6, 7, 7},
                /*3*/ {5, 5, 6, 6, 7, 7},
                /*4*/ {2, 3, 2, 4, 3, 4},
                /*5*/ {3, 2, 3, 3, 4, 3}
        };
        levelInfo.blockedColumns = new int[] {
                2, 4
        };
        levelInfo.blockedRows = new int[] {
                2, 4
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 13;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5
                /*0*/ {1, 1, 5, 5, 3, 3},
                /*1*/ {1, 1, 5, 5, 3, 3},
                /*2*/ {5, 5, 6, 7, 2, 2},
                /*3*/ {5, 5, 7, 6, 2, 2},
                /*4*/ {3, 3, 2, 2, 1, 1},
                /*5*/ {3, 3, 2, 2, 1, 1}
        };
        // This level blocks four columns but only two rows; the two lists are independent and need
        // not match in length.
        levelInfo.blockedColumns = new int[] {
                0, 2, 3, 5
        };
        levelInfo.blockedRows = new int[] {
                2, 4
        };
        items.add(levelInfo);


        levelInfo = new LevelInfo();
        levelInfo.seed = 14;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5 6
                /*0*/ {1, 1, 5, 8, 5, 3, 3},
                /*1*/ {1, 1, 5, 8, 5, 3, 3},
                /*2*/ {5, 5, 6, 8, 7, 2, 2},
                /*3*/ {8, 8, 8, 8, 8, 8, 8},
                /*4*/ {5, 5, 7, 8, 6, 2, 2},
                /*5*/ {3, 3, 2, 8, 2, 1, 1},
                /*6*/ {3, 3, 2, 8, 2, 1, 1}
        };

        levelInfo.blockedColumns = new int[] {
                1, 6
        };
        levelInfo.blockedRows = new int[] {
                1, 6
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 15;
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5 6
                /*0*/ {1, 3, 4, 5, 4, 3, 2},
                /*1*/ {3, 4, 5, 6, 5, 4, 3},
                /*2*/ {4, 5, 6, 7, 6, 5, 4},
                /*3*/ {5, 8, 7, 8, 7, 6, 5},
                /*4*/ {4, 5, 6, 7, 6, 5, 4},
                /*5*/ {3, 4, 5, 6, 5, 4, 3},
                /*6*/ {1, 3, 4, 5, 4, 3, 2}
        };

        levelInfo.blockedColumns = new int[] {
                1, 6
        };
        levelInfo.blockedRows = new int[] {
                1, 6
        };
        items.add(levelInfo);

        levelInfo = new LevelInfo();
        levelInfo.seed = 16;
        // The layout matches the previous level except at cell [3][1] and the swapped corners
        // [6][0] and [6][6]; row 3 and column 3 are also added to the blocked lists.
        levelInfo.field = new int[][]{
    		    // 0 1 2 3 4 5 6
                /*0*/ {1, 3, 4, 5, 4, 3, 2},
                /*1*/ {3, 4, 5, 6, 5, 4, 3},
                /*2*/ {4, 5, 6, 7, 6, 5, 4},
                /*3*/ {5, 6, 7, 8, 7, 6, 5},
                /*4*/ {4, 5, 6, 7, 6, 5, 4},
                /*5*/ {3, 4, 5, 6, 5, 4, 3},
                /*6*/ {2, 3, 4, 5, 4, 3, 1}
        };

        levelInfo.blockedColumns = new int[] {
                1, 3, 6
        };
        levelInfo.blockedRows = new int[] {
                1, 3, 6
        };
        items.add(levelInfo);



    }

    /**
     * Defaults to 0; every level in the static list sets its own seed.
     */
    public int seed = 0;
    /**
     * Stays null until it is set; every listed level assigns one.
     */
    public int[][] field;
    /**
     * Empty rather than null when a level blocks nothing, so callers can loop over it without a
     * null check.
     */
    public int[] blockedRows = new int[] {};
    public int[] blockedColumns = new int[] {};

    /**
     * The index is 0-based; a value outside 0 to getLevelCount() - 1 makes the ArrayList throw
     * IndexOutOfBoundsException.
     */
    public static LevelInfo getLevel(int index) {
        return LevelInfo.items.get(index);
    }

    public static int getLevelCount() {
        return LevelInfo.items.size();
    }    

    /**
     * Finds the given level by identity and returns the one after it. It returns null for the last
     * level, because the loop stops one short of the end, and for any instance not in the list,
     * including null.
     */
    public static LevelInfo nextLevel(LevelInfo levelInfo) {
        for (int i = 0; i < LevelInfo.items.size() - 1; i++) {
            if (LevelInfo.items.get(i) == levelInfo) return LevelInfo.items.get(i + 1);
        }
        return null;
    }

    /**
     * Uses indexOf, which compares with equals; this class does not override equals, so the match
     * is by identity, and a LevelInfo not in the list gives -1.
     */
    public int getIndex() {
    	return LevelInfo.items.indexOf(this);
    }
}
