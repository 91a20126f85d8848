/*
 * Runs a real sketch, binds the wall port itself and checks one Screen round trip: the header and
 * the layer's colours arrive in row-major order, and a second send with no addLayer is all zeros.
 */
package Sketch;

import static org.junit.Assert.assertArrayEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import org.junit.Test;

import processing.core.PApplet;
import processing.core.PGraphics;

public class ScreenTest {

	@Test
	public void addedLayerArrivesRowByRowThenTheNextFrameStartsEmpty() throws Exception {
		// Bound before anything is sent, otherwise the datagram has no receiver.
		DatagramSocket wall = new DatagramSocket(Screen.PORT);
		wall.setSoTimeout(5000);
		PApplet applet = new PApplet();
		PApplet.runSketch(new String[] { "Screen" }, applet);
		while (applet.frameCount == 0) {
			Thread.sleep(10);
		}
		Screen screen = new Screen(applet, 17, 12);
		PGraphics layer = applet.createGraphics(17, 12);
		layer.beginDraw();
		layer.background(10, 20, 30);
		layer.set(3, 2, applet.color(200, 100, 50));
		layer.endDraw();

		screen.addLayer(layer);
		screen.send(9, 8, 7, 6, 5);
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		wall.receive(packet);
		byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
		assertArrayEquals(new byte[] { 9, 8, 7, 6, 5, 10, 20, 30 }, Arrays.copyOf(frame, 8));
		// Pixel (3, 2) starts at 5 + (2 * 17 + 3) * 3 = 116.
		int pixel = 5 + (2 * 17 + 3) * 3;
		// The byte cast is needed because 200 is out of byte range; it arrives as -56.
		assertArrayEquals(new byte[] { (byte) 200, 100, 50 }, Arrays.copyOfRange(frame, pixel, pixel + 3));

		screen.send(9, 8, 7, 6, 5);
		wall.receive(packet);
		// 612 zero bytes is what a frame sends after clear when no layer is added.
		assertArrayEquals(new byte[17 * 12 * 3], Arrays.copyOfRange(packet.getData(), 5, packet.getLength()));
	}
}
