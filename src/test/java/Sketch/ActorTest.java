/*
 * All tests share one InteractionModule and one Actor, created once, with System.out sent into a
 * buffer so printed text can be searched. phone sends a datagram to port 9870 and then calls
 * receive on the module itself, so each command is handled on the test thread before the next line
 * runs.
 */
package Sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Event.SensorData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Phone commands through InteractionModule and SensorData to Actor, and Actor's TCP service.
 */
public class ActorTest {
	private static ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static InteractionModule module;

	@BeforeClass
	public static void start() {
		// Redirected before the module and Actor are built, so anything they print lands in out.
		System.setOut(new PrintStream(out, true));
		SensorData sensorData = new SensorData();
		module = new InteractionModule(sensorData);
		new Actor(new PApplet(), sensorData);
	}

	private static void phone(String json) throws Exception {
		byte[] data = json.getBytes("UTF-8");
		new DatagramSocket().send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 9870));
		module.receive();
	}

	private static boolean printed(String text) throws Exception {
		// Polls up to 50 times at 100 ms, about five seconds, because the printing happens on
		// other threads.
		for (int i = 0; i < 50 && !out.toString().contains(text); i++) {
			Thread.sleep(100);
		}
		return out.toString().contains(text);
	}

	@Test
	public void speedIsPolledOnceAndPrintedAsJsonAfterAnUnknownProperty() throws Exception {
		// An unknown property goes first, so the test checks that it does not stop the speed
		// command that follows.
		phone("{\"Property\":\"Unknown\",\"Value\":1}");
		phone("{\"Property\":\"Speed\",\"Value\":0.7}");
		assertTrue(module.isReceivedSpeed());
		assertEquals(0.7f, module.getSpeedValue(), 0);
		// The second read is false, so each flag is cleared by reading it.
		assertFalse(module.isReceivedSpeed());
		assertTrue(module.hasReceived());
		assertEquals("{\"Property\":\"Speed\",\"Value\":0.7}", module.getData());
		assertFalse(module.hasReceived());
		// The printed form wraps the value in brackets and quotes, unlike the datagram.
		assertTrue(printed("{\"Property\":\"Speed\",\"Value\":\"[0.7]\"}"));
	}

	@Test
	public void aSecondModuleOnTheTakenPortEndsWithoutAnError() throws Exception {
		// An array, so the anonymous handler can pass an error back to the test thread.
		final Throwable[] error = new Throwable[1];
		InteractionModule second = new InteractionModule(new SensorData());
		second.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				error[0] = e;
			}
		});
		// The module built in start already holds the port, so this one cannot bind, yet it must
		// finish within two seconds without throwing.
		second.start();
		second.join(2000);
		assertFalse(second.isAlive());
		assertEquals(null, error[0]);
	}

	@Test
	public void linesFromTcpClientsOnPort11111ArePrinted() throws Exception {
		// Port 11111 must already be listening once start has built the Actor.
		Socket client = new Socket(InetAddress.getLoopbackAddress(), 11111);
		new PrintWriter(client.getOutputStream(), true).println("hello actor");
		assertTrue(printed("hello actor"));
		client.close();
	}
}
