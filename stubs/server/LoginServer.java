/*
 * Stand-in for the login server: POST ["<plat token>"], looked up in a token=account file, gives
 * [1,{"accid":<account>,"token":<new IM token>}] or ["token invalid"].
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

public class LoginServer {

    public static HttpServer start(int port, String accountsFile) throws IOException {
        Properties accounts = new Properties();
        try (FileReader reader = new FileReader(accountsFile, StandardCharsets.UTF_8)) {
            accounts.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String token = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("^\\s*\\[\\s*\"|\"\\s*]\\s*$", "");
            String account = accounts.getProperty(token);
            byte[] reply = (account == null ? "[\"token invalid\"]"
                    : "[1,{\"accid\":\"" + account + "\",\"token\":\"" + UUID.randomUUID() + "\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("login server on port " + start(Integer.parseInt(args[0]), args[1]).getAddress().getPort());
    }
}
