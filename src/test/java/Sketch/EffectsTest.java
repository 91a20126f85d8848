/*
 * Starts a real sketch once so that createGraphics and noise work; the tests share it, the
 * SensorData and the module. Each effect is first drawn on a still canvas and compared pixel for
 * pixel. Then a phone command or a direct call is made, and the test checks that the pixels
 * changed.
 */
package Sketch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Event.SensorData;

import Water.Bubble;
import Water.StoneSkipper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PGraphicsJava2D;

/**
 * The effects that other code draws onto a PGraphics; Throw and Touch come in through
 * InteractionModule.
 */
public class EffectsTest {
	private static PApplet applet = new PApplet();
	private static SensorData sensorData = new SensorData();
	private static InteractionModule module = new InteractionModule(sensorData);

	@BeforeClass
	public static void start() throws Exception {
		PApplet.runSketch(new String[] { "Effects" }, applet);
		// runSketch returns before the first frame, so the wait for frameCount to leave 0 makes
		// sure the sketch is set up.
		while (applet.frameCount == 0) {
			Thread.sleep(10);
		}
	}

	private static void phone(String json) throws Exception {
		byte[] data = json.getBytes("UTF-8");
		new DatagramSocket().send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 9870));
		module.receive();
	}

	/** A black 100x80 canvas with a white square in it. */
	private static PGraphics water() {
		PGraphics pg = applet.createGraphics(100, 80);
		pg.beginDraw();
		pg.background(0);
		pg.fill(255);
		pg.rect(30, 20, 40, 40);
		pg.endDraw();
		// Loads the pixels array so that code reading pg.pixels sees the square.
		pg.loadPixels();
		return pg;
	}

	private static int[] pixels(PGraphics pg) {
		pg.loadPixels();
		// Cloned so that later drawing cannot change the copy being compared.
		return pg.pixels.clone();
	}

	@Test
	public void throwStartsTheStoneSkipperRunOfThreeCircles() throws Exception {
		StoneSkipper skipper = new StoneSkipper(applet, sensorData);
		PGraphics pg = water();
		int[] still = pixels(pg);
		// Thirty frames without a throw must leave the canvas exactly as it was.
		for (int i = 0; i < 30; i++) {
			skipper.draw(pg);
		}
		assertArrayEquals(still, pixels(pg));
		// By SensorData.setThrowEvent, the 2 becomes accZ and 3.0 becomes speedZ.
		phone("{\"Property\":\"Throw\",\"Value\":[2,3.0]}");
		// before the first ripple circle, only the splashes that the throw's speed sets change it
		for (int i = 0; i < 10; i++) {
			skipper.draw(pg);
		}
		assertFalse(Arrays.equals(still, pixels(pg)));
		// the circles are the only ellipses drawn with no speed, as there are no splashes
		final List<Float> circles = new ArrayList<Float>();
		// A canvas that records the x of each ellipse lets the test see which circles are drawn;
		// setParent, setPrimary and setSize make it work off screen.
		pg = new PGraphicsJava2D() {
			@Override
			public void ellipse(float x, float y, float width, float height) {
				circles.add(x);
				super.ellipse(x, y, width, height);
			}
		};
		pg.setParent(applet);
		pg.setPrimary(false);
		pg.setSize(100, 80);
		skipper = new StoneSkipper(applet, sensorData);
		phone("{\"Property\":\"Throw\",\"Value\":[2,0]}");
		for (int i = 0; i < 100; i++) {
			skipper.draw(pg);
		}
		// The three circles lie 25 apart across the 100-wide canvas, at x 20, 45 and 70.
		assertTrue(circles.contains(20f) && circles.contains(45f) && circles.contains(70f));
	}

	@Test
	public void touchDisturbsTheWave() throws Exception {
		Wave wave = new Wave(applet, sensorData);
		PGraphics pg = water();
		int[] still = pixels(pg);
		// One draw before any touch must leave the canvas unchanged.
		wave.draw(pg);
		assertArrayEquals(still, pixels(pg));
		phone("{\"Property\":\"Touch\",\"Value\":[0.3,0.5]}");
		for (int i = 0; i < 5; i++) {
			wave.draw(pg);
		}
		assertFalse(Arrays.equals(still, pixels(pg)));
	}

	@Test
	public void bubbleDiesAboveTheTopAndFlameDrawsWhereItIsUntilItsTimeIsUp() {
		PGraphics pg = water();
		Bubble bubble = new Bubble(10, 60, 10, 10);
		bubble.draw(pg);
		// The low eight bits are blue; a value above 100 means the bubble is drawn light at its
		// starting point.
		assertTrue((pg.get(10, 60) & 0xff) > 100);
		bubble.compute(100);
		bubble.draw(pg);
		// After compute(100) and one more draw, the bubble must report itself dead.
		assertTrue(bubble.isDead());
		pg.beginDraw();
		new FlameParticle(applet, 85, 10, 0, 0, 255).draw(pg);
		pg.endDraw();
		// it jitters up to a pixel sideways as it is drawn
		int red = 0;
		// Red is summed over x 83 to 87, so the sideways jitter cannot move the flame out of the
		// sampled row.
		for (int x = 83; x <= 87; x++) {
			red += pg.get(x, 10) >> 16 & 0xff;
		}
		assertTrue(red > 150);
		FlameParticle flame = new FlameParticle(applet, 85, 10, 0, 0, 255);
		// It lives exactly 120 updates: alive after 120 and dead after the 121st.
		for (int i = 0; i < 120; i++) {
			flame.update();
		}
		assertFalse(flame.isDead());
		flame.update();
		assertTrue(flame.isDead());
	}
}
