package lv.ym.shift.ball;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import lv.ym.gagraphics.GABackend;
import lv.ym.gagraphics.GAImageHelper;
import lv.ym.gagraphics.GASurfaceView;
import lv.ym.gagraphics.GAUtils;

/**
 * The surface view shows one backend at a time. This class chooses which one and keeps it across
 * pauses.
 */
public class MainActivity extends Activity {

    GASurfaceView mainView;
    public GABackend lastBackend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Init image helper
        GAImageHelper.init(this);

        // Load storage
        Storage.init(this);

        // Load view
        setContentView(R.layout.activity_main);
        mainView = (GASurfaceView)this.findViewById(R.id.mainSurfaceView);        
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        GAUtils.gamePause();
        // Kept so the screen that was showing can be restored after resume instead of restarting
        // at the menu. A loading screen is not kept, as the resume runs a new one.
        if (!(this.mainView.getBackend() instanceof LoadingBackend))
            this.lastBackend = this.mainView.getBackend();
        mainView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainView.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus that comes back without a pause, as from the notification shade, keeps the screen.
        if (hasFocus && (this.mainView.getBackend() == null || GAUtils.gameIsPause())) {

            // Must run before any backend is built, since backends size their objects from
            // Constants.
            Constants.init(this.mainView.getWidth(), this.mainView.getHeight());

            // At the start and every time focus returns after a pause, the loading screen runs. It
            // then restores lastBackend, or starts a fresh MainBackend if no pause has happened yet.
            LoadingBackend lb = new LoadingBackend();
            lb.setCallback(new LoadingBackend.Callback() {

                @Override
                public void finished() {
                    GABackend backend = MainActivity.this.lastBackend;
                    if (null == backend) {
                        GAUtils.gameStart();
                        backend = new MainBackend();
                    } else {
                        GAUtils.gameResume();
                    }
                    MainActivity.this.mainView.setBackend(backend);
                }

            });
            this.mainView.setBackend(lb);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	GABackend backend = this.mainView.getBackend();
    	
        switch(keyCode)
        {
        // Back button
        case KeyEvent.KEYCODE_BACK:

        	// If backend is main backend, close this application
        	if (backend.getClass().equals(MainBackend.class)) {
        		return super.onKeyDown(keyCode, event);
        	} else {
        		// If backend is not main, switch main menu
        		this.mainView.setBackend(new MainBackend());
        		return true;
        	}
        }    
        
        return super.onKeyDown(keyCode, event);
    }
    
}
