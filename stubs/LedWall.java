/*
 * Stand-in for the LED wall, a device that is not here. It listens on Screen's UDP port (9871) and
 * prints each frame the sketch sends: the five header numbers, then the 12 rows of 17 pixels as
 * characters, darkest ' ' to brightest '@'.
 *
 * Start: java stubs/LedWall.java [port]
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class LedWall {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9871;
		int width = 17;
		String shades = " .:-=+*#%@";
		DatagramSocket socket = new DatagramSocket(port);
		byte[] buffer = new byte[4096];
		System.out.println("LED wall listening on UDP port " + port);
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			byte[] d = packet.getData();
			StringBuilder out = new StringBuilder("frame " + d[0] + " " + d[1] + " " + d[2] + " " + d[3] + " " + d[4] + "\n");
			for (int i = 5; i + 2 < packet.getLength(); i += 3) {
				int light = ((d[i] & 0xff) + (d[i + 1] & 0xff) + (d[i + 2] & 0xff)) / 3;
				out.append(shades.charAt(light * shades.length() / 256));
				if ((i - 5) / 3 % width == width - 1) {
					out.append('\n');
				}
			}
			System.out.print(out);
		}
	}
}
