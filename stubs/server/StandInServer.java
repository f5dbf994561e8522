/*
 * Stand-in for the app's own back end (the *.example hosts that its constants name, and the fixed
 * addresses of its plain-HTTP calls). It is no part of the app: tests and the start command run it
 * on this machine, and it answers each request from folders of replies that its caller supplies,
 * computing nothing of the product's.
 *
 * Reply folder layout: <folder>/<host>/<path segments>/<METHOD>, e.g. a POST to
 * https://talk8b.example/msop/login.do is answered from <folder>/talk8b.example/msop/login.do/POST,
 * and a GET of http://m.example/ from <folder>/m.example/GET. The query and the body play no part in
 * the choice. A reply file is the body, answered with 200; one whose first line starts with
 * "HTTP/" carries its own status line and headers, then an empty line, then the body. With several
 * folders the first that holds the reply wins. No reply: 404.
 *
 * It runs as a process of its own (java -cp target/classes server.StandInServer FOLDER... ; it stops
 * when its standard input closes), outside Robolectric's sandbox and its security providers. A test
 * or the start command starts it through start() and stops it through stop(). Every request is kept
 * (method, scheme, host, path, query, headers, body) in a log file, which requests() reads.
 *
 * How the app's requests get here (settings only, no change to the code's addresses; see README):
 * - the JVM's hosts file (-Djdk.net.hosts.file=FILE): the stand-in writes FILE when it starts, and
 *   removes it when it stops, mapping every *.example host that the sources name, each host folder
 *   of the replies and PROXY_NAME to a loopback address of the calling JVM's own (from its process
 *   id, so that several test runs can go at once); -Djava.security.properties=stubs/server/dns.security
 *   keeps the JVM from caching look-ups across that;
 * - -Dhttp.proxyHost=PROXY_NAME -Dhttp.proxyPort=80: plain HTTP, to a name or to a fixed IP, goes
 *   through this server, which answers it as the host that the request names;
 * - HTTPS: this server listens on port 443 of that address with a certificate for those hosts,
 *   made with the JDK's keytool and signed by a test CA of its own (standin-ca.p12 here), which the
 *   trust store here, truststore.p12, trusts: -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=changeit (there from the JVM's start, so no client keeps an
 *   older default); with it no other certificate is trusted, so no call leaves this machine.
 * Ports 80 and 443 need root (as CI runs) or net.ipv4.ip_unprivileged_port_start=0.
 */
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** The name that -Dhttp.proxyHost gives; the hosts file maps it to this server. */
    public static final String PROXY_NAME = "backend.standin.test";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String STORE_PASSWORD = "changeit";

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String scheme;
        public final String host;
        public final String path;
        /** The raw query, or null. */
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String scheme, String host, String path, String query,
                Map<String, List<String>> headers, String body) {
            this.method = method;
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + scheme + "://" + host + path + (query == null ? "" : "?" + query)
                    + (body == null || body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final List<File> folders;
    private final String address;
    private boolean echo;
    // the caller's side
    private Process process;
    private File log;
    // the server's side
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private OutputStream logOut;

    /** @param folders reply folders, the first that holds a reply wins */
    public StandInServer(File... folders) {
        this.folders = Arrays.asList(folders);
        this.address = System.getProperty("standin.address", ownLoopbackAddress());
    }

    /** Prints each request with its answer's status to System.out (the start command does). */
    public StandInServer echo(boolean echo) {
        this.echo = echo;
        return this;
    }

    public String address() {
        return address;
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() throws IOException {
        List<Request> out = new ArrayList<Request>();
        if (log == null || !log.isFile()) {
            return out;
        }
        for (String line : new String(readAll(new FileInputStream(log)), UTF8).split("\n")) {
            String[] f = line.split("\t", -1);
            if (f.length < 7) {
                continue;
            }
            Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
            for (String h : decode(f[5]).split("\n")) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    String name = h.substring(0, colon);
                    if (!headers.containsKey(name)) {
                        headers.put(name, new ArrayList<String>());
                    }
                    headers.get(name).add(h.substring(colon + 1));
                }
            }
            out.add(new Request(decode(f[0]), decode(f[1]), decode(f[2]), decode(f[3]),
                    f[4].equals("-") ? null : decode(f[4]), headers, decode(f[6])));
        }
        return out;
    }

    /** The requests to this host and path, oldest first. */
    public List<Request> requests(String host, String path) throws IOException {
        List<Request> out = new ArrayList<Request>();
        for (Request r : requests()) {
            if (r.host.equalsIgnoreCase(host) && r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Starts the stand-in's process and returns once it listens. */
    public synchronized StandInServer start() throws IOException {
        File dir = workFolder();
        log = File.createTempFile("requests-", ".log", dir);
        log.deleteOnExit();
        URL self = StandInServer.class.getResource("StandInServer.class");
        String classes = self.toString().startsWith("jar:")
                ? self.toString().substring("jar:file:".length(), self.toString().indexOf("!/"))
                : new File(self.getPath()).getParentFile().getParent();
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Xmx64m");
        cmd.add("-cp");
        cmd.add(classes);
        cmd.add("-Dstandin.address=" + address);
        cmd.add("-Dstandin.log=" + log.getPath());
        cmd.add("-Dstandin.sources=" + System.getProperty("standin.sources", System.getProperty("basedir", new File("").getAbsolutePath())));
        for (String key : new String[]{"jdk.net.hosts.file"}) {
            if (System.getProperty(key) != null) {
                cmd.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        cmd.add(StandInServer.class.getName());
        for (File f : folders) {
            cmd.add(f.getAbsolutePath());
        }
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().remove("_JAVA_OPTIONS");
        pb.environment().remove("JAVA_TOOL_OPTIONS");
        process = pb.start();
        final java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream(), UTF8));
        StringBuilder said = new StringBuilder();
        String line;
        while ((line = out.readLine()) != null && !line.equals("ready")) {
            said.append(line).append('\n');
        }
        if (line == null) {
            stop();
            throw new IOException("stand-in did not start:\n" + said);
        }
        Thread pump = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String l;
                    while ((l = out.readLine()) != null) {
                        if (echo) {
                            System.out.println(l);
                        }
                    }
                } catch (IOException ignored) {
                    // the process ended
                }
            }
        }, "stand-in output");
        pump.setDaemon(true);
        pump.start();
        return this;
    }

    /** Stops the stand-in; it removes the hosts file, so that the app's hosts resolve nowhere again. */
    public synchronized void stop() {
        if (process == null) {
            return;
        }
        try {
            process.getOutputStream().close();
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (Exception e) {
            process.destroyForcibly();
        }
        process = null;
    }

    /** The stand-in's process: listens until its standard input closes. */
    public static void main(String[] args) throws IOException {
        File[] folders = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            folders[i] = new File(args[i]);
        }
        StandInServer server = new StandInServer(folders);
        server.echo = true;
        try {
            server.listen();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
        System.out.println("ready");
        System.out.flush();
        try {
            while (System.in.read() >= 0) {
                // runs until the caller closes our input or ends
            }
        } finally {
            server.close();
        }
        System.exit(0);
    }

    private void listen() throws IOException {
        TreeSet<String> hosts = hostNames();
        File dir = workFolder();
        writeHostsFile(hosts);
        File keyStore = makeCertificate(hosts, dir, new File(sourcesFolder(), "stubs/server/standin-ca.p12"));
        String logFile = System.getProperty("standin.log");
        if (logFile != null) {
            logOut = new FileOutputStream(logFile, true);
        }

        executor = Executors.newCachedThreadPool();
        InetAddress bind = InetAddress.getByName(address);
        try {
            http = HttpServer.create(new InetSocketAddress(bind, 80), 50);
            https = HttpsServer.create(new InetSocketAddress(bind, 443), 50);
        } catch (IOException e) {
            close();
            throw new IOException("stand-in: can't listen on " + address + ":80/443 (needs root, or "
                    + "sysctl net.ipv4.ip_unprivileged_port_start=0): " + e, e);
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        for (final HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange, s == http ? "http" : "https");
                }
            });
            s.setExecutor(executor);
            s.start();
        }
    }

    private void close() {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null) {
            new File(hostsFile).delete();
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private synchronized void record(Request r) throws IOException {
        if (logOut == null) {
            return;
        }
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            for (String v : e.getValue()) {
                headers.append(e.getKey()).append(':').append(v).append('\n');
            }
        }
        String line = encode(r.method) + "\t" + encode(r.scheme) + "\t" + encode(r.host) + "\t" + encode(r.path)
                + "\t" + (r.query == null ? "-" : encode(r.query)) + "\t" + encode(headers.toString())
                + "\t" + encode(r.body) + "\n";
        logOut.write(line.getBytes(UTF8));
        logOut.flush();
    }

    private static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(UTF8));
    }

    private static String decode(String s) {
        return new String(Base64.getDecoder().decode(s), UTF8);
    }

    private void answer(HttpExchange exchange, String scheme) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = uri.getHost();
        }
        host = host.replaceFirst(":\\d+$", "").toLowerCase();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String method = exchange.getRequestMethod();
        String body = new String(readAll(exchange.getRequestBody()), UTF8);
        Request request = new Request(method, scheme, host, path, uri.getRawQuery(),
                new LinkedHashMap<String, List<String>>(exchange.getRequestHeaders()), body);
        record(request);

        File reply = findReply(host, path, method);
        int status = 404;
        byte[] out = new byte[0];
        if (reply != null) {
            byte[] content = readAll(new FileInputStream(reply));
            status = 200;
            int start = 0;
            if (indexOf(content, "HTTP/") == 0) {
                // status line and headers end at the first empty line
                int end = indexOf(content, "\n\n");
                int crlf = indexOf(content, "\n\r\n");
                int skip = 2;
                if (crlf >= 0 && (end < 0 || crlf < end)) {
                    end = crlf;
                    skip = 3;
                }
                if (end < 0) {
                    end = content.length;
                    skip = 0;
                }
                start = end + skip;
                String[] lines = new String(content, 0, end, UTF8).split("\r?\n");
                status = Integer.parseInt(lines[0].split(" ")[1]);
                Headers headers = exchange.getResponseHeaders();
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0) {
                        headers.add(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
                    }
                }
            }
            out = Arrays.copyOfRange(content, start, content.length);
            if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
                String text = new String(out, UTF8).trim();
                exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[")
                        ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8");
            }
        }
        if (echo) {
            System.out.println("  [stand-in] " + request + " -> " + status);
            System.out.flush();
        }
        boolean noBody = "HEAD".equals(method) || status == 204 || status == 304;
        exchange.sendResponseHeaders(status, noBody ? -1 : out.length == 0 ? -1 : out.length);
        if (!noBody && out.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
        exchange.close();
    }

    private File findReply(String host, String path, String method) {
        StringBuilder rel = new StringBuilder(host);
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                continue;
            }
            rel.append(File.separator).append(segment);
        }
        rel.append(File.separator).append(method.toUpperCase());
        for (File folder : folders) {
            File f = new File(folder, rel.toString());
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /** The *.example hosts that the sources name (src/main/java, stubs), the replies' hosts, PROXY_NAME. */
    private TreeSet<String> hostNames() throws IOException {
        TreeSet<String> hosts = new TreeSet<String>();
        hosts.add(PROXY_NAME);
        for (String root : new String[]{"src/main/java", "stubs"}) {
            scan(new File(sourcesFolder(), root), hosts);
        }
        for (File folder : folders) {
            File[] hostDirs = folder.listFiles();
            if (hostDirs != null) {
                for (File h : hostDirs) {
                    if (h.isDirectory()) {
                        hosts.add(h.getName().toLowerCase());
                    }
                }
            }
        }
        return hosts;
    }

    private static void scan(File f, TreeSet<String> hosts) throws IOException {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                scan(c, hosts);
            }
        } else if (f.getName().endsWith(".java") || f.getName().endsWith(".kt")) {
            String text = new String(readAll(new FileInputStream(f)), UTF8);
            for (int i = text.indexOf(".example"); i >= 0; i = text.indexOf(".example", i + 1)) {
                int start = i;
                while (start > 0 && isHostChar(text.charAt(start - 1))) {
                    start--;
                }
                int end = i + ".example".length();
                if (start < i && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
                    String host = text.substring(start, end).toLowerCase();
                    while (host.startsWith(".") || host.startsWith("-")) {
                        host = host.substring(1);
                    }
                    if (host.endsWith(".example") && host.indexOf("..") < 0) {
                        hosts.add(host);
                    }
                }
            }
        }
    }

    private static boolean isHostChar(char c) {
        return c < 128 && (Character.isLetterOrDigit(c) || c == '.' || c == '-');
    }

    /** The project's folder, where src/main/java and stubs are. */
    private static File sourcesFolder() {
        return new File(System.getProperty("standin.sources", System.getProperty("basedir", ".")));
    }

    private void writeHostsFile(TreeSet<String> hosts) throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) {
            System.out.println("stand-in: -Djdk.net.hosts.file is not set: the app's hosts are not pointed here");
            return;
        }
        StringBuilder sb = new StringBuilder("# written by the back-end stand-in (stubs/server)\n");
        sb.append("127.0.0.1 localhost\n");
        for (String h : hosts) {
            sb.append(address).append(' ').append(h).append('\n');
        }
        File f = new File(file);
        f.getParentFile().mkdirs();
        write(f, sb.toString().getBytes(UTF8));
    }

    private File workFolder() {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        File dir = hostsFile != null ? new File(hostsFile).getAbsoluteFile().getParentFile()
                : new File(System.getProperty("java.io.tmpdir"), "standin");
        dir.mkdirs();
        return dir;
    }

    /**
     * A key store for this server: a key and a certificate for these hosts, signed by the test CA
     * beside this file (standin-ca.p12), which the trust store there (truststore.p12, named by
     * -Djavax.net.ssl.trustStore) trusts. Made once for each set of hosts.
     */
    private static File makeCertificate(TreeSet<String> hosts, File dir, File ca) throws IOException {
        TreeSet<String> names = new TreeSet<String>(hosts);
        for (String h : hosts) {
            int dot = h.indexOf('.');
            if (dot > 0 && h.indexOf('.', dot + 1) > 0) {
                names.add("*" + h.substring(dot));
            }
        }
        StringBuilder san = new StringBuilder("SAN=");
        for (String n : names) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(n);
        }
        String key = Integer.toHexString((san.toString() + ca.length() + ca.lastModified()).hashCode());
        File keyStore = new File(dir, "server-" + key + ".p12");
        if (keyStore.isFile()) {
            return keyStore;
        }
        File tmp = new File(dir, "server-" + key + ".tmp.p12");
        File request = new File(dir, "server-" + key + ".csr");
        File signed = new File(dir, "server-" + key + ".cer");
        File caCert = new File(dir, "ca.cer");
        tmp.delete();
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=back-end stand-in", "-storetype", "PKCS12", "-keystore", tmp.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-certreq", "-alias", "standin", "-keystore", tmp.getPath(), "-storepass", STORE_PASSWORD,
                "-file", request.getPath());
        keytool("-gencert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", STORE_PASSWORD,
                "-infile", request.getPath(), "-outfile", signed.getPath(), "-validity", "3650",
                "-ext", san.toString(), "-rfc");
        keytool("-exportcert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", STORE_PASSWORD,
                "-file", caCert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", caCert.getPath(),
                "-keystore", tmp.getPath(), "-storepass", STORE_PASSWORD);
        keytool("-importcert", "-alias", "standin", "-file", signed.getPath(),
                "-keystore", tmp.getPath(), "-storepass", STORE_PASSWORD);
        request.delete();
        signed.delete();
        if (!tmp.renameTo(keyStore)) {
            throw new IOException("stand-in: can't write " + keyStore);
        }
        return keyStore;
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(out, UTF8));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static SSLContext sslContext(File keyStore) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keyStore);
            try {
                ks.load(in, STORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException("stand-in: TLS set-up failed: " + e, e);
        }
    }

    /** 127.64.0.0 + this JVM's process id: a loopback address of its own. */
    private static String ownLoopbackAddress() {
        int pid;
        try {
            pid = Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
        } catch (RuntimeException e) {
            pid = 1;
        }
        return "127." + (64 + ((pid >> 16) & 0x3f)) + "." + ((pid >> 8) & 0xff) + "." + (pid & 0xff);
    }

    private static int indexOf(byte[] b, String s) {
        byte[] p = s.getBytes(UTF8);
        outer:
        for (int i = 0; i + p.length <= b.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(File f, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(f);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
