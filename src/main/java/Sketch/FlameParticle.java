/*
 * Models one flame spark that is advanced once per frame by update, drawn by draw and discarded by
 * its owner once isDead reports true. Each update moves it by its velocity, pulls horizontal speed
 * 0.1 toward zero, shifts its colour and lowers alpha by a random 2 to 6.
 */
package Sketch;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PVector;

public class FlameParticle {

    private PApplet p;

    private int colorR;         // red
    private int colorG;         // green
    private int colorB;         // blue

    private int alpha;          // alpha for fade out

    private PVector pV;         // position vector
    private PVector vV;         // velocity vector

    private boolean dead;       // is particle dead?

    int ttl = 120;              // Time to live

    public FlameParticle(PApplet p, float x, float y, float vx, float vy, float alpha) {
        this.p = p;

        pV = new PVector(x, y);
        vV = new PVector(vx, vy);

        colorR = 180;
        colorG = 180;
        colorB = 10;

        this.alpha = (int) alpha;
        dead = false;
    }

    public void update() {

        if (colorR > 0) {
            colorR+=10;
        }

        if (colorG > 0) {
            colorG--;
        }

        if (colorB > 0) {
            colorB-=2;
        }

        if (alpha > 0) {
            alpha -= p.random(2,6);
        }

        // The check runs before ttl is decremented, so with the starting ttl of 120 the particle
        // is marked dead on the 121st update.
        if (ttl <= 0) {
            dead = true;
        }

        pV.add(vV);

        if (vV.x > 0) {
            vV.x -= 0.1;
        }

        if (vV.x < 0) {
            vV.x += 0.1;
        }

        ttl -= 1;

    }

    boolean isDead() {
        if (dead) {
            return true;
        } else {
            return false;
        }
    }


    public void draw(PGraphics pg) {

        // Nothing is drawn while y is zero or less. Each drawn frame also jitters x by up to one
        // pixel, so drawing changes the position.
        if(pV.y > 0) {

            pV.x += p.random(-1,1);
            pg.noStroke();
            pg.colorMode(PApplet.RGB);
            pg.fill(colorR, colorG, colorB, alpha);
            pg.pushMatrix();
            pg.translate(pV.x, pV.y);
            pg.ellipse(0, 0, 2, 7);
            pg.popMatrix();
        }
    }

    public void decAlpha(int dec) {
        alpha -= dec;
    }
}
