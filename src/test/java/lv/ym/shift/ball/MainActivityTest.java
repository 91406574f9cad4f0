package lv.ym.shift.ball;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lv.ym.gagraphics.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsMainMenu() {
		GameRunner game = new GameRunner();
		game.launch();
		MainBackend menu = (MainBackend) game.view().getBackend();
		assertTrue(GLStandIn.shown(game.view()).containsAll(java.util.Arrays.asList(menu.gaTitle, menu.gaGirl, menu.gaStartGame)));
		System.out.print(game.screen());
	}
}
