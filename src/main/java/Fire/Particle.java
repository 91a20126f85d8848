package Fire;

import Sketch.Main;

import processing.core.PVector;

/**
 * One particle drawn into parent.pg1; it dies by age or by leaving the 170 by 120 area.
 */
class Particle {
  PVector location;
  PVector velocity;
  PVector ma;
  float size;
  int life;
  ParticleSystem system;
  Main parent;
  
  //first constructor for immediate adding
  Particle(ParticleSystem _system, Main p) {
    parent = p;
    system = _system;
    // The rules hand out copies, so moving this particle never shifts the shared origin or
    // velocity.
    velocity = system.rules.getVelocity();
    location = system.rules.getOrigin();
    size = system.rules.size;
    life = 0;
  }
  
  //second constructor for mouse clicks
  Particle(ParticleSystem _system, Main p, int xx, int yy) {
    parent = p;
    system = _system;
    velocity = system.rules.getVelocity();
    // Click particles land within 10 pixels of the click on each axis.
    location = new PVector(xx + parent.random(-10,10), yy + parent.random(-10,10));
    size = system.rules.size;
    
    //time to live starts at 0
    life = 0;
  }

  
  void run() {
    update();
    display();
  }
  
  //update postion visual attributes
  void update() {
    velocity.add(system.rules.acceleration);
    
    //get mouse acceleration and particle position relationship
    ma = parent.mouseAcc.get();  
    // The mouse push fades with distance: full at the cursor, zero at about 208 pixels (the 170 by
    // 120 diagonal), and negative beyond that.
    ma.mult(Main.map(location.dist(parent.mouseCurrent), 0,Main.sqrt(Main.sq(170) + Main.sq(120)), 1.0f,0.0f));
    velocity.add(ma);
    
    location.add(velocity);  
    //increment time to live 
    life++;
  }
  
  void display() {
    //first fill color is controlled by the system plus fading over time
    parent.pg1.fill(system.rules.getColor(life) & 0xffffff | (int)(255-life/1.3) << 24);
    parent.pg1.stroke(system.rules.getColor(life) & 0xffffff | (int)(255-life/1.3) << 24);
    parent.pg1.ellipse(location.x,location.y,size,size);
  }

  //flag particle for deletion
  boolean isDead() {
    // The 2 * size margin lets a particle clear the edge fully before removal.
    if (life > system.rules.lifespan
        || location.y > 120 + 2 * size
        || location.y < 0 - 2 * size
        || location.x > 170 + 2 * size
        || location.x < 0 - 2 * size) {
      return true;
    } else {
      return false;
    }
  }
}
