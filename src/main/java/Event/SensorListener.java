/*
 * Three callbacks, each taking a SensorEvent, for speed, particle and brightness changes.
 */
package Event;

import java.util.EventListener;

public interface SensorListener extends EventListener {
	
	public void speedChanged(SensorEvent e);
	public void particlesChanged(SensorEvent e);
	public void brightnessChanged(SensorEvent e);

}
