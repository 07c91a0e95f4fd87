import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that dependency:build-classpath
 * listed, puts their classes on the class path (target/classes, target/aar-test-classes), runs
 * Debian's aapt over the app's and the AARs' resources (R.java for the app and each library
 * package, and the resource APK), and writes Robolectric's test_config.properties.
 */
public class AndroidPrepare {

    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path project = Paths(args[0]);
        Path target = args.length > 1 ? Paths(args[1]) : project.resolve("target");
        Path aarDir = target.resolve("aar");

        List<Path> mainAars = readList(aarDir.resolve("main-aars.txt"));
        List<Path> testAars = readList(aarDir.resolve("test-aars.txt"));

        List<Path> mainUnpacked = unpackAll(mainAars, aarDir.resolve("main"));
        List<Path> testUnpacked = unpackAll(testAars, aarDir.resolve("test"));

        copyClasses(mainUnpacked, target.resolve("classes"), aarDir.resolve("main-classes.lst"));
        copyClasses(testUnpacked, target.resolve("aar-test-classes"), aarDir.resolve("test-classes.lst"));

        runAapt(project, target, aarDir, mainUnpacked);
        writeTestConfig(project, target);
    }

    private static Path Paths(String s) {
        return new File(s).toPath().toAbsolutePath().normalize();
    }

    private static List<Path> readList(Path file) throws IOException {
        List<Path> result = new ArrayList<>();
        if (!Files.exists(file)) {
            return result;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return result;
        }
        for (String part : text.split(Pattern.quote(File.pathSeparator))) {
            if (!part.trim().isEmpty()) {
                result.add(Paths(part.trim()));
            }
        }
        return result;
    }

    private static List<Path> unpackAll(List<Path> aars, Path into) throws IOException {
        List<Path> result = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = into.resolve(name);
            Path stamp = dir.resolve(".unpacked");
            String stampText = aar.toString() + ":" + Files.getLastModifiedTime(aar).toMillis();
            if (!Files.exists(stamp) || !new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(stampText)) {
                deleteTree(dir);
                unzip(aar, dir);
                Files.write(stamp, stampText.getBytes(StandardCharsets.UTF_8));
            }
            result.add(dir);
        }
        return result;
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zf.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** Extracts classes.jar and libs/*.jar of each AAR into dest, writing only changed files. */
    private static void copyClasses(List<Path> unpacked, Path dest, Path listFile) throws IOException {
        Files.createDirectories(dest);
        Set<String> written = new LinkedHashSet<>();
        for (Path dir : unpacked) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    jars.addAll(s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()));
                }
            }
            for (Path jar : jars) {
                try (ZipFile zf = new ZipFile(jar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                        if (e.isDirectory() || !e.getName().endsWith(".class")) {
                            continue;
                        }
                        written.add(e.getName());
                        Path out = dest.resolve(e.getName());
                        byte[] data = readAll(zf.getInputStream(e));
                        if (Files.exists(out) && Arrays.equals(Files.readAllBytes(out), data)) {
                            continue;
                        }
                        Files.createDirectories(out.getParent());
                        Files.write(out, data);
                        Files.setLastModifiedTime(out, FileTime.fromMillis(e.getTime()));
                    }
                }
            }
        }
        if (Files.exists(listFile)) {
            for (String old : Files.readAllLines(listFile, StandardCharsets.UTF_8)) {
                if (!old.isEmpty() && !written.contains(old)) {
                    Files.deleteIfExists(dest.resolve(old));
                }
            }
        }
        Files.write(listFile, String.join("\n", written).getBytes(StandardCharsets.UTF_8));
    }

    private static void runAapt(Path project, Path target, Path aarDir, List<Path> unpacked) throws Exception {
        if (!Files.exists(Paths(FRAMEWORK))) {
            throw new IllegalStateException(FRAMEWORK + " is missing: apt-get install -y aapt android-framework-res");
        }
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        resDirs.add(project.resolve("src/main/res").toString());
        if (isNonEmptyDir(project.resolve("src/main/assets"))) {
            assetDirs.add(project.resolve("src/main/assets").toString());
        }
        for (Path dir : unpacked) {
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
            if (isNonEmptyDir(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res").toString());
            }
            if (isNonEmptyDir(dir.resolve("assets"))) {
                assetDirs.add(dir.resolve("assets").toString());
            }
        }
        Path gen = aarDir.resolve("aapt-gen");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = aarDir.resolve("resources.ap_");
        Files.deleteIfExists(apk);

        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        for (String assets : assetDirs) {
            cmd.add("-A");
            cmd.add(assets);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString()));
        System.out.println(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        syncTree(gen, target.resolve("generated-sources/aapt"));
        copyIfChanged(apk, target.resolve("resources.ap_"));
    }

    private static void writeTestConfig(Path project, Path target) throws IOException {
        String text = "# written by src/build/AndroidPrepare.java for Robolectric\n"
                + "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + project.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.brivivel.pro_show\n";
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        writeIfChanged(out, text.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isNonEmptyDir(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isPresent();
        }
    }

    private static void syncTree(Path from, Path to) throws IOException {
        Set<Path> seen = new LinkedHashSet<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(p);
                seen.add(rel);
                copyIfChanged(p, to.resolve(rel));
            }
        }
        if (Files.isDirectory(to)) {
            try (Stream<Path> s = Files.walk(to)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!seen.contains(to.relativize(p))) {
                        Files.delete(p);
                    }
                }
            }
        }
    }

    private static void copyIfChanged(Path from, Path to) throws IOException {
        writeIfChanged(to, Files.readAllBytes(from));
    }

    private static void writeIfChanged(Path to, byte[] data) throws IOException {
        if (Files.exists(to) && Arrays.equals(Files.readAllBytes(to), data)) {
            return;
        }
        Files.createDirectories(to.getParent());
        Files.write(to, data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
