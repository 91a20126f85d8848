/*
 * Immutable carrier of one integer car value; SensorData creates a new one for each listener, so
 * no two listeners share an instance.
 */
package Event;

import java.util.EventObject;

/**
 * Sent by SensorData to each CarListener when the value changes.
 */
public class CarEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private int carValue;

	public CarEvent(SensorData source, int carValue) {
		super(source);
		this.carValue = carValue;
	}

	public int getCarValue() {
		return carValue;
	}
}
