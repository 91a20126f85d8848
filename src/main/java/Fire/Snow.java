/*
 * Snow preset for ParticleRules: white 7-pixel particles start just above the top edge, centred
 * horizontally, and accelerate gently downward over dark blue.
 */
package Fire;

import Sketch.Main;

import processing.core.PVector;

public class Snow extends ParticleRules {
  
  public Snow(Main p) {      
     parent = p;    
     size = 7;
     origin = new PVector(85,-(size));
     acceleration = new PVector(0,0.0035f);
     velocity = new PVector(0.1f,0.2f);
     col = parent.color(255,255,255);
     backCol = parent.color(33,33,100);
     lifespan = 250; 
     spread = 85;
     time = 40.0f;
  }  
}
