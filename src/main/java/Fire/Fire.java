/*
 * Fills in the fire's starting particle rules through fields inherited from ParticleRules. The
 * constructor only assigns values; the colours come from parent.color, so parent must be set
 * before them.
 */
package Fire;

import Sketch.Main;

import processing.core.PVector;

public class Fire extends ParticleRules {
  
  //constructor
  public Fire(Main p) {   
    parent = p;
    
    // Emits from the bottom centre of the 170 by 120 area; negative y acceleration lifts
    // particles.
    origin = new PVector(85,120);
    acceleration = new PVector(0,-0.001f);
    velocity = new PVector(0.3f,-1.0f);
    col = parent.color(255,0,0);
    backCol = parent.color(100,25,0);
    lifespan = 100;
    size = 23;
    spread = 28;
    time = 5.0f;
  }
}
