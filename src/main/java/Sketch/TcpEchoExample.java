/*
 * Standalone echo server that takes its port from the first argument, falling back to 1234 when
 * the argument is missing or not a number. It registers a listener on a TcpServer before starting
 * it. For each received socket, the listener copies the input both to standard output and back to
 * the client, in chunks of up to 64 bytes. This continues until the peer ends the stream, and then
 * the socket is closed.
 */
package Sketch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TcpEchoExample {
	
	public static void main(String[] args) throws Exception {
		int port = 1234;
		
		try {
			port = Integer.parseInt(args[0]);
		} catch (Exception exc) {
			System.out.println("No port, or bad port, provided. Will use " + port);
		}
		
		TcpServer ts = new TcpServer();
		ts.setPort(port);
		ts.addTcpServerListener(new TcpServer.Listener() {
			
			@Override
			public void socketReceived(TcpServer.Event evt) {
				try {
					InputStream in = evt.getSocket().getInputStream();
					OutputStream out = evt.getSocket().getOutputStream();
					
					byte buff[] = new byte[64];
					int num = -1;
					while((num = in.read(buff)) >= 0) {
						System.out.print(new String(buff, 0, num));
						
						out.write(buff, 0, num);
						out.flush();
					}
					
					evt.getSocket().close();
				} catch(IOException exc) {
					exc.printStackTrace();
				} finally {
					try {
						evt.getSocket().close();
					} catch(IOException exc) {
						exc.printStackTrace();
					}
				}
			}
		});
		ts.start();
		
		System.out.println("Server started on port " + port);
	}
	
}
