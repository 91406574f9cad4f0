/*
 * Holds screen-relative layout fractions and the pixel values derived from them, along with
 * drawable ids for ball and square tiles and object tags. The derived fields stay zero until init
 * runs, so init must be called with the screen size before any of them is read. Init stores the
 * size first because every nested init method reads it.
 */
package lv.ym.shift.ball;

public class Constants {
	
	public static int screenWidth; //actual
	public static int screenHeight; //actual

	public static void init(int screenWidth, int screenHeight) {
		Constants.screenWidth = screenWidth;
		Constants.screenHeight = screenHeight;
		
		// Inside Constants, Ball resolves to the nested class below, not the top-level Ball class.
		Ball.init();
		Square.init();
		Interface.init();
	}

	/**
	 * Tag values set on renderer objects to tell balls from squares.
	 */
	static class ObjectType {
		public static final int BALL = 1;
		public static final int SQUARE = 2;
	}

	static class Ball {//to be multiplied by actual screen size
		public static final int[] TILES = {0,  //unused index
				R.drawable.ball_1,
				R.drawable.ball_2,
				R.drawable.ball_3,
				R.drawable.ball_4,
				R.drawable.ball_5,
				R.drawable.ball_6,
				R.drawable.ball_7,
				R.drawable.ball_8
		};
		
		static final float RADIUS = 0.15f;
		public static int Radius = 0;
		
		public static void init() {
			// For example, a 480-pixel-wide screen gives 0.15 * 480 = 72, truncated to an int.
			Radius = (int) (RADIUS * screenWidth);
		}
	}
	
	static class Interface { 
		public static float TitleX;
		static final float TITLE_X = 0.05f;
		public static float TitleY;
		static final float TITLE_Y = 1.0f;
		public static float TitleWidth;
		static final float TITLE_WIDTH = 0.9f; //of screen
		
		public static float GirlX;
		static final float GIRL_X = 1.0f;
		public static float GirlY;
		static final float GIRL_Y = 0.0f;
		public static float GirlWidth;
		static final float GIRL_WIDTH = 0.65f;

		public static float StartX;
		static final float START_X = 0.35f;
		public static float StartY;
		static final float START_Y = 0.60f;
		public static float StartWidth;
		static final float START_WIDTH = 0.6f;
		
		public static float SelectLevelX;
		static final float SELECT_LEVEL_X = 0.5f;
		public static float SelectLevelY;
		static final float SELECT_LEVEL_Y = 0.80f;
		public static float SelectLevelWidth;
		static final float SELECT_LEVEL_WIDTH = 0.7f;
		
		public static float LevelX;
		static final float LEVEL_X = 0.5f;
		public static float LevelY;
		static final float LEVEL_Y = 0.915f;
		public static float LevelWidth;		
		static final float LEVEL_WIDTH = 0.6f;
		public static float LevelHeight;
		static final float LEVEL_HEIGHT = 0.06f;
		
		public static float CompletedX;
		static final float COMPLETED_X = 0.5f;
		public static float CompletedY;
		static final float COMPLETED_Y = 0.80f;

		public static float BackX;
		static final float BACK_X = 0.30f;
		public static float BackY;		
		static final float BACK_Y = 0.10f;
		
		public static float NextX;
		static final float NEXT_X = 0.70f;
		public static float NextY;
		static final float NEXT_Y = 0.10f;

		public static int SimpleTextHeight;
		static final float SIMPLE_TEXT_HEIGHT = 0.06f;
		public static int SimpleTextWidth;
		static final float SIMPLE_TEXT_WIDTH = 0.08f;
		
		public static void init() {
			// X and width fractions scale by screen width, and Y and height fractions by screen
			// height; e.g. TITLE_Y 1.0 puts TitleY at the full height and GIRL_X 1.0 puts GirlX at
			// the full width.
			TitleX = TITLE_X * screenWidth;
			TitleY = TITLE_Y * screenHeight;
			TitleWidth = TITLE_WIDTH * screenWidth;
			
			GirlX = GIRL_X * screenWidth;
			GirlY = GIRL_Y * screenHeight;
			GirlWidth = GIRL_WIDTH * screenWidth;
			
			StartX = START_X * screenWidth;
			StartY = START_Y * screenHeight;
			StartWidth = START_WIDTH * screenWidth;
			
			SelectLevelX = SELECT_LEVEL_X * screenWidth;
			SelectLevelY = SELECT_LEVEL_Y * screenHeight;
			SelectLevelWidth = SELECT_LEVEL_WIDTH * screenWidth;

			LevelX = LEVEL_X * screenWidth;
			LevelY = LEVEL_Y * screenHeight;
			LevelWidth = LEVEL_WIDTH * screenWidth;
			LevelHeight = LEVEL_HEIGHT * screenHeight;
			
			CompletedX = COMPLETED_X * screenWidth;
			CompletedY = COMPLETED_Y * screenHeight;

			BackX = BACK_X * screenWidth;
			BackY = BACK_Y * screenHeight;
			
			NextX = NEXT_X * screenWidth;
			NextY = NEXT_Y * screenHeight;
			
			// The cast truncates: 0.06 of an 800-pixel height gives 48.
			SimpleTextHeight = (int) (SIMPLE_TEXT_HEIGHT * screenHeight);
			SimpleTextWidth = (int) (SIMPLE_TEXT_WIDTH * screenWidth);
			
		}
	}


	static class Square { 
		public static final int[] TILES = {0, //unused index
				R.drawable.square_1,
				R.drawable.square_2,
				R.drawable.square_3,
				R.drawable.square_4,
				R.drawable.square_5,
				R.drawable.square_6,
				R.drawable.square_7,
				R.drawable.square_8
		};
		/**
		 * Static fields initialise in textual order, so TILES must stay declared above these two
		 * or they would read it as null.
		 */
		public static final int SELECT_LEVEL_TILE = Square.TILES[5];
		public static final int SELECT_LEVEL_TILE_UNFINISHED = Square.TILES[2];
		
		static final float SIZE = 0.2f;		
		public static int Size = 0;
		
		public static void init() {
			// For example, 0.2 of a 480-pixel width gives 96.
			Size = (int) (SIZE * screenWidth);
		}
	}	

}
