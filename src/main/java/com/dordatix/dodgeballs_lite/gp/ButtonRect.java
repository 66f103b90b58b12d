/*
 * Holds one on-screen button or label whose position and size are given in layout units and
 * converted to screen pixels once, in the constructor, using GameView's background rectangle
 * origin and scale. Drawing temporarily switches the shared text paint to this button's alignment
 * and size and then puts them back, so other text drawn with the same paint is unaffected. isClick
 * does the hit test and plays a sound on a hit.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;

public class ButtonRect {
	
	/**
	 * Screen-space bounds, already scaled and offset; both drawing and the hit test in isClick use
	 * it.
	 */
	RectF rect = new RectF();
	float fontSize;
	String str;
	Align align;
	Align returnAlign;
	boolean able;
	float rounding;
	float returnSize;
	float x;
	float y;
	float tx;
	float ty;
	boolean board;

	public ButtonRect(String str, float centerX, float centerY, float width, float height,float fontSize,boolean board) {
		this.board = board;
		
		
		this.str=str;
		// Centre converted to screen pixels, e.g. back_rect.left 10, scale 2, centerX 100 gives x
		// 210; with width 80 the rect then spans 130 to 290.
		x=GameView.back_rect.left + centerX*GameView.scaleRate_Rect;
		y=GameView.back_rect.top + centerY*GameView.scaleRate_Rect;
		rect.left=x-width*GameView.scaleRate_Rect/2;
		rect.right=x+width*GameView.scaleRate_Rect/2;
		rect.top=y-height*GameView.scaleRate_Rect/2;
		rect.bottom=y+height*GameView.scaleRate_Rect/2;
		// Corner radius is a tenth of the scaled width, 16 pixels in the example above.
		rounding = (rect.right-rect.left)/10;
		
		tx=rect.left+(rect.right-rect.left)/2;
		// Text baseline sits a quarter of the height above the bottom edge, which roughly centres
		// the glyphs vertically.
		ty=rect.bottom-(rect.bottom-rect.top)/4;
		this.fontSize=fontSize*GameView.scaleRate_Rect;
		
		align=Align.CENTER;
		able=true;
	}
	public void draw(Canvas canvas,Paint pt_title,Paint pt_title_shadow,Paint pt_text){
		// Saves the caller's size and alignment so they can be restored after drawing.
		returnSize= pt_text.getTextSize();
		returnAlign= pt_text.getTextAlign();
		if(board){
		// Shadow paint goes first so the title paint draws over it in the same rounded rectangle.
		canvas.drawRoundRect(rect, rounding,rounding, pt_title_shadow);
		canvas.drawRoundRect(rect, rounding,rounding, pt_title);
		}
		
		pt_text.setTextAlign(align);
		pt_text.setTextSize(fontSize);
		canvas.drawText(str, tx, ty, pt_text);
		
		pt_text.setTextSize(returnSize);
		pt_text.setTextAlign(returnAlign);
	}
	public void setAlign(Align align){
		this.align=align;
	}
public void draw(Canvas canvas,Paint pt_text){
		returnSize= pt_text.getTextSize();
		returnAlign= pt_text.getTextAlign();
		pt_text.setTextAlign(align);
		pt_text.setTextSize(fontSize);
		canvas.drawText(str, tx, ty, pt_text);
		pt_text.setTextSize(returnSize);
		pt_text.setTextAlign(returnAlign);
		
	}
	
	public void cancelRounding(){
		rounding=0;
	}
	public void setAble(boolean able){
		this.able=able;
	}
	
	public boolean isClick(float x,float y){
		boolean check=false;
		// A disabled button never reports a click and plays no sound.
		if(able){
			if(rect.contains(x, y)){
				
				AppManager.getInstance().getGameView().sm.play(1,1);
				check=true;
			}
		}
		return check;
	}
	
}
