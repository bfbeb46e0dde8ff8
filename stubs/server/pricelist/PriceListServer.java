// Stand-in for the price list server: answers getServicesAndTariff from a tariff file.
package pricelist;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PriceListServer {

	/** Serves on 127.0.0.1:port (0: any free one) the file's lines id=[MDPriceInfo JSON]. */
	public static HttpServer start(int port, String tariffFile) throws IOException {
		Properties tariffs = new Properties();
		tariffs.load(new InputStreamReader(new FileInputStream(tariffFile), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/service/PartyBranchInfo/getServicesAndTariff", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2) {
					form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
				}
			}
			String id = form.containsKey("branchId") ? form.get("branchId") : form.get("userId");
			String data = id == null ? null : tariffs.getProperty(id);
			String reply = data == null ? "{\"status\":404,\"error\":{\"errorMsg\":\"没有找到价目表\"}}" : "{\"status\":200,\"data\":" + data + "}";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}
}
