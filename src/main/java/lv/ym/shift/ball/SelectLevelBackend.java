/*
 * Shows one numbered square per level in rows of four, drawing squares of completed levels with a
 * different image, and opens the chosen level when its square or its number is clicked. The
 * square, text and completion arrays share the level index, which clickOnObject uses to map a
 * clicked object back to a level.
 */
package lv.ym.shift.ball;

import lv.ym.gagraphics.GABackend;
import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GARenderer;
import lv.ym.gagraphics.GATileObject;
import lv.ym.gagraphics.GATileText;

public class SelectLevelBackend extends GABackend implements GARenderer.Callback {

    boolean initDone = false;

    GATileObject gaSelectLevel;
    GATileObject[] squares = new GATileObject[LevelInfo.getLevelCount()];
    GATileText[] texts = new GATileText[LevelInfo.getLevelCount()];
    boolean[] isCompleted =  new boolean[LevelInfo.getLevelCount()];
    
    @Override
    public void init() {
        if (!initDone) {

            renderer.clear();
            
            // Set up background
            renderer.setBackgroundResource(R.drawable.background, Constants.screenWidth, Constants.screenHeight, GARenderer.BACKGROUND_BITMAP_ALIGN_RIGHT);

            gaSelectLevel = new GATileObject(Constants.Interface.SelectLevelX, Constants.Interface.SelectLevelY, 
            		Constants.Interface.SelectLevelWidth, 0f, R.drawable.select_level);
            this.renderer.add(gaSelectLevel);
            
            // Rows are laid out downward from just below the heading. For i = 0 the bottom drops
            // to SelectLevelY minus the heading height minus Size, and squares 0 to 3 sit at left
            // = Size, 2*Size, 3*Size and 4*Size before i = 4 starts a new row one Size lower.
            float currentSquareLeft = Constants.Square.Size;
            float currentSquareBottom = Constants.Interface.SelectLevelY - gaSelectLevel.height;
            for (int i = 0; i < LevelInfo.getLevelCount(); i++) {
            	
                // Completion is read only on the first init, so this screen shows the stored state
                // as it was when the screen was built.
                isCompleted[i] = Storage.isLevelCompleted(i);

            	// Four squares per row
            	if (i % 4 == 0) {
                    currentSquareBottom -= Constants.Square.Size;
                    currentSquareLeft = Constants.Square.Size;
                }

                int squareResource = (isCompleted[i]) ? R.drawable.square_5 : R.drawable.square_2;
                GATileObject square = new GATileObject(currentSquareLeft, currentSquareBottom, 
                		Constants.Square.Size, Constants.Square.Size, squareResource);
                this.renderer.add(square);
                this.squares[i] = square;
                
                // Labels are 1-based, so level index 0 shows as 1.
                GATileText text = new GATileText(Integer.toString(i + 1), currentSquareLeft, currentSquareBottom, 
                		0, Constants.Interface.SimpleTextHeight, TextHelper.symbolsToResource);
                this.renderer.add(text);
                this.texts[i] = text;

                currentSquareLeft += Constants.Square.Size;
            }            

            initDone = true;
        }

        this.renderer.setCallback(this);        
    }

    @Override
    public void clickOnObject(GAObject gaobject) {
        for (int i = 0; i < LevelInfo.getLevelCount(); i++) {
        	if (gaobject == squares[i] || gaobject == texts[i]) {
        		// GameBackend receives the 0-based index, and the loop stops at the first match.
        		parent.setBackend(new GameBackend(i));
        		break;
        	}
        }
    }

    @Override
    public void viewPoint(int x, int y) {
    	
    }

    @Override
    public void objectCollision(GAObject gaobjectA, GAObject gaobjectB) {
        
    }

    @Override
    /*
     *  Before every render load all textures
     */
    public void beforeRender() {
    	TextureHelper.loadTextures();
    }

}
