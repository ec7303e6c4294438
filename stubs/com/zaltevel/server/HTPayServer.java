/* Stand-in for the SDK's pay order server: each valid order gets a new number and the web pay setting. */
package com.zaltevel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class HTPayServer {

	private final HttpServer mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	private final AtomicLong mLastOrderNumber = new AtomicLong(System.currentTimeMillis());

	/** Starts on a free loopback port; webPay is the game's web pay setting, or null. */
	public HTPayServer(JSONObject webPay) throws IOException {
		mServer.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> pars = new HashMap<String, String>();
				Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
				while (body.hasNext()) {
					String[] pair = body.next().split("=", 2);
					pars.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
				}
				double amount;
				try {
					amount = Double.parseDouble(pars.get("amount"));
				} catch (RuntimeException e) {
					amount = 0;
				}
				Map<String, Object> answer = new HashMap<String, Object>();
				if (pars.get("uid") == null || pars.get("uid").isEmpty())
					answer.put("message", "uid is empty");
				else if (!(amount > 0))
					answer.put("message", "amount is not a positive number: " + pars.get("amount"));
				else {
					answer.put("order_number", "" + mLastOrderNumber.incrementAndGet());
					answer.put("custom_server_id", pars.get("psid"));
					if (webPay != null)
						answer.put("custom_data", webPay);
				}
				byte[] bytes = new JSONObject(answer).toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(answer.containsKey("message") ? 400 : 200, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/order";
	}

	public void stop() {
		mServer.stop(0);
	}
}
