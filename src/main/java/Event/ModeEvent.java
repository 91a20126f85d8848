/*
 * Immutable mode index. SensorData does not store it, so only the listeners present when setMode
 * runs learn of a mode.
 */
package Event;

import java.util.EventObject;

/**
 * Sent by SensorData to each ModeListener when the value changes.
 */
public class ModeEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private int modeIndex;

	public ModeEvent(SensorData source, int modeIndex) {
		super(source);
		this.modeIndex = modeIndex;
	}

	public int getModeIndex() {
		return modeIndex;
	}
}
