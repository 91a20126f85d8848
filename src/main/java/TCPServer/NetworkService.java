/*
 * The caller owns both the pool and the server socket and passes them in. run stays in the accept
 * loop and returns only after a failure, so it needs a thread of its own. When accept fails the
 * loop ends and the pool is shut down: clients already being served finish, and no new ones are
 * taken.
 */
package TCPServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

/**
 * Accepts clients on the server socket and serves each on the pool: every line a client sends is
 * printed, until the client closes.
 */
public class NetworkService implements Runnable {
	private ExecutorService pool;
	private ServerSocket serverSocket;

	public NetworkService(ExecutorService pool, ServerSocket serverSocket) {
		this.pool = pool;
		this.serverSocket = serverSocket;
	}

	@Override
	public void run() {
		try {
			while (true) {
				final Socket client = serverSocket.accept();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
							String line;
							// readLine returns null only once the client closes its side, which
							// ends the loop.
							while ((line = in.readLine()) != null) {
								System.out.println(line);
							}
							client.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
			pool.shutdown();
		}
	}
}
