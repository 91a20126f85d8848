/*
 * Snapshot of all three visual settings. SensorData sends the full set whichever value changed, so
 * a brightness listener also gets the current particles and speed.
 */
package Event;

import java.util.EventObject;

/**
 * Carries the current brightness, particles and speed values to each SensorListener.
 */
public class SensorEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private float brightness;
	private float particles;
	private float speed;

	public SensorEvent(SensorData source, float brightness, float particles, float speed) {
		super(source);
		this.brightness = brightness;
		this.particles = particles;
		this.speed = speed;
	}

	public float getBrightness() {
		return brightness;
	}

	public float getParticles() {
		return particles;
	}

	public float getSpeed() {
		return speed;
	}
}
