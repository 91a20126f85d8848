package Water;

import processing.core.PGraphics;

public class Bubble {
	private int x;
	private int y;
	private boolean dead;
	private int sizeX;
	private int sizeY;

	public Bubble(int x, int y, int sizeX, int sizeY) {
		this.x = x;
		this.y = y;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	//Up Bubble
	public void draw(PGraphics pg) {
		pg.beginDraw();
		pg.noStroke();
		// Alpha works out to 70 + y, so the bubble fades as it rises. Width grows by (60 - y) /
		// 10, e.g. 6 px at y = 0.
		pg.fill(255, 255, 255, 130 - (60 - y)); //Fill Transparency
		pg.ellipse(x, y, sizeX + (60 - y) / 10, sizeY); 
		
		pg.fill(255, 255, 255, 190 - (60 - y));
		pg.ellipse(x, y, (sizeX + (60 - y) / 10) / 2, sizeY / 2);
		pg.endDraw();
		   
		//When bubble is over the edge
		if (y < -sizeY) { 
			// Set only here, so isDead stays false until draw runs with the bubble fully above the
			// top.
			dead = true;
		}
	}
	
	//Move the bubble up by the given speed
	public void compute(float speed) {
		y = (int) (y - speed); 
	}

	public boolean isDead() {
		return dead;
	}
}
