/*
 * Single-method callback that receives a SolarEvent when solar data changes.
 */
package Event;

import java.util.EventListener;

public interface SolarListener extends EventListener {
	void solarChanged(SolarEvent e);
}
