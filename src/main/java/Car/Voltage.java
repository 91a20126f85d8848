/*
 * Draws a charge bar for the car value. SensorData pushes each new value through carChanged, which
 * only stores it, and draw paints the stored value onto the canvas it was given and returns that
 * same canvas. The constructor registers the object itself, so a Voltage starts listening as soon
 * as it is built.
 */
package Car;

import Event.CarEvent;
import Event.CarListener;
import Event.SensorData;

import processing.core.PApplet;
import processing.core.PGraphics;

public class Voltage implements CarListener {
	PGraphics canvas;
	PApplet applet;
	// Car charge, 0 to 100
	float car;
	int bgColor;
	private SensorData sensorData;

	public Voltage(PApplet applet, SensorData sensorData, PGraphics canvas) {
		this.applet = applet;
		this.sensorData = sensorData;
		this.canvas = canvas;
		car = 0;
		bgColor = applet.color(20, 20, 30);
		sensorData.addCarListener(this);
	}

	public PGraphics draw() {
		// The level fills the canvas from the left with the charge, red when low and green when
		// full, and flickers a little like current.
		float level = applet.map(car, 0, 100, 0, canvas.width);
		canvas.beginDraw();
		canvas.background(bgColor);
		canvas.noStroke();
		// Alpha is picked at random between 200 and 255 on every call, which gives the flicker;
		// car / 100 is float division, so a charge of 50 gives the colour halfway between red and
		// green.
		canvas.fill(applet.lerpColor(applet.color(255, 40, 0), applet.color(40, 255, 60), car / 100), applet.random(200, 255));
		canvas.rect(0, 0, level, canvas.height);
		canvas.endDraw();
		return canvas;
	}

	@Override
	public void carChanged(CarEvent e) {
		car = e.getCarValue();
	}
}
