/*
 * setPort must be called before start, because start binds whatever port is stored, and 0 lets the
 * system choose one. One background thread accepts connections until accept fails. Each socket is
 * wrapped in one Event, and a new thread hands that same event to every listener in turn, so
 * listeners share the socket and a slow listener delays only the later ones for that connection.
 */
package Sketch;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TCP server that hands each accepted connection to every listener, on a thread of its own.
 */
public class TcpServer {

	public interface Listener extends EventListener {
		void socketReceived(Event evt);
	}

	public static class Event extends EventObject {
		private static final long serialVersionUID = 1L;
		private Socket socket;

		public Event(TcpServer source, Socket socket) {
			super(source);
			this.socket = socket;
		}

		public Socket getSocket() {
			return socket;
		}
	}

	private int port;
	private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	public void setPort(int port) {
		this.port = port;
	}

	public void addTcpServerListener(Listener l) {
		listeners.add(l);
	}

	/**
	 * Binds the port, then accepts connections in the background and returns at once.
	 */
	public void start() throws IOException {
		// Binding happens on the caller's thread, so a port already in use makes start itself
		// throw rather than the background thread.
		final ServerSocket serverSocket = new ServerSocket(port);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Event evt = new Event(TcpServer.this, serverSocket.accept());
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (Listener l : listeners) {
									l.socketReceived(evt);
								}
							}
						}).start();
					} catch (IOException exc) {
						exc.printStackTrace();
						// Any accept failure ends the loop and the thread for good; the server
						// socket is not opened again.
						return;
					}
				}
			}
		}).start();
	}
}
