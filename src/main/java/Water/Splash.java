/*
 * Spawns a burst of SplashParticle objects at one point for a fixed number of frames. On every
 * draw it culls dead particles and draws the living ones, and it marks itself dead once its list
 * is empty.
 */
package Water;

import java.util.ArrayList;
import java.util.Iterator;

import processing.core.PApplet;
import processing.core.PGraphics;

public class Splash { 

	private int y;
	private int x;
	private int lifetime = 40;
	private boolean dead;
	private ArrayList<SplashParticle> SplashParticleList;
	private PApplet p;
	private int amount;

	Splash(PApplet p, int x, int y, int amount) { 
		this.x = x; 
		this.y = y;
		this.p = p;
		this.amount = amount; //Amount of Splashparticules, depending on speed
		SplashParticleList = new ArrayList<SplashParticle>();
	}

	public void draw(PGraphics pg) { 
		// Decremented before the test, so particles are spawned on 39 frames, while lifetime runs
		// from 39 down to 1.
		lifetime--;

		if (lifetime > 0) { 
			for (int i = 0; i < amount; i++) {
				SplashParticleList.add(new SplashParticle(p, x, y, (int) p.random(-3,3), (int) p.random(-3,3), (int) p.random(15,50)));
			}
		}

		//Remove dead Splashparticles
		Iterator<SplashParticle> splashPartItr = SplashParticleList.iterator();  
		while (splashPartItr.hasNext()) {
			SplashParticle sp = splashPartItr.next(); 
			if (sp.isDead()) {
				splashPartItr.remove(); 
			}
			else {
				sp.draw(pg); 
			}
		}
		if (SplashParticleList.size() <= 0) {
			dead = true;
		}
	}
	boolean isDead() {
		return dead;
	}
}
