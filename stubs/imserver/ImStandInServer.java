/*
 * Stand-in for the IM socket server that the chat module's NettyConnection connects to (a server
 * that can't be had). It is no part of the app: tests run it on this machine, and it answers from a
 * reply folder that its caller supplies, computing nothing of the product's.
 *
 * It speaks the app's framing: a 4-byte big-endian length, then the packet's UTF-8 JSON
 * {"head":{...},"body":{...}}. It keeps every packet it receives (packets()). A
 * request packet (head.type "1") whose biz has a reply file <folder>/<biz> is answered with that
 * file as the body and the request's head with type "2", as the server answers a request; in the
 * reply, ${head.NAME} and ${body.NAME} stand for the request's values. Files <biz>.2, <biz>.3, ...
 * answer the second, third, ... request of that biz (the last one the rest), as a server answers a
 * second pull with what is new since the first. No reply file: no answer.
 * push() sends a packet of the caller's to the connected app, as the server does with a customer's
 * message, on the latest connection. Each connection is read on its own thread, and a request is
 * answered on the connection it came on, so a connection left open from before holds up no other.
 *
 * It listens on port 80 (the port the app's IM config names) of a loopback address of the calling
 * JVM's own, beside the back-end stand-in's (stubs/server); the session-auth reply's conUrl names it
 * (address()), so that the app connects here.
 */
package imserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

public class ImStandInServer {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(head|body)\\.(\\w+)\\}");

    private final File folder;
    private final String address;
    private final List<JsonObject> received = new ArrayList<JsonObject>();
    private final Map<String, Integer> answered = new HashMap<String, Integer>();
    private ServerSocket server;
    private final List<Socket> clients = new ArrayList<Socket>();
    private DataOutputStream out;

    /** @param folder the reply folder: one file per biz type that gets an answer */
    public ImStandInServer(File folder) {
        this.folder = folder;
        this.address = ownLoopbackAddress();
    }

    public String address() {
        return address;
    }

    public synchronized ImStandInServer start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), 80));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "im stand-in");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public synchronized void stop() {
        try {
            for (Socket client : clients) {
                client.close();
            }
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing
        }
    }

    /** Every packet received so far, oldest first. */
    public synchronized List<JsonObject> packets() {
        return new ArrayList<JsonObject>(received);
    }

    /** Sends a packet (its JSON) to the connected app; false when none is connected. */
    public synchronized boolean push(String json) {
        if (out == null) {
            return false;
        }
        try {
            write(out, json);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                final DataOutputStream socketOut = new DataOutputStream(socket.getOutputStream());
                synchronized (this) {
                    clients.add(socket);
                    out = socketOut;
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            read(new DataInputStream(socket.getInputStream()), socketOut);
                        } catch (IOException e) {
                            // the app closed this connection, or stop() closed it
                        }
                    }
                }, "im stand-in connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // stop() closed the server
            }
        }
    }

    private void read(DataInputStream in, DataOutputStream socketOut) throws IOException {
        while (true) {
            byte[] frame = new byte[in.readInt()];
            in.readFully(frame);
            JsonObject packet = JsonParser.parseString(new String(frame, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                received.add(packet);
            }
            answer(packet, socketOut);
        }
    }

    private void answer(JsonObject request, DataOutputStream socketOut) throws IOException {
        JsonObject head = request.getAsJsonObject("head");
        JsonObject body = request.has("body") && request.get("body").isJsonObject()
                ? request.getAsJsonObject("body") : new JsonObject();
        String biz = string(head, "biz");
        if (biz == null || !"1".equals(string(head, "type")) || !new File(folder, biz).isFile()) {
            return;
        }
        int n;
        synchronized (this) {
            n = answered.containsKey(biz) ? answered.get(biz) + 1 : 1;
            answered.put(biz, n);
        }
        File reply = new File(folder, biz);
        for (int i = n; i > 1; i--) {
            if (new File(folder, biz + "." + i).isFile()) {
                reply = new File(folder, biz + "." + i);
                break;
            }
        }
        String text = new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8);
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer filled = new StringBuffer();
        while (m.find()) {
            String value = string("head".equals(m.group(1)) ? head : body, m.group(2));
            m.appendReplacement(filled, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(filled);
        JsonObject answerHead = new JsonObject();
        for (Map.Entry<String, JsonElement> e : head.entrySet()) {
            answerHead.add(e.getKey(), e.getValue());
        }
        answerHead.addProperty("type", "2");
        JsonObject answer = new JsonObject();
        answer.add("head", answerHead);
        answer.add("body", JsonParser.parseString(filled.toString()));
        synchronized (this) {
            write(socketOut, answer.toString());
        }
    }

    private static void write(DataOutputStream out, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    private static String string(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    /** The back-end stand-in's address with 64 added to its second part: 127.128–127.191. */
    private static String ownLoopbackAddress() {
        String[] parts = new StandInServer().address().split("\\.");
        parts[1] = String.valueOf(Integer.parseInt(parts[1]) + 64);
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
