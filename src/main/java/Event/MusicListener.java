/*
 * Single-method callback that receives a MusicEvent when average power changes.
 */
package Event;

import java.util.EventListener;

public interface MusicListener extends EventListener {
	void averagePowerValueChanged(MusicEvent e);
}
