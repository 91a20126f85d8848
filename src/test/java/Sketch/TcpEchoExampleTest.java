/*
 * Starts the echo server through main and checks over loopback sockets that it serves two clients
 * at once and listens on 1234 when the port is not a number.
 */
package Sketch;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;

public class TcpEchoExampleTest {

	/**
	 * The 5-second timeout makes a missing reply fail the test instead of hanging, and autoflush
	 * pushes the line out at once.
	 */
	private static BufferedReader send(Socket client, String line) throws Exception {
		client.setSoTimeout(5000);
		new PrintWriter(client.getOutputStream(), true).println(line);
		return new BufferedReader(new InputStreamReader(client.getInputStream()));
	}

	@Test
	public void echoesTwoClientsAtOnce() throws Exception {
		TcpEchoExample.main(new String[] { "5555" });
		Socket first = new Socket(InetAddress.getLoopbackAddress(), 5555);
		Socket second = new Socket(InetAddress.getLoopbackAddress(), 5555);
		// The first reply is read only after the second, so the server must answer both
		// connections concurrently.
		BufferedReader firstIn = send(first, "one");
		assertEquals("two", send(second, "two").readLine());
		assertEquals("one", firstIn.readLine());
	}

	@Test
	public void badPortUses1234() throws Exception {
		TcpEchoExample.main(new String[] { "abc" });
		assertEquals("echo", send(new Socket(InetAddress.getLoopbackAddress(), 1234), "echo").readLine());
	}
}
