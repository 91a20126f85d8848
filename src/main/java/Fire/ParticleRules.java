package Fire;

import Sketch.Main;

import processing.core.PVector;

//paremeters for a particle style
public class ParticleRules {
  float size;
  float spread;//origin range
  public float time;//life span m / duration
  PVector origin;
  PVector acceleration;
  PVector velocity;
  int col;
  int backCol;
  int lifespan;
  Main parent;

  ParticleRules() {
  }
  
  //gets new value plus spread
  PVector getOrigin() {
    // Copy first, because particles add to their location and would otherwise move the shared
    // origin.
    PVector r = origin.get();
    // Spread shifts only x, by up to plus or minus spread.
    r.add(new PVector(spread * parent.random(-1,1),0));
    return r ;
  }
  
  //gets new value with randomized direction
  PVector getVelocity() {
    PVector r = velocity.get();
    // One factor scales both axes, so a particle may move along the base velocity or against it.
    r.mult(parent.random(-1,1));
    return r;
  }
  
  //green channel grows over lifespan
  int getColor(int life) {
    // Age is ORed into the green byte. For example, life 50 sets bits of 100.
    return col | (life*2) << 8;
  }
  
  //get background color
  int getBackColor() {
    return backCol;
  }

  //interpolate between two rules
  void changeTo(ParticleRules old, ParticleRules next, float amt) {
    // amt 0 yields old and 1 yields next; parent must be set for lerpColor.
    origin = PVector.lerp(old.origin, next.origin, amt);
    acceleration = PVector.lerp(old.acceleration, next.acceleration, amt);
    velocity = PVector.lerp(old.velocity, next.velocity, amt);
    col = parent.lerpColor(old.col, next.col, amt);
    backCol = parent.lerpColor(old.backCol, next.backCol, amt);
    lifespan = (int)(old.lifespan + (next.lifespan - old.lifespan) * amt);
    size = old.size + (next.size - old.size) * amt;
    spread = old.spread + (next.spread- old.spread) * amt;
    time = old.time + (next.time - old.time) * amt;
  }
  
  //setters scaled by a percentage value
  void setSpread(int value) {
    // Value is a percentage; 100 spans the full 170 pixel width.
    spread = 170 * (value/100.0f);
  }
  
  void setSize(int value, ParticleRules next) {
    size = next.size * (value/100.0f); 
  }
  
  void setLifespan(int value) {
    lifespan = (int)(250 * (value/100.0f)); 
  }
  
  
  void setAcceleration(int value, ParticleRules next) {
    // Copied so that scaling never alters next's own vector.
    acceleration = next.acceleration.get();
    acceleration.mult(value/100.0f);
  }
  
  
}
