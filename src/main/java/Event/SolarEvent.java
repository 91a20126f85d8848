/*
 * Immutable integer value; SensorData stores none of it and creates a new event for each listener
 * on every setSolar call.
 */
package Event;

import java.util.EventObject;

/**
 * Sent by SensorData to each SolarListener when the value changes.
 */
public class SolarEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private int solarValue;

	public SolarEvent(SensorData source, int solarValue) {
		super(source);
		this.solarValue = solarValue;
	}

	public int getSolarValue() {
		return solarValue;
	}
}
