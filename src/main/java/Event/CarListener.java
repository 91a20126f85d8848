/*
 * Single-method callback that receives a CarEvent when car data changes.
 */
package Event;

import java.util.EventListener;

public interface CarListener extends EventListener {
	void carChanged(CarEvent e);
}
