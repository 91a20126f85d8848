/*
 * Single-method callback that receives a CursorEvent when the cursor changes.
 */
package Event;

import java.util.EventListener;

public interface CursorListener extends EventListener {
	void cursorChanged(CursorEvent e);

}
