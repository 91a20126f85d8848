/*
 * All tests share one running Main, found through the first window's content pane. The loop is
 * stopped and step calls redraw, so frames advance only when a test asks. phone only sends and
 * waits 200 ms, leaving the sketch to take the command. Pixels are read from the wall packet (5
 * header bytes, then RGB rows of 17 by 12) or from the fire layer pg1.
 */
package Sketch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Fire.Snow;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import processing.core.PImage;

/**
 * Starts the sketch as a user does and drives it frame by frame: phone commands go to its UDP port,
 * and each frame is read where the LED wall gets it. The snow test runs last (by name), because the
 * fire keeps its snow rules afterwards.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {
	private static DatagramSocket wall;
	private static Main main;

	@BeforeClass
	public static void start() throws Exception {
		// The wall port is bound before Main starts, so the sketch's first frame comes here; ten
		// seconds covers window startup.
		wall = new DatagramSocket(Screen.PORT);
		wall.setSoTimeout(10000);
		Main.main(new String[0]);
		// The first frame shows that the sketch is drawing.
		wall.receive(new DatagramPacket(new byte[1024], 1024));
		main = (Main) ((JFrame) Frame.getFrames()[0]).getContentPane().getComponent(0);
		main.noLoop();
		main.frameRate(1000);
		// After noLoop, frames are drained until 300 ms pass in silence, which throws away those
		// sent before the loop stopped.
		wall.setSoTimeout(300);
		try {
			while (true) {
				wall.receive(new DatagramPacket(new byte[1024], 1024));
			}
		} catch (SocketTimeoutException e) {
			wall.setSoTimeout(5000);
		}
	}

	private static void phone(String json) throws Exception {
		byte[] data = json.getBytes("UTF-8");
		new DatagramSocket().send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 9870));
		Thread.sleep(200);
	}

	/** Draws the given number of frames and returns the last one the wall got. */
	private static byte[] step(int frames) throws Exception {
		// 1024 bytes holds the whole 617-byte frame.
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		for (int i = 0; i < frames; i++) {
			int count = main.frameCount;
			main.redraw();
			wall.receive(packet);
			// Receiving is not enough on its own: waiting for frameCount to move makes sure the
			// draw that sent the packet has finished before the next redraw.
			while (main.frameCount == count) {
				Thread.sleep(1);
			}
		}
		byte[] frame = new byte[packet.getLength()];
		System.arraycopy(packet.getData(), 0, frame, 0, frame.length);
		return frame;
	}

	private static void mode(int mode) throws Exception {
		phone("{\"Property\":\"Mode\",\"Value\":[" + mode + "]}");
		// 102 frames let the change of mode settle; the cross-fade test shows that the fade is
		// still going after 50.
		step(102);
	}

	/** Mean of one channel (0 red, 1 green, 2 blue) over the frame's pixels. */
	private static int mean(byte[] frame, int channel) {
		int sum = 0;
		// Starts after the 5 header bytes and steps by 3, so only the chosen channel is read.
		for (int i = 5 + channel; i < frame.length; i += 3) {
			sum += frame[i] & 0xff;
		}
		// 204 is the 17 by 12 pixel count.
		return sum / 204;
	}

	private static int blueOverRed(byte[] frame) {
		// A positive result means bluer than red, which is how the tests tell a clear sky from
		// grey or fire.
		return mean(frame, 2) - mean(frame, 0);
	}

	private static void key(int id, int keyCode, char key) {
		// Calls the handlers directly instead of posting to the window, so the key takes effect
		// before the next line runs.
		KeyEvent e = new KeyEvent(main, id, System.currentTimeMillis(), 0, keyCode, key);
		if (id == KeyEvent.KEY_PRESSED) {
			main.keyPressed(e);
		} else {
			main.keyReleased(e);
		}
	}

	private static int red(int x, int y) {
		return (main.pg1.get(x, y) >> 16) & 0xff;
	}

	@Test
	public void brightnessZeroBlacksTheWallOut() throws Exception {
		phone("{\"Property\":\"Brightness\",\"Value\":0}");
		byte[] dark = step(2);
		phone("{\"Property\":\"Brightness\",\"Value\":1}");
		byte[] lit = step(2);
		// Brightness 0 must give an all-black frame, and brightness 1 anything brighter.
		assertEquals(0, mean(dark, 0) + mean(dark, 1) + mean(dark, 2));
		assertTrue(mean(lit, 0) + mean(lit, 1) + mean(lit, 2) > 0);
	}

	@Test
	public void carValueFillsTheVoltagePicture() throws Exception {
		mode(2);
		phone("{\"Property\":\"Car\",\"Value\":[10]}");
		int low = mean(step(2), 1);
		phone("{\"Property\":\"Car\",\"Value\":[90]}");
		// Mean green must rise by more than 100 between a charge of 10 and a charge of 90.
		assertTrue(mean(step(2), 1) > low + 100);
	}

	@Test
	public void coLevelDarkensTheGlow() throws Exception {
		mode(3);
		phone("{\"Property\":\"CO\",\"Value\":[0]}");
		// The offset 5 + (6 * 17 + 8) * 3 is the red byte of pixel x 8, y 6.
		int clean = step(2)[5 + (6 * 17 + 8) * 3] & 0xff;
		phone("{\"Property\":\"CO\",\"Value\":[100]}");
		int dirty = step(2)[5 + (6 * 17 + 8) * 3] & 0xff;
		assertTrue(clean > dirty + 80);
	}

	@Test
	public void fireParticlesAppearWhereTouched() throws Exception {
		assertTrue(red(17, 12) < 200);
		phone("{\"Property\":\"Touch\",\"Value\":[0.1,0.1]}");
		step(1);
		assertTrue(red(17, 12) > 200);
	}

	@Test
	public void gyroscopeTiltPushesTheFireUntilTheNextFrame() throws Exception {
		phone("{\"Property\":\"Gyroscope\",\"Value\":[2,0,0]}");
		// A gyroscope x of 2 gives -0.2 on both axes, and the push is gone after one frame.
		assertEquals(-0.2f, main.mouseAcc.x, 1e-6);
		assertEquals(-0.2f, main.mouseAcc.y, 1e-6);
		step(1);
		assertEquals(0, main.mouseAcc.mag(), 0);
		// the accelerometer repeats the last gyroscope tilt
		phone("{\"Property\":\"Accelerometer\",\"Value\":[1,0,0]}");
		// The accelerometer event carries the stored gyroscope x of 2, so the same push comes
		// back.
		assertEquals(-0.2f, main.mouseAcc.x, 1e-6);
	}

	@Test
	public void keysPickAndStepTheCloudLook() throws Exception {
		mode(0);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_3, '3');
		// Key 3 gives a grey look; holding Up for 16 frames must make it clear, and holding Down
		// for 16 must end greyer than it started.
		int overcast = blueOverRed(step(3));
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_3, '3');
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		int clear = blueOverRed(step(16));
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		int back = blueOverRed(step(16));
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		assertTrue(overcast < 60);
		assertTrue(clear > 150);
		assertTrue(back < overcast);
	}

	@Test
	public void modeCrossFadesAfterMalformedDatagramsAndUnknownModesShowTheCloud() throws Exception {
		// A datagram that is not JSON and one with no Property must both be ignored, so the Mode
		// command after them still works.
		phone("hello");
		phone("{\"Value\":[3]}");
		phone("{\"Property\":\"Mode\",\"Value\":[3]}");
		int halfway = blueOverRed(step(50));
		int glow = blueOverRed(step(52));
		assertTrue(halfway < glow - 20);
		// drawMode(7) returns the same object as drawMode(0), so an unknown mode shows the cloud.
		assertTrue(main.drawMode(7) == main.drawMode(0));
	}

	@Test
	public void mouseMoveAndClickAddFireParticles() throws Exception {
		assertTrue(red(17, 100) < 200);
		main.mouseMoved(new MouseEvent(main, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 17, 100, 0, false));
		// A move and then a release of button one at (17, 100) set mouseCurrent and add particles
		// there.
		main.mouseReleased(new MouseEvent(main, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, 17, 100, 1, false));
		step(2);
		assertEquals(17, main.mouseCurrent.x, 0);
		assertTrue(red(17, 100) > 200);
	}

	@Test
	public void musicPowerAddsMusicParticles() throws Exception {
		mode(1);
		phone("{\"Property\":\"Music\",\"Value\":[0]}");
		// 60 quiet frames let earlier particles fade before the music power of 35 is sent.
		int quiet = mean(step(60), 2);
		phone("{\"Property\":\"Music\",\"Value\":[35]}");
		assertTrue(mean(step(20), 2) > quiet + 10);
	}

	@Test
	public void releasingKeyTwoFadesTheFireToSnow() throws Exception {
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_2, '2');
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_2, '2');
		step(2);
		// Two frames after the key is released the next rules are Snow; the colour is checked 200
		// frames later.
		assertTrue(main.ps.next instanceof Snow);
		step(200);
		PImage fire = main.pg1.get();
		fire.resize(1, 1);
		int average = fire.get(0, 0);
		// Resizing to one pixel averages the whole layer; blue above red means the snow colours
		// have taken over.
		assertTrue((average & 0xff) > ((average >> 16) & 0xff));
	}

	@Test
	public void solarPicksTheCloudLookAndIgnoresValuesAboveNine() throws Exception {
		mode(0);
		phone("{\"Property\":\"Solar\",\"Value\":[0]}");
		step(2);
		phone("{\"Property\":\"Solar\",\"Value\":[950]}");
		// 950 must leave the grey look set by 0, while 900 must change it.
		assertTrue(blueOverRed(step(2)) < 30);
		phone("{\"Property\":\"Solar\",\"Value\":[900]}");
		assertTrue(blueOverRed(step(2)) > 60);
	}

	@Test
	public void startShowsEachFrameOnTheWindowAndSendsItToTheWall() throws Exception {
		byte[] frame = step(1);
		assertEquals(5 + 17 * 12 * 3, frame.length);
		assertArrayEquals(new byte[] { 9, 8, 8, 8, 8 }, Arrays.copyOf(frame, 5));
		int pixel = 5 + (6 * 17 + 8) * 3;
		// The window pixel at the middle of the 8 by 8 square for frame pixel (8, 6) is (40 + 8 *
		// 8 + 4, 140 + 6 * 8 + 4).
		int shown = main.get(40 + 8 * 8 + 4, 140 + 6 * 8 + 4);
		// Only RGB is compared, since the packet carries no alpha.
		assertEquals((frame[pixel] & 0xff) << 16 | (frame[pixel + 1] & 0xff) << 8 | frame[pixel + 2] & 0xff, shown & 0xffffff);
	}
}
