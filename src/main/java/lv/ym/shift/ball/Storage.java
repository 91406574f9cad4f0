/*
 * Keeps per-level completion flags in memory and in a private app file, laid out as a 4-byte
 * version number followed by one byte per level. init must be called with the activity before save
 * can write, and read and write errors are swallowed.
 */
package lv.ym.shift.ball;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Storage {

    public final static int VERSION = 1;
    public final static String FILENAME = "shiftball.dat";

    static Activity activity;
    static byte[] levelCompleted = new byte[LevelInfo.getLevelCount()];
    
    public static void init(Activity activity) {
    	
    	Storage.activity = activity;
    	
    	try {
    		FileInputStream fin = activity.openFileInput(Storage.FILENAME);

            byte[] bi = new byte[4];
            fin.read(bi);
            ByteHelper.intFromBytes(bi); // version

            // A shorter file fills only the first bytes, so later levels stay at 0 and count as
            // not completed.
            fin.read(Storage.levelCompleted);
            
            fin.close();
    	} catch (Exception ex) {
    		// Missing or unreadable file is ignored
    	}
    }
    
    public static void save() {
    	// The stream is closed even when a write fails.
    	try (FileOutputStream fos = activity.openFileOutput(Storage.FILENAME, Activity.MODE_PRIVATE)) {
	    	fos.write(ByteHelper.toBytes(Storage.VERSION));
	    	fos.write(Storage.levelCompleted);
    	} catch (Exception ex) {
    		// Write errors are ignored
    	}
    }
    
    public static void completeLevel(int level) {
        Storage.levelCompleted[level] = 1;
        Storage.save();
    }
    
    public static boolean isLevelCompleted(int level) {
    	return Storage.levelCompleted[level] == 1;
    }
    
}
