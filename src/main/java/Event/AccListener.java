/*
 * Receives AccEvent callbacks, separately for throws and general accelerometer readings.
 */
package Event;

import java.util.EventListener;

public interface AccListener extends EventListener {
	void throwEvent(AccEvent e);
	void  accelerometerEvent(AccEvent e);
}
