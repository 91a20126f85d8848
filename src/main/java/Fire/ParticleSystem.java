package Fire;

import Sketch.Main;

import java.util.ArrayList;

//maintains and updates particle list
public class ParticleSystem {
  ArrayList<Particle> particles;   

  /**
   * last and next are the fade endpoints. Each fade step writes into rules, so while fading, rules
   * must be an object apart from both.
   */
  public ParticleRules last;
  public ParticleRules rules; //an implementation of ParticleRules eg Fire, Snow
  public ParticleRules next;   
  public float crossFade;
  float fadeSpeed;
  public boolean rulesChanged;   
  Main parent;

  public ParticleSystem(ParticleRules initial,Main p) {
    parent = p;
    particles = new ArrayList<Particle>(); // Initialize the arraylist
    rules = initial;
    last = initial;
    next = initial;
    rulesChanged = false;
    crossFade = 0;
    fadeSpeed = 0.005f;
  }

  public void addParticle() {
    particles.add(new Particle(this,parent));
  }
  
  public void released(int x, int y) {
     // Each release adds five particles at the click.
     for (int i = 0; i < 5; i++) {
        particles.add(new Particle(this,parent,x,y));
     }
  }

  public void run() {
    parent.pg1.beginDraw();
    parent.pg1.background(parent.ps.rules.getBackColor());

    //if rules have changed slowly transition between old and new by fading amount
    if (rulesChanged) {
      // At 0.005 per frame, the fade reaches 1 after 200 frames; crossFade is not reset here.
      crossFade += fadeSpeed;
      // On the frame it reaches 1, no step runs, so rules keep the values from the last step below
      // 1.
      if (crossFade >= 1.0f) {
        rulesChanged = false;
        System.out.println(crossFade);
      }     
      if (rulesChanged) {
        rules.changeTo(last, next, crossFade);
      }
    }

    // Cycle through the ArrayList backwards, because we are deleting while iterating
    for (int i = particles.size ()-1; i >= 0; i--) {
      Particle p = particles.get(i);
      p.run();
      if (p.isDead()) {
        particles.remove(i);
      }
    }
    // Drawing must end before the buffer is copied to the screen.
    parent.pg1.endDraw();
    parent.image(parent.pg1,0,0);
  }
}
