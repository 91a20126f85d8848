/*
 * Immutable carrier of one integer value; SensorData keeps no copy, so only listeners already
 * registered when setCo2 runs get it.
 */
package Event;

import java.util.EventObject;

/**
 * Sent by SensorData to each Co2Listener when the value changes.
 */
public class Co2Event extends EventObject {
	private static final long serialVersionUID = 1L;
	private int co2Value;

	public Co2Event(SensorData source, int co2Value) {
		super(source);
		this.co2Value = co2Value;
	}

	public int getCo2Value() {
		return co2Value;
	}
}
