/*
 * Immutable pair of touch coordinates. SensorData passes them through as received and stores
 * neither, so a listener registered later never sees an earlier touch.
 */
package Event;

import java.util.EventObject;

/**
 * A touch on the phone, both coordinates from 0 to 1.
 */
public class CursorEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private float cursorX;
	private float cursorY;

	public CursorEvent(SensorData source, float cursorX, float cursorY) {
		super(source);
		this.cursorX = cursorX;
		this.cursorY = cursorY;
	}

	public float getCursorX() {
		return cursorX;
	}

	public float getCursorY() {
		return cursorY;
	}
}
