/*
 * Single-method callback that receives a ModeEvent when the mode changes.
 */
package Event;

import java.util.EventListener;

public interface ModeListener extends EventListener {

	void modeChanged(ModeEvent e);
}
