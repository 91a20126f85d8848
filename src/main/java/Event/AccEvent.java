/*
 * Immutable motion values that SensorData builds from its stored fields whenever the gyroscope,
 * the accelerometer or a throw changes; listeners read all three through the getters.
 */
package Event;

import java.util.EventObject;

/**
 * Motion of the phone: the last gyroscope x, and the z acceleration and z speed of a throw.
 */
public class AccEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private float gyroX;
	private float accZ;
	private float speedZ;

	public AccEvent(SensorData source, float gyroX, float accZ, float speedZ) {
		super(source);
		this.gyroX = gyroX;
		this.accZ = accZ;
		this.speedZ = speedZ;
	}

	public float getGyroX() {
		return gyroX;
	}

	public float getAccZ() {
		return accZ;
	}

	public float getSpeedZ() {
		return speedZ;
	}
}
