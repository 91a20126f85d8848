package TelbeNia;

import Event.MusicEvent;
import Event.MusicListener;
import Event.SensorData;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PVector;

/**
 * Owns the music particles; run begins and ends drawing on pg itself.
 */
public class ParticleSys implements MusicListener{
	
	ArrayList particles;    // An arraylist for all the particles
	PVector origin;         // An origin point for where particles are birthed
	private PApplet p;
	private PGraphics pg;
	private float averagePowerValue;
	private SensorData sensorData;
	private float averagePowerLevel;
	private ArrayList<Integer> colors;
	private int colorIndex = 0;

  public ParticleSys(PApplet p, PGraphics pg, SensorData sensorData, int num, PVector v) {
	  this.p = p;
	  this.pg = pg;
	  this.sensorData = sensorData;
	  sensorData.addMusicListener(this);
    particles = new ArrayList();              // Initialize the arraylist
    origin = v.get();                        // Store the origin point
  }

  public PGraphics run() {
	pg.beginDraw();
    // A translucent dark rectangle, drawn instead of a clear, leaves fading trails from earlier
    // frames.
    pg.fill(10, 10, 10, 100);
    pg.noStroke();
	pg.rect(0, 0, pg.width, pg.height); 

    // Cycle through the ArrayList backwards b/c we are deleting
    for (int i = particles.size()-1; i >= 0; i--) {
      Particle p = (Particle) particles.get(i);
      p.run(pg, averagePowerLevel);
      if (p.dead()) {
        particles.remove(i);
      }
    }
	pg.endDraw();
    return pg;
  }

  // A method to add a new particle to the ArrayList

  public void addParticle(float x, float y, float averagePowerValue, int c1, int c2, float sinus) {
	  // The level must be strictly above 10; quieter input adds nothing, so the list can empty
	  // during silence.
	  if(averagePowerValue > 10) {
		  particles.add(new Particle(p, new PVector(x, y), averagePowerValue, c1, c2, sinus));
	  }
  }

  // Overloaded method to add a particle to the ArrayList
  public void addParticle(Particle p) {
    particles.add(p);
  }

  // A method to test if the particle system still has particles
  public boolean dead() {
    // True whenever no particles remain, for example after sustained quiet input.
    if (particles.isEmpty()) {
      return true;
    } 
    else {
      return false;
    }
  }

	@Override
	public void averagePowerValueChanged(MusicEvent e) {
		// Uses the same mapping as MusicVisualization: a raw value of 30 gives about 9.0.
		averagePowerLevel = (float) Math.exp(0.15 * e.getAveragePowerValue()) / 10;		
	}

  }
