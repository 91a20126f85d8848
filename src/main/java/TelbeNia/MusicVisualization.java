/*
 * Turns music power readings into particle bursts: it registers with the SensorData for music
 * events and owns a ParticleSys that draws onto the given PGraphics. averagePowerValueChanged maps
 * each raw reading exponentially and counts quiet readings. draw, called once per frame, advances
 * a sine phase, moves to the next colour pair after a long quiet run, renders the system and
 * offers it one new particle sized by the mapped power.
 */
package TelbeNia;

import Event.MusicEvent;
import Event.MusicListener;
import Event.SensorData;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PVector;

public class MusicVisualization implements MusicListener {
    private PGraphics pg;
    private PApplet p;

    private ParticleSys particleSystem;

    private SensorData sensorData;
    private float averagePowerValue;
    private int x;
    private int y;
    private ArrayList<Integer> colors;
    private int colorIndex = 0;
    private int aPowCounter;
	private boolean aPowBool;
	private double sin_x = 0;

    public MusicVisualization(PApplet p, SensorData sensorData, PGraphics pg) {

        this.p = p;
        this.pg = pg;
        this.sensorData = sensorData;
        sensorData.addMusicListener(this);

        particleSystem = new ParticleSys(p, pg, sensorData, 1, new PVector(0, 0, 0));

        this.colors = new ArrayList<Integer>();
        colors.add(p.color(12, 127,228)); // blue
        colors.add(p.color(165, 165, 190)); // purple
        colors.add(p.color(200, 200, 100)); // yellow
        colors.add(p.color(100, 200, 200)); // cyan
        colors.add(p.color(180, 100, 50)); // orange
        colors.add(p.color(150, 150, 150)); // grey
        colors.add(p.color(140, 170, 80)); // olive
        colors.add(p.color(150, 150, 150)); // grey
        colors.add(p.color(180, 60, 50)); // red
        colors.add(p.color(150, 30, 10)); // dark red
        x = 0;
        y = 0;

    }

    public PGraphics draw() {
    	sin_x += 0.01;
        if (aPowBool) {
            // The index moves in steps of two so that colorIndex + 1 stays valid; with ten colours
            // it cycles 0, 2, 4, 6, 8 and back to 0.
            if (colorIndex < colors.size() - 2) {
                colorIndex += 2;
            }
            else {
                colorIndex = 0;
            }
        }

        pg = particleSystem.run();
        if (p.frameCount % 1 == 0) {
    		particleSystem.addParticle(x, y, averagePowerValue, colors.get(colorIndex), colors.get(colorIndex + 1), (float) Math.sin(sin_x));
        }
	    pg.endDraw();
        return pg;
    }

	@Override
	public void averagePowerValueChanged(MusicEvent e) {
		// Reading 0 gives 0.1, 20 gives about 2.0 and 40 about 40.3; ParticleSys adds particles
		// only above 10, so only readings above about 30.7 do.
		averagePowerValue = (float) Math.exp(0.15 * e.getAveragePowerValue()) / 10;
		if(averagePowerValue < 10) {
			aPowCounter++;
		} else {
			aPowCounter = 0;
		}

		// After 101 consecutive quiet readings the flag is set and the count restarts; it stays
		// true until the next event.
		if(aPowCounter > 100) {
			aPowBool = true;
			aPowCounter = 0;	
		} else {
			aPowBool = false;
		}
	}

}
