/*
 * Routes each phone value to the listener list for its kind. Setters that keep state (brightness,
 * particles, speed and the motion values) update a field first and then build an event from all
 * stored fields. The others build an event from the argument alone and store nothing. Every
 * listener is called synchronously on the caller's thread, in registration order.
 */
package Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the last values sent by the phone and tells the registered listeners of each change.
 * Listeners are added from the sketch thread while InteractionModule's thread fires, so the lists
 * are copy-on-write.
 */
public class SensorData {
	private List<SensorListener> sensorListeners = new CopyOnWriteArrayList<SensorListener>();
	private List<CursorListener> cursorListeners = new CopyOnWriteArrayList<CursorListener>();
	private List<AccListener> accListeners = new CopyOnWriteArrayList<AccListener>();
	private List<ModeListener> modeListeners = new CopyOnWriteArrayList<ModeListener>();
	private List<SolarListener> solarListeners = new CopyOnWriteArrayList<SolarListener>();
	private List<CarListener> carListeners = new CopyOnWriteArrayList<CarListener>();
	private List<MusicListener> musicListeners = new CopyOnWriteArrayList<MusicListener>();
	private List<Co2Listener> co2Listeners = new CopyOnWriteArrayList<Co2Listener>();

	/**
	 * Stored only so that every SensorEvent carries all three current values; each one is 0 until
	 * its setter first runs.
	 */
	private float brightness;
	private float particles;
	private float speed;
	/**
	 * Motion state shared by the throw, accelerometer and gyroscope setters: each setter
	 * overwrites only its own fields, so every event also carries the others' last values.
	 */
	private float gyroX;
	private float accZ;
	private float speedZ;

	public void addSensorListener(SensorListener l) {
		sensorListeners.add(l);
	}

	public void addCursorListener(CursorListener l) {
		cursorListeners.add(l);
	}

	public void addAccListener(AccListener l) {
		accListeners.add(l);
	}

	public void addModeListener(ModeListener l) {
		modeListeners.add(l);
	}

	public void addSolarListener(SolarListener l) {
		solarListeners.add(l);
	}

	public void addCarListener(CarListener l) {
		carListeners.add(l);
	}

	public void addMusicListener(MusicListener l) {
		musicListeners.add(l);
	}

	public void addCo2Listener(Co2Listener l) {
		co2Listeners.add(l);
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
		for (SensorListener l : sensorListeners) {
			// sensorEvent() is called once per listener, so each listener gets a fresh event; the
			// field is set before the loop, so the event already holds the new value.
			l.brightnessChanged(sensorEvent());
		}
	}

	public void setParticles(float particles) {
		this.particles = particles;
		for (SensorListener l : sensorListeners) {
			l.particlesChanged(sensorEvent());
		}
	}

	public void setSpeed(float speed) {
		this.speed = speed;
		for (SensorListener l : sensorListeners) {
			l.speedChanged(sensorEvent());
		}
	}

	private SensorEvent sensorEvent() {
		return new SensorEvent(this, brightness, particles, speed);
	}

	public void setCursorEvent(float x, float y) {
		for (CursorListener l : cursorListeners) {
			l.cursorChanged(new CursorEvent(this, x, y));
		}
	}

	/**
	 * A throw sets both z values and then calls throwEvent; the int accZ is widened to float.
	 */
	public void setThrowEvent(int accZ, float speedZ) {
		this.accZ = accZ;
		this.speedZ = speedZ;
		for (AccListener l : accListeners) {
			l.throwEvent(accEvent());
		}
	}

	/**
	 * Only z is kept; x and y are dropped, and the event repeats the last gyroscope x and throw
	 * speed.
	 */
	public void setAccelerometer(int x, float y, float z) {
		this.accZ = z;
		for (AccListener l : accListeners) {
			l.accelerometerEvent(accEvent());
		}
	}

	/**
	 * Gyroscope changes go to accelerometerEvent too, so an AccListener cannot tell the two
	 * sources apart by the callback; only x is kept.
	 */
	public void setGyroscope(float x, float y, float z) {
		this.gyroX = x;
		for (AccListener l : accListeners) {
			l.accelerometerEvent(accEvent());
		}
	}

	private AccEvent accEvent() {
		return new AccEvent(this, gyroX, accZ, speedZ);
	}

	/**
	 * Stateless setters: nothing is stored, so a listener added later gets no earlier value.
	 */
	public void setMode(int mode) {
		for (ModeListener l : modeListeners) {
			l.modeChanged(new ModeEvent(this, mode));
		}
	}

	public void setSolar(int solar) {
		for (SolarListener l : solarListeners) {
			l.solarChanged(new SolarEvent(this, solar));
		}
	}

	public void setCar(int car) {
		for (CarListener l : carListeners) {
			l.carChanged(new CarEvent(this, car));
		}
	}

	public void setCo2(int co2) {
		for (Co2Listener l : co2Listeners) {
			l.co2Changed(new Co2Event(this, co2));
		}
	}

	public void setAveragePowerValue(float averagePowerValue) {
		for (MusicListener l : musicListeners) {
			l.averagePowerValueChanged(new MusicEvent(this, averagePowerValue));
		}
	}
}
