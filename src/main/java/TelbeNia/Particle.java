package TelbeNia;

import Event.MusicEvent;
import Event.MusicListener;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PVector;

/**
 * Fading dot in one colour; r is its radius because render uses RADIUS.
 */
public class Particle implements MusicListener {

    // A simple Particle class

    PVector loc;
    PVector vel;
    PVector acc;
    float r;
	float timer;
    private PApplet p;
    private int pink;

    Particle(PApplet p, PVector l) {
        this.p = p;
        // Constant acceleration adds 0.05 per axis on every update.
        acc = new PVector(0.05f, 0.05f);
        vel = new PVector(p.random(-1, 1), p.random(-1, 1));
        loc = l.get();
        // Timer is the fill alpha, so 255 starts opaque and removal comes after 255 updates.
        timer = 255.0f;
    }

    Particle(PApplet p, PVector l, float averagePowerValue, int c1, int c2, float sinus) {
        this.p = p;
        // Coin flip: start at the left (30, 30) drifting right in c1, or at the right (140, 30)
        // drifting left in c2.
        if(p.random(-1, 1) > 0) {
            r = averagePowerValue; 
            acc = new PVector(0.05f, 0.05f);
            vel = new PVector(p.random(0, 0.5f), p.random(0.5f, 0));
            loc = new PVector(30, 30, 0);
            pink = p.color(200, 200, 100);
            pink = c1;
            // The dot fades from alpha 50 to 0 over 50 updates, then dead() holds.
            timer = 50.0f;
        } else {
            r = averagePowerValue;
            acc = new PVector(-0.05f, 0.05f);
            vel = new PVector(p.random(-0.5f, 0), p.random(0.5f, 0));
            loc = new PVector(140, 30, 0);
            timer = 50.0f;
            pink = p.color(100, 200, 200);
            pink = c2; 
        }
    }

    public void run(PGraphics pg, float averagePowerValue) {
        r = r;
        update();
        render(pg);
    }

    // Method to update location
    public void update() {
        vel.add(acc);
        loc.add(vel);
        timer -= 1.0f;
    }

    // Method to display
    public void render(PGraphics pg) {
        pg.ellipseMode(pg.RADIUS);
        pg.noStroke();
        pg.fill(pink, timer);
        pg.ellipse(loc.x, loc.y, r, r);
        displayVector(vel, pg, loc.x, loc.y, 10);
    }

    // Is the particle still useful?
    boolean dead() {
        if (timer <= 0.0) {
            return true;
        } 
        else {
            return false;
        }
    }

    public void displayVector(PVector v, PGraphics pg, float x, float y, float scayl) {
        // Push and pop keep translate and rotate from reaching later shapes; the stroke set here
        // persists until the next render's noStroke.
        pg.pushMatrix();
        float arrowsize = 4;
        // Translate to position to render vector
        pg.translate(x, y);
        pg.stroke(255);
        // Call vector heading function to get direction (note that pointing up is a heading of 0) and rotate
        pg.rotate(v.heading2D());
        // Calculate length of vector & scale it to be bigger or smaller if necessary
        float len = v.mag()*scayl;
        pg.popMatrix();
    }


	@Override
	public void averagePowerValueChanged(MusicEvent e) {
		// Takes the raw event value, without the exp mapping used elsewhere.
		r = e.getAveragePowerValue();		
	}

}
