/*
 * Immutable float power value. SensorData keeps no copy, so each setAveragePowerValue reaches only
 * listeners already registered, each with an event of its own.
 */
package Event;

import java.util.EventObject;

/**
 * Sent by SensorData to each MusicListener when the value changes.
 */
public class MusicEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private float averagePowerValue;

	public MusicEvent(SensorData source, float averagePowerValue) {
		super(source);
		this.averagePowerValue = averagePowerValue;
	}

	public float getAveragePowerValue() {
		return averagePowerValue;
	}
}
