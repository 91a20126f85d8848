/*
 * Draws a pulsing glow of nine shrinking translucent discs centred on the canvas. Its pulse speed,
 * size and grey level follow a CO2 value set through setCO2, either directly or from Co2 events.
 */
package co2;

import Event.Co2Event;
import Event.Co2Listener;
import Event.SensorData;

import processing.core.PApplet;
import processing.core.PGraphics;

public class Glow implements Co2Listener {
	PGraphics canvas;
	PApplet applet;
	// CO2 level, 0 to 100
	float co2;
	// This variable is needed for the animation
	float sineStep;
	float rad;
	int x;
	int y;
	int glowColor;
	int bgColor;
	private SensorData sensorData;
	
	public Glow(PApplet applet, SensorData sensorData, PGraphics canvas) {
		this.applet = applet;
		this.sensorData = sensorData;
		this.canvas = canvas;
		co2 = 0;
		rad = 10;
		// center
		x = canvas.width / 2;
		y = canvas.height / 2;
		glowColor = 0;
		bgColor = applet.color(50, 120, 170);
		setCO2(0.5f);
		sensorData.addCo2Listener(this);
	}

	public PGraphics draw() {
		calcRad();
		canvas.beginDraw();
		canvas.background(bgColor);
		canvas.noStroke();
		canvas.fill(glowColor, 33);
		for (int n = 0; n < 9; n++) {
			canvas.ellipse(x, y, rad * applet.pow(0.88f, n), rad * applet.pow(0.88f, n));
		}
		canvas.endDraw();
		return canvas;
	}

	/*****************************************************************************
	 * Adjust sineStep and rad, depending on CO2 value
	 * *****************************************************************************
	 */
	void calcRad() {
		// Higher CO2 pulses faster and smaller: at co2 50 the phase steps 0.0375 per frame and rad
		// swings between 40 and 140.
		sineStep += applet.map(co2, 0, 100, 0.015f, 0.06f);
		rad = 40 + (applet.sin(sineStep) + 1) / 2 * applet.map(co2, 0, 100, 170, 30);
	}
	
	/*****************************************************************************
	 *  Set the co2 value, expected between 0 and 1
	 * ***************************************************************************
	 */
	public void setCO2(float value) {
		// map does not clamp, so values outside 0..1 extrapolate; 0 gives white (255) and 1 gives
		// grey 70.
		co2 = applet.map(value, 0, 1, 0, 100);
		glowColor = (int) applet.map(value, 0, 1, 255, 70);
	}

	@Override
	public void co2Changed(Co2Event e) {
		System.out.println(e.getCo2Value());
		// Event values are read on a 0 to 100 scale and divided down to the 0 to 1 range that
		// setCO2 expects.
		setCO2((float) (e.getCo2Value()/100.0));
	}
}
