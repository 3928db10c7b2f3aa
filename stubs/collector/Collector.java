// Stand-in for the Norbetro analytics collector, which can't be had here: it listens on this
// machine only, prints each report that it receives and answers 200.
// Run: java stubs/collector/Collector.java [port]  (8765 by default, the manifest's NORBETRO_SERVER_URL)
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class Collector {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("collector received: " + report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("collector listening on " + server.getAddress());
	}
}
