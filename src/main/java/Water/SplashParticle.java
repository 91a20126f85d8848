/*
 * Moves a spray point by a fixed integer velocity on each draw and plots it only while both
 * velocity parts are nonzero and it lies within 20 pixels of its start on each axis. It marks
 * itself dead once lifetime reaches zero.
 */
package Water;

import processing.core.PApplet;
import processing.core.PGraphics;

public class SplashParticle { 

	private int x;
	private int y;	
	private int x_plus; 
	private int y_plus;
	private int lifetime;       
	private boolean dead;
	private int x_start;
	private int y_start;
	private int color1;
	private int init_lifetime;

	SplashParticle(PApplet p, int x, int y, int x_plus, int y_plus, int lifetime) {
		this.x = x;
		this.y = y;	        
		this.x_start = x;
		this.y_start  = y; 
		this.x_plus = x_plus; 
		this.y_plus = y_plus;
		this.lifetime = lifetime;  
		this.init_lifetime = lifetime;
		if (x_plus % 2 == 0) {
			this.color1 = p.color(170, 200, 230);
		}
		else  {
			this.color1 = p.color(0, 20, 60);
		}
	}

	public void draw(PGraphics pg) { 
		pg.beginDraw();
		//Draw Splashparticles with different visibillity
		if (x_plus != 0 && y_plus != 0 && PApplet.abs(x_start - x) < 20 && PApplet.abs(y_start - y) < 20) { 
			pg.stroke(color1, 3 * init_lifetime - lifetime);
			pg.strokeWeight((20-PApplet.abs(x_start - x)) / 3);
			pg.point(x,y);
		}
		// 1/(lifetime+1) is integer division, so it is 0 while lifetime is positive and 1 at
		// lifetime 0. It must not be drawn after isDead, as lifetime+1 would then be 0.
		x += x_plus - 1 / (lifetime + 1); 
		y += y_plus - 1 / (lifetime + 1);
		//Kill Splashparticle when lifetime is over
		if (lifetime <= 0) { 
			dead = true;
		}
		//After every cylce lifetime gets smaller
		lifetime--;
	}

	public boolean isDead() {
		return dead;
	}
}
