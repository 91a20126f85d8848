/*
 * Single-method callback that receives a Co2Event when the CO2 value changes.
 */
package Event;

import java.util.EventListener;

public interface Co2Listener extends EventListener{
	void co2Changed(Co2Event e);
}
