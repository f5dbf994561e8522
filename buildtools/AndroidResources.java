import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android resource step of the Maven build (exec-maven-plugin, phase generate-sources), run as a
 * single-file Java program: {@code java AndroidResources.java key=value ...}.
 *
 * <ol>
 *   <li>unzips every .aar under aarDir (copied there by maven-dependency-plugin) into workDir; the
 *       classes of classes.jar and libs/*.jar go to classesDir (AARs under testAarDir: testClassesDir);
 *   <li>makes the AARs' values acceptable when merged with each other (edits only the unpacked
 *       copies): an attr already declared by a source of higher priority (the app's res, then the
 *       AARs in 'priority' order) is dropped (top level) or turned into a plain reference (inside a
 *       declare-styleable). aapt/aapt2 reject differing re-definitions of an attr, e.g.
 *       com.android.support:support-compat 28 vs androidx.core;
 *       Framework attrs newer than the framework-res linked against (newerFrameworkAttrs=a:b) are
 *       left out of the AARs' styleables; their R index fields read the AAR's own attr of that name;
 *   <li>aapt2 compile of the app's res and of each AAR's res; aapt2 link: the lowest-priority AAR
 *       is the base, the others overlays in rising priority, the app's res last; public.xml in the
 *       app's res (or stableIds=FILE) pins ids; output: the resource apk and R.java for the app's R
 *       package (package=, which may differ from the manifest's application package) and
 *       extraPackages (all symbols);
 *   <li>R.java for each AAR package holding only the symbols of that AAR's R.txt, with the final ids
 *       (as the Android Gradle plugin does); much smaller than aapt's full R per package;
 *   <li>writes Robolectric's com/android/tools/test_config.properties.
 * </ol>
 */
public class AndroidResources {
    private static final Map<String, String> OPT = new LinkedHashMap<>();

    private static String opt(String key) {
        String v = OPT.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing argument " + key + "=...");
        return v;
    }

    private static String opt(String key, String def) {
        String v = OPT.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i < 0) throw new IllegalArgumentException("expected key=value, got " + a);
            OPT.put(a.substring(0, i).trim(), a.substring(i + 1).trim());
        }
        for (String a : split(opt("newerFrameworkAttrs", ""), ":")) NEWER_FRAMEWORK_ATTRS.add("android:" + a);
        long t0 = System.nanoTime();
        Path aarDir = Paths.get(opt("aarDir"));
        Path testAarDir = Paths.get(opt("testAarDir", "/nonexistent"));
        Path workDir = Paths.get(opt("workDir"));
        Path classesDir = Paths.get(opt("classesDir"));
        Path testClassesDir = Paths.get(opt("testClassesDir"));
        Path appRes = Paths.get(opt("res"));
        String aapt2 = opt("aapt2", "aapt2");
        List<String> priority = split(opt("priority", ""), ",");

        // 1. AARs, highest priority first; unpacked + compiled once per set of AARs
        List<Path> aars = sortedAars(aarDir, priority);
        List<Path> testAars = sortedAars(testAarDir, priority);
        String fingerprint = fingerprint(aars, testAars, appRes) + "newerFrameworkAttrs=" + opt("newerFrameworkAttrs", "") + "\n";
        Path fingerprintFile = workDir.resolve("fingerprint.txt");
        boolean fresh = !Files.isRegularFile(fingerprintFile)
                || !new String(Files.readAllBytes(fingerprintFile), StandardCharsets.UTF_8).equals(fingerprint);
        Path compiled = workDir.resolve("compiled");
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : aars) unpacked.add(workDir.resolve("main").resolve(stripExt(aarDir.relativize(aar).toString())));
        List<Path> testUnpacked = new ArrayList<>();
        for (Path aar : testAars) testUnpacked.add(workDir.resolve("test").resolve(stripExt(testAarDir.relativize(aar).toString())));
        if (fresh) {
            deleteTree(workDir);
            for (int i = 0; i < aars.size(); i++) unzip(aars.get(i), unpacked.get(i), n -> true);
            for (int i = 0; i < testAars.size(); i++) unzip(testAars.get(i), testUnpacked.get(i), n -> true);
        }
        // lowest priority first: for a class in two AARs (support-compat 28 and androidx.core both
        // ship android.support.v4.os.ResultReceiver etc.) the higher-priority AAR's copy wins
        for (int i = unpacked.size() - 1; i >= 0; i--) extractJars(unpacked.get(i), classesDir);
        for (int i = testUnpacked.size() - 1; i >= 0; i--) extractJars(testUnpacked.get(i), testClassesDir);

        // 2. + 3a. attr de-duplication and aapt2 compile of every AAR's res (in parallel)
        List<Path> libZips = new ArrayList<>();
        List<List<String>> compileCmds = new ArrayList<>();
        Set<String> declared = new HashSet<>();
        int[] edits = new int[1];
        normalizeValues(appRes, declared, false, edits);
        for (int i = 0; i < unpacked.size(); i++) {
            Path res = unpacked.get(i).resolve("res");
            if (!hasFiles(res)) continue;
            Path zip = compiled.resolve(String.format("lib%03d.zip", i));
            libZips.add(zip);
            if (fresh) {
                normalizeValues(res, declared, true, edits);
                compileCmds.add(Arrays.asList(aapt2, "compile", "--legacy", "--dir", res.toString(), "-o", zip.toString()));
            }
        }
        // 3b. the app's res (always; files named in appResExcludes are left out)
        Path appZip = compiled.resolve("app.zip");
        Files.createDirectories(compiled);
        Files.deleteIfExists(appZip);
        Set<String> appExcludes = new HashSet<>(split(opt("appResExcludes", ""), ","));
        Path appResToCompile = appRes;
        if (!appExcludes.isEmpty()) { // aapt2 compile -o FILE.zip needs --dir: compile a filtered copy
            appResToCompile = workDir.resolve("app-res");
            deleteTree(appResToCompile);
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = appRes.relativize(f).toString().replace('\\', '/');
                    if (appExcludes.contains(rel)) continue;
                    Path to = appResToCompile.resolve(rel);
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
            }
        }
        List<String> appCompile = Arrays.asList(aapt2, "compile", "--legacy", "--dir", appResToCompile.toString(), "-o", appZip.toString());
        compileCmds.add(appCompile);
        compileCmds.parallelStream().forEach(AndroidResources::run);

        // 3c. link
        Path genDir = Paths.get(opt("genDir"));
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Path apk = Paths.get(opt("apk"));
        Files.createDirectories(apk.getParent());
        Path rTxt = apk.resolveSibling("R.txt");
        List<String> link = new ArrayList<>(Arrays.asList(aapt2, "link", "-o", apk.toString(),
                "--manifest", opt("manifest"), "-I", opt("framework"), "--java", genDir.toString(),
                "--output-text-symbols", rTxt.toString(), "--auto-add-overlay", "--custom-package", opt("package")));
        Path assets = Paths.get(opt("assets", "/nonexistent"));
        if (Files.isDirectory(assets)) {
            link.add("-A");
            link.add(assets.toString());
        }
        String stableIds = opt("stableIds", "");
        Set<String> handKept = new HashSet<>();
        if (!opt("handKeptR", "").isEmpty()) {
            Path ids = workDir.resolve("stable-ids.txt");
            handKeptIds(Paths.get(opt("handKeptR")), manifestPackage(Paths.get(opt("manifest"))), ids, handKept);
            stableIds = ids.toString();
        }
        if (!stableIds.isEmpty()) {
            link.add("--stable-ids");
            link.add(stableIds);
        }
        List<String> extraPackages = split(opt("extraPackages", ""), ":");
        if (!extraPackages.isEmpty()) {
            link.add("--extra-packages");
            link.add(String.join(":", extraPackages));
        }
        link.addAll(split(opt("aaptExtraArgs", ""), " "));
        for (int i = libZips.size() - 1; i >= 0; i--) {
            if (i < libZips.size() - 1) link.add("-R");
            link.add(libZips.get(i).toString());
        }
        link.add(libZips.isEmpty() ? "" : "-R");
        link.add(appZip.toString());
        link.removeIf(String::isEmpty);
        Files.write(apk.resolveSibling("aapt2-link-command.txt"), String.join(" ", link).getBytes(StandardCharsets.UTF_8));
        run(link);

        // 4. R.java per AAR package, from the AAR's R.txt with the final ids
        Map<String, String> finalSymbols = readSymbols(rTxt);
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (Path d : unpacked) {
            Path libR = d.resolve("R.txt");
            if (!Files.isRegularFile(libR) || Files.size(libR) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            if (pkg.equals(opt("package")) || extraPackages.contains(pkg) || handKept.contains(pkg)) continue;
            libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(readSymbols(libR).keySet());
        }
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            missing += writeR(genDir, e.getKey(), e.getValue(), finalSymbols);
        }

        // 5. Robolectric (binary resources) reads this from the test class path
        Path testConfig = Paths.get(opt("testConfig"));
        Files.createDirectories(testConfig.getParent());
        String props = "android_merged_manifest=" + opt("manifest") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + opt("package") + "\n";
        Files.write(testConfig, props.getBytes(StandardCharsets.ISO_8859_1));
        if (fresh) Files.write(fingerprintFile, fingerprint.getBytes(StandardCharsets.UTF_8));

        System.out.printf("[android-res] %d AARs (%d with res, %s), %d attr re-declarations dropped, R: %s + %d library"
                        + " packages (%d library symbols not in the app's table), %d ms%n",
                aars.size() + testAars.size(), libZips.size(), fresh ? "unpacked+compiled" : "up to date", edits[0],
                String.join(", ", extraPackages.isEmpty() ? List.of(opt("package")) : concat(opt("package"), extraPackages)),
                libSymbols.size(), missing, (System.nanoTime() - t0) / 1_000_000);
    }

    // ---- hand-kept R ------------------------------------------------------------------------

    private static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    private static final Pattern R_FIELD = Pattern.compile("int(\\[\\])?\\s+(\\w+)\\s*=\\s*(\\{[^}]*}|[-\\w]+)\\s*;");

    /**
     * Reads every R.java under root (the hand-kept R files, whose ids the code keeps) and writes an
     * aapt2 stable-ids file that gives each of their names its id in the app (manifest) package; attrs named
     * only in a styleable array get the id at their index. A name or id seen before keeps its first
     * pairing. The packages of these R files get no generated R.
     */
    private static void handKeptIds(Path root, String pkg, Path out, Set<String> packages) throws IOException {
        Map<String, Long> byName = new TreeMap<>();
        Set<Long> used = new HashSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            files = s.filter(f -> f.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            String src = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)").matcher(src);
            if (pm.find()) packages.add(pm.group(1));
            Matcher cm = R_CLASS.matcher(src);
            List<int[]> spans = new ArrayList<>();
            List<String> types = new ArrayList<>();
            while (cm.find()) {
                if (cm.group(1).equals("R")) continue;
                spans.add(new int[] {cm.end()});
                types.add(cm.group(1));
            }
            Map<String, long[]> arrays = new LinkedHashMap<>();
            for (int i = 0; i < spans.size(); i++) {
                int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length();
                Matcher fm = R_FIELD.matcher(src.substring(spans.get(i)[0], end));
                String type = types.get(i);
                while (fm.find()) {
                    if (fm.group(1) != null) {
                        String[] v = fm.group(3).replaceAll("[{}\\s]", "").split(",");
                        long[] ids = new long[v[0].isEmpty() ? 0 : v.length];
                        for (int k = 0; k < ids.length; k++) ids[k] = v[k].matches("-?(0x)?\\p{XDigit}+") ? Long.decode(v[k]) : -1;
                        arrays.put(fm.group(2), ids);
                    } else if (type.equals("styleable")) {
                        for (Map.Entry<String, long[]> a : arrays.entrySet()) {
                            String n = fm.group(2);
                            int idx = Integer.parseInt(fm.group(3));
                            if (n.startsWith(a.getKey() + "_") && idx < a.getValue().length && !n.startsWith(a.getKey() + "_android_")) {
                                pin(byName, used, "attr/" + n.substring(a.getKey().length() + 1), a.getValue()[idx]);
                            }
                        }
                    } else {
                        pin(byName, used, type + "/" + fm.group(2), Long.decode(fm.group(3)));
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> e : byName.entrySet()) {
            sb.append(pkg).append(':').append(e.getKey()).append(String.format(" = 0x%08x%n", e.getValue()));
        }
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void pin(Map<String, Long> byName, Set<Long> used, String name, long id) {
        if ((id >>> 24) != 0x7f || byName.containsKey(name) || !used.add(id)) return;
        byName.put(name, id);
    }

    // ---- R.txt -----------------------------------------------------------------------------

    /** "type name" -> "javaType value" (e.g. "attr colorPrimary" -> "int 0x7f04008e"). */
    private static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+", 4);
            if (p.length < 4) continue;
            out.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return out;
    }

    private static int writeR(Path genDir, String pkg, Set<String> symbols, Map<String, String> finals) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        int missing = 0;
        for (String key : symbols) {
            String v = finals.get(key);
            for (String a : NEWER_FRAMEWORK_ATTRS) {
                // a newer framework attr left out of the styleable: its index reads the library's own attr
                String suffix = "_" + a.replace(':', '_');
                if (v == null && key.startsWith("styleable ") && key.endsWith(suffix)) {
                    v = finals.get(key.replace(suffix, "_" + a.substring(a.indexOf(':') + 1)));
                }
            }
            if (v == null) {
                missing++;
                continue;
            }
            String[] tn = key.split(" ", 2);
            String[] jv = v.split(" ", 2);
            String value = jv[0].equals("int[]") ? "{ " + jv[1].replaceAll("^\\{\\s*|\\s*}$", "") + " }" : jv[1];
            byType.computeIfAbsent(tn[0], k -> new ArrayList<>())
                    .add("    public static final " + jv[0] + " " + tn[1] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("/* Generated by buildtools/AndroidResources.java from the AAR's R.txt. */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
            for (String f : t.getValue()) sb.append("  ").append(f).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        return missing;
    }

    // ---- AARs -------------------------------------------------------------------------------

    private static List<Path> sortedAars(Path dir, List<String> priority) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar"))
                    .sorted(Comparator.<Path>comparingInt(f -> rank(dir.relativize(f).toString(), priority))
                            .thenComparing(Path::toString))
                    .collect(Collectors.toList());
        }
    }

    private static int rank(String rel, List<String> priority) {
        for (int i = 0; i < priority.size(); i++) if (rel.startsWith(priority.get(i))) return i;
        return priority.size();
    }

    private static String fingerprint(List<Path> aars, List<Path> testAars, Path appRes) throws IOException {
        StringBuilder sb = new StringBuilder();
        // path (holds group, artifact, version) and size: the copies are fresh each build (new mtimes)
        for (Path p : concat(aars, testAars)) sb.append(p).append(' ').append(Files.size(p)).append('\n');
        // the app's attrs decide which library declarations are dropped
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values")).sorted().collect(Collectors.toList())) {
                sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        return sb.toString();
    }

    private static void extractJars(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(jar, dest, name -> !name.equals("META-INF/MANIFEST.MF"));
    }

    private static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        Files.createDirectories(dest);
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (!keep.test(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    private static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    // ---- attr de-duplication ----------------------------------------------------------------

    private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr\\s*>)", Pattern.DOTALL);
    private static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b[^>]*?(/>|>.*?</declare-styleable\\s*>)", Pattern.DOTALL);

    private static final Set<String> NEWER_FRAMEWORK_ATTRS = new HashSet<>();

    /**
     * Top-level {@code <attr>}s and styleable {@code <attr>}s with a format or enum/flag values declare
     * an attr. The first declaration (in priority order) wins: later ones are removed (top level) or
     * reduced to {@code <attr name="x"/>} (styleable). Files of the app (rewrite=false) are only read.
     */
    private static void normalizeValues(Path res, Set<String> declared, boolean rewrite, int[] edits) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(res, 2)) {
            s.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(".xml")
                    && f.getParent().getFileName().toString().startsWith("values")).sorted().forEach(files::add);
        }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            if (!text.contains("<attr")) continue;
            String body = COMMENT.matcher(text).replaceAll("");
            List<int[]> styleables = new ArrayList<>();
            Matcher sm = STYLEABLE.matcher(body);
            while (sm.find()) styleables.add(new int[] {sm.start(), sm.end()});
            StringBuilder sb = new StringBuilder();
            Matcher m = ATTR.matcher(body);
            int last = 0;
            while (m.find()) {
                String attrs = m.group(1);
                String inner = m.group(3) == null ? "" : m.group(3);
                Matcher nm = NAME.matcher(attrs);
                if (!nm.find()) continue;
                String name = nm.group(1);
                if (name.contains(":")) { // android:xyz is a reference to a framework attr
                    if (NEWER_FRAMEWORK_ATTRS.contains(name)) { // newer than the framework-res: left out
                        sb.append(body, last, m.start());
                        last = m.end();
                    }
                    continue;
                }
                boolean inStyleable = false;
                for (int[] r : styleables) if (m.start() >= r[0] && m.end() <= r[1]) inStyleable = true;
                boolean declares = !inStyleable || attrs.contains("format") || inner.contains("<enum") || inner.contains("<flag");
                if (!declares || declared.add(name) || !rewrite) continue;
                sb.append(body, last, m.start()).append(inStyleable ? "<attr name=\"" + name + "\"/>" : "");
                last = m.end();
                edits[0]++;
            }
            if (rewrite && last > 0) {
                sb.append(body.substring(last));
                Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- utils ------------------------------------------------------------------------------

    private static void run(List<String> cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            int rc = p.waitFor();
            if (!out.isEmpty()) System.out.println(out);
            if (rc != 0) throw new IllegalStateException("exit code " + rc + ": " + String.join(" ", cmd));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private static List<String> concat(String a, List<String> b) {
        List<String> out = new ArrayList<>();
        out.add(a);
        out.addAll(b);
        return out;
    }

    private static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(Pattern.quote(sep))) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static String stripExt(String s) {
        return s.endsWith(".aar") ? s.substring(0, s.length() - 4) : s;
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
