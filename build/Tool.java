/*
 * Prepares the Android build in a fixed order. main reads the dependency plugin's AAR lists, and
 * unpack and unzip extract each archive and its jars. stage copies every res folder into
 * target/android/res, and a single aapt run then links them all. Only after aapt succeeds does
 * main post-process its outputs: it appends a navigation class to the app's R.java, copies that
 * file into each FULL_R_PACKAGES package, and builds every library package's R from the merged
 * R.txt. The .done and .aar-* marker files let reruns skip work already done, while the app's
 * staged res is rebuilt every time.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android build steps that Maven has no plugin for here (JDK only, run by exec-maven-plugin):
 * unpacks each AAR that the dependency plugin listed (classes into target/classes, test-only ones
 * into target/test-classes), stages the app's and the libraries' res folders for Debian's aapt 1,
 * runs aapt to make the resource table and R, and writes each library package's R from its R.txt.
 * Arguments: the project folder, the framework-res.apk to link against.
 */
public class Tool {
    /**
     * The package aapt writes the app's R.java for; the file is located under generated-sources/r
     * by this name, and this package is skipped when library R classes are written.
     */
    static final String APP_PACKAGE = "com.selmeno.figtreeacademy";
    /** Packages that read the app's whole R (the picker's model classes). */
    static final String[] FULL_R_PACKAGES = {"app.picker"};

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder and args[1] the framework-res.apk; fewer than two
        // arguments throws ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]);
        String framework = args[1];
        Path target = base.resolve("target");
        Path work = target.resolve("android");
        List<Path> main = readList(target.resolve("aars-main.txt"));
        List<Path> testOnly = readList(target.resolve("aars-test.txt"));
        // An AAR listed in both files counts as main only, so its classes go to target/classes and
        // are not also unpacked into test-classes.
        testOnly.removeAll(main);

        List<Path> libRes = new ArrayList<>();
        Map<String, Path> libSymbols = new LinkedHashMap<>();
        for (Path aar : main) {
            // unpack returns the AAR's folder under target/android/aars; its res, manifest and
            // R.txt are read from there.
            Path dir = unpack(aar, work.resolve("aars"), target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                // Each library is staged under its own folder name, so two AARs never overwrite
                // each other's files.
                Path staged = work.resolve("res").resolve(dir.getFileName().toString());
                stage(dir.resolve("res"), staged, false);
                libRes.add(staged);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(dir.resolve("R.txt")) && Files.exists(manifest)) {
                // The package comes from the manifest's first package="..." attribute; a library
                // with no R.txt, no manifest or no match gets no R class.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    // Joining package and folder with '#' keeps two AARs that declare the same
                    // package apart here, for example "a.b#lib-1.0"; they are grouped by package
                    // again below.
                    libSymbols.put(m.group(1) + "#" + dir.getFileName(), dir.resolve("R.txt"));
                }
            }
        }
        for (Path aar : testOnly) {
            unpack(aar, work.resolve("aars"), target.resolve("test-classes"));
        }

        Path appRes = work.resolve("res").resolve("_app");
        // Staged with app set, which wipes the previous staging and moves navigation graphs into
        // xml/.
        stage(base.resolve("src/main/res"), appRes, true);
        Path stubRes = base.resolve("stubs/res");

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R.java into package folders under -J, and --auto-add-overlay lets later -S
        // folders add resources the earlier ones lack; aapt gives the first -S folder precedence,
        // so the order is app, stubs, then libraries in list order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", appRes.toString()));
        if (Files.isDirectory(stubRes)) {
            Path staged = work.resolve("res").resolve("_stubs");
            stage(stubRes, staged, true);
            cmd.addAll(List.of("-S", staged.toString()));
        }
        for (Path res : libRes) {
            cmd.addAll(List.of("-S", res.toString()));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build before
        // any R file is read.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // R.java now lists the navigation graphs under xml, because stage moved them there; the
        // steps below add a navigation class with the same ids.
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR);
        // The search starts at the xml class; if that class is missing, indexOf gives -1 and
        // Math.max makes the search cover the whole file.
        Matcher nav = Pattern.compile("public static final int (\\w+)=(0x[0-9a-f]+);").matcher(
                r.substring(Math.max(0, r.indexOf("public static final class xml {"))));
        StringBuilder navigation = new StringBuilder("    public static final class navigation {\n");
        for (String name : navigationNames(base)) {
            // Rewinds the matcher for each graph name, since the previous name's loop ran it to
            // the end.
            nav.reset();
            while (nav.find()) {
                if (nav.group(1).equals(name)) {
                    navigation.append("        public static final int ").append(name).append('=')
                            .append(nav.group(2)).append(";\n");
                }
            }
        }
        navigation.append("    }\n");
        // The class goes inside R: the text is cut before its last '}', then the navigation class
        // and a new closing "}\n" are appended.
        r = r.substring(0, r.lastIndexOf('}')) + navigation + "}\n";
        Files.writeString(appR, r);
        for (String pkg : FULL_R_PACKAGES) {
            // Only the package line changes, so every copy carries the same ids.
            write(gen, pkg, r.replace("package " + APP_PACKAGE + ";", "package " + pkg + ";"));
        }

        // Maps each "type name" to the final value aapt assigned across the app and all libraries.
        Map<String, String> merged = symbols(work.resolve("R.txt"));
        Map<String, Set<String>> byPackage = new LinkedHashMap<>();
        for (Map.Entry<String, Path> lib : libSymbols.entrySet()) {
            String pkg = lib.getKey().substring(0, lib.getKey().indexOf('#'));
            Set<String> lines = byPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] parts = line.split(" ", 4);
                // Keeps only rows that also appear in the merged table, so each library R gets the
                // linked values rather than those in its own R.txt; the set drops duplicates when
                // several AARs share a package.
                if (parts.length >= 3 && merged.containsKey(parts[1] + " " + parts[2])) {
                    lines.add(parts[1] + " " + parts[2]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> pkg : byPackage.entrySet()) {
            // The app's package already has aapt's R.java, and rewriting it here would drop the
            // navigation class.
            if (pkg.getKey().equals(APP_PACKAGE)) {
                continue;
            }
            Map<String, StringBuilder> classes = new LinkedHashMap<>();
            for (String key : pkg.getValue()) {
                String[] parts = key.split(" ");
                String value = merged.get(key);
                // Styleable arrays are stored as "{ ... }". For example, "styleable Foo" with
                // value "{ 0x1, 0x2 }" becomes "public static int[] Foo = new int[]{ 0x1, 0x2 };".
                String type = value.startsWith("{") ? "int[]" : "int";
                if (type.equals("int[]")) {
                    value = "new int[]" + value;
                }
                // Fields are grouped into nested classes by resource type, in first-seen order
                // because the map is linked.
                classes.computeIfAbsent(parts[0], k -> new StringBuilder())
                        .append("        public static ").append(type).append(' ').append(parts[1])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder out = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
                out.append("    public static final class ").append(c.getKey()).append(" {\n")
                        .append(c.getValue()).append("    }\n");
            }
            write(gen, pkg.getKey(), out.append("}\n").toString());
        }
    }

    /**
     * Graph names come from the files in src/main/res/navigation with ".xml" removed, so
     * "main.xml" gives "main"; if the folder is missing the list is empty and no navigation fields
     * are made.
     */
    static List<String> navigationNames(Path base) throws IOException {
        List<String> names = new ArrayList<>();
        Path dir = base.resolve("src/main/res/navigation");
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                files.forEach(f -> names.add(f.getFileName().toString().replaceFirst("\\.xml$", "")));
            }
        }
        return names;
    }

    static void write(Path gen, String pkg, String text) throws IOException {
        // Creates the package folders and replaces any earlier R.java there.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** R.txt rows, "type name" to value ("0x7f..." or "{ ... }" for styleable arrays). */
    static Map<String, String> symbols(Path rTxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Splits a row into at most four parts, so the styleable value "{ ... }" stays whole.
            // For example, "int string title 0x7f0b0001" maps "string title" to "0x7f0b0001". Rows
            // with fewer than four parts are dropped, and a later duplicate key overwrites an
            // earlier one.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                map.put(parts[1] + " " + parts[2], parts[3].trim());
            }
        }
        return map;
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.exists(file)) {
            // Paths are joined by the platform path separator; a missing file or blank entries
            // give no paths.
            for (String p : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
                if (!p.isBlank()) {
                    list.add(Paths.get(p.trim()));
                }
            }
        }
        return list;
    }

    /** Unpacks an AAR once, and its classes.jar and libs/*.jar into the classes folder. */
    static Path unpack(Path aar, Path into, Path classes) throws IOException {
        // For example, "core-1.0.aar" unpacks into into/core-1.0.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = into.resolve(name);
        // The .done marker is written only after unzip returns, so an interrupted unpack is redone
        // on the next run.
        if (!Files.exists(dir.resolve(".done"))) {
            unzip(Files.newInputStream(aar), dir);
            Files.writeString(dir.resolve(".done"), "");
        }
        // The stamp lives in the classes folder itself, so emptying that folder makes the jars be
        // extracted again even while .done remains.
        Path stamp = classes.resolve(".aar-" + name);
        if (!Files.exists(stamp)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    // Only files ending in ".jar" are taken from libs, after classes.jar; a later
                    // jar replaces same-named files.
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                unzip(Files.newInputStream(jar), classes);
            }
            // Needed for an AAR without jars, where nothing else would create the folder that
            // holds the stamp.
            Files.createDirectories(classes);
            Files.writeString(stamp, "");
        }
        return dir;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // Because && binds tighter than ||, this skips directories and every META-INF
                // entry except files ending in ".kotlin_module".
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) {
                    continue;
                }
                // Parent folders are created per file because directory entries are skipped, and
                // an existing file is replaced.
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies a res folder, rewriting what aapt 1 cannot read: forward "@id/" references,
     * "<id name=.../>" values, constraintlayout's formats on android: attributes and, for the
     * app, navigation graphs (moved to xml/).
     */
    static void stage(Path res, Path staged, boolean app) throws IOException {
        // Only the app's staging is wiped first, children before parents by reverse path order, so
        // files removed from src/main/res don't reach aapt; library staging is only overwritten.
        if (app && Files.isDirectory(staged)) {
            try (Stream<Path> old = Files.walk(staged)) {
                old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // A missing res folder still yields an empty staged folder, so the path handed to aapt
        // exists.
        if (!Files.isDirectory(res)) {
            Files.createDirectories(staged);
            return;
        }
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(f);
                // This is the first folder under res, such as "values-de" or "layout"; files lying
                // directly in res get "".
                String folder = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
                if (app && folder.equals("navigation")) {
                    // For example, navigation/main.xml becomes xml/main.xml; only the folder
                    // changes.
                    rel = Paths.get("xml").resolve(rel.subpath(1, rel.getNameCount()));
                }
                Path out = staged.resolve(rel);
                Files.createDirectories(out.getParent());
                // Non-XML files such as images are copied byte for byte.
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                if (folder.startsWith("values")) {
                    // Every <id name="x"/> becomes <item type="id" name="x"/>, and android: attr
                    // declarations lose their format in either attribute order.
                    text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr format=\"[^\"]*\" name=\"android:([^\"]+)\"", "<attr name=\"android:$1\"")
                            .replaceAll("<attr name=\"android:([^\"]+)\" format=\"[^\"]*\"", "<attr name=\"android:$1\"");
                } else {
                    // A quoted "@id/ reference becomes "@+id/, so an id used before the view that
                    // declares it is created rather than rejected.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                if (app) {
                    // Applies to every app XML, values included, so references follow the graphs
                    // to xml/.
                    text = text.replace("@navigation/", "@xml/");
                }
                Files.writeString(out, text, StandardCharsets.UTF_8);
            }
        }
    }
}
