/*
 * Build a frame by calling addLayer for each layer, back to front, optionally show it with
 * drawOnGui, then send it. send clears the frame afterwards, so every layer has to be added again
 * for each frame. Each datagram holds 5 header bytes plus 3 bytes per pixel, so a 17 by 12 frame
 * is 617 bytes.
 */
package Sketch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import processing.core.PApplet;
import processing.core.PGraphics;

/**
 * Builds each frame of the LED wall from the layers added to it, shows it magnified on the sketch
 * window and sends it to the wall as one UDP datagram.
 */
public class Screen {

	// Host and Udp-Port of the LED wall
	static String HOST = "localhost";
	/**
	 * Static and package-visible, so tests can bind a receiving socket on the same port.
	 */
	static int PORT = 9871;

	// Where and how large the frame is drawn on the window, clear of Main's other drawing
	private static int GUI_X = 40;
	private static int GUI_Y = 140;
	/**
	 * Each frame pixel becomes an 8 by 8 square, so pixel (x, y) starts at window x 40 + 8x and
	 * window y 140 + 8y.
	 */
	private static int GUI_SCALE = 8;

	private PApplet parent;
	private int width;
	private int height;
	private PGraphics frame;
	private DatagramSocket socket;
	private InetAddress wall;

	public Screen(PApplet parent, int width, int height) {
		this.parent = parent;
		this.width = width;
		this.height = height;
		frame = parent.createGraphics(width, height);
		clear();
		try {
			// If this fails the error is only printed, and construction goes on.
			socket = new DatagramSocket();
			wall = InetAddress.getByName(HOST);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the layer over the frame being built. Its pixels are loaded first, because Main draws
	 * some layers without beginDraw.
	 */
	public void addLayer(PGraphics layer) {
		layer.loadPixels();
		frame.beginDraw();
		frame.image(layer, 0, 0);
		frame.endDraw();
	}

	public void drawOnGui() {
		frame.loadPixels();
		parent.pushStyle();
		parent.noStroke();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// pixels is row-major, y * width + x, which matches the size given to
				// createGraphics.
				parent.fill(frame.pixels[y * width + x]);
				parent.rect(GUI_X + x * GUI_SCALE, GUI_Y + y * GUI_SCALE, GUI_SCALE, GUI_SCALE);
			}
		}
		parent.popStyle();
	}

	/**
	 * Sends the five header numbers as given, then the R, G, B bytes of each pixel row by row, and
	 * starts the next frame empty.
	 */
	public void send(int a, int b, int c, int d, int e) {
		frame.loadPixels();
		byte[] data = new byte[5 + width * height * 3];
		int i = 0;
		for (int n : new int[] { a, b, c, d, e }) {
			// The cast keeps the low eight bits, so a header value above 255 wraps.
			data[i++] = (byte) n;
		}
		for (int pixel : frame.pixels) {
			// Shifting and casting drops alpha and keeps red, green and blue; colour (200, 100,
			// 50) is sent as the bytes 200, 100, 50.
			data[i++] = (byte) (pixel >> 16);
			data[i++] = (byte) (pixel >> 8);
			data[i++] = (byte) pixel;
		}
		try {
			socket.send(new DatagramPacket(data, data.length, wall, PORT));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Clearing after the bytes are copied makes the next frame start black even if no layer is
		// added.
		clear();
	}

	private void clear() {
		frame.beginDraw();
		frame.background(0);
		frame.endDraw();
	}
}
