// Build step, run by the pom as a single-file Java program. Maven puts no AAR on a class path, so this unpacks the
// AARs that the pom copied, merges their classes.jar (and libs/) into the app's classes as an APK would, links the
// app's res/ and the AARs' res/ with Debian's aapt (aapt 1) into R classes and a resources apk, and writes
// Robolectric's test_config.properties.
// Args: <folder of the copied AARs and the android-all jar whose framework resources aapt links against> <target dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class LinkResources {
    public static void main(String[] args) throws Exception {
        // The first argument is the folder of copied AARs and the android-all jar, the second the
        // build's target directory; a missing argument throws before anything is written.
        Path files = Paths.get(args[0]), target = Paths.get(args[1]);
        Path aars = target.resolve("aar"), work = target.resolve("res"), classes = target.resolve("classes");
        Files.createDirectories(work);
        List<Path> copied;
        // Sorted so that AARs are unpacked, and their classes merged, in name order on every run.
        try (Stream<Path> s = Files.list(files)) { copied = s.sorted().collect(Collectors.toList()); }
        Path frameworkApk = work.resolve("framework-res.apk");
        for (Path f : copied) {
            String name = f.getFileName().toString();
            if (name.startsWith("android-all-")) {
                // The framework apk is built once and reused while it exists in target/res.
                if (!Files.exists(frameworkApk)) frameworkApk(f, frameworkApk);
            } else if (name.endsWith(".aar") && !Files.exists(aars.resolve(name.replace(".aar", "")))) {
                // The unpacked folder is named after the AAR without ".aar"; an AAR whose folder
                // already exists is neither unpacked nor merged again.
                Path dir = aars.resolve(name.replace(".aar", ""));
                unzip(f, dir, n -> true);
                // Its jars stay out of the app's classes, but its res/ is still linked below,
                // since its folder remains under target/aar.
                if (name.startsWith("monitor-")) continue; // test class path only (the pom's surefire)
                try (Stream<Path> s = Files.walk(dir)) {
                    // The walk finds classes.jar and any jars under libs/; a class found in two
                    // AARs ends up as the copy from the later AAR in name order.
                    for (Path jar : s.filter(j -> j.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzip(jar, classes, n -> n.endsWith(".class"));
                    }
                }
            }
        }

        // Besides the R classes under -J, aapt writes a resources apk with -F; the app's res/ is
        // the first -S, and more are added per AAR.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-I", frameworkApk.toString(),
                "-J", target.resolve("generated-sources/r").toString(), "-F", work.resolve("resources.ap_").toString()));
        // Each AAR's package goes to --extra-packages, so aapt also writes an R class in that
        // package.
        List<String> packages = new ArrayList<>();
        List<Path> aarDirs;
        try (Stream<Path> s = Files.list(aars)) { aarDirs = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aarDirs) {
            Path res = aar.resolve("res");
            // An AAR without res/ adds neither a resource folder nor a package.
            if (!Files.isDirectory(res)) continue;
            Path out = work.resolve(aar.getFileName().toString());
            rewrite(res, out);
            cmd.add("-S");
            cmd.add(out.toString());
            // The first package attribute of the AAR's manifest is taken; a manifest without one
            // adds no package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit fails the build, and the R classes and apk are not trusted.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(config);
        // Absolute paths, so the entries resolve whatever the tests' working directory is.
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                        + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                        + "android_custom_package=com.belromex.iptools\n");
    }

    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> wanted) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !wanted.test(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dir, such as "../x", is skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes, since the stream stops at the entry's
                // end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt reads only an apk: the framework's manifest, resources.arsc and res/, stored uncompressed.
    static void frameworkApk(Path jar, Path apk) throws IOException {
        try (ZipFile in = new ZipFile(jar.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.equals("AndroidManifest.xml") || n.equals("resources.arsc") || n.startsWith("res/"))) continue;
                byte[] data = in.getInputStream(e).readAllBytes();
                ZipEntry o = new ZipEntry(n);
                // A STORED entry needs its size and CRC set before putNextEntry, or
                // ZipOutputStream refuses it.
                o.setMethod(ZipEntry.STORED);
                o.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                o.setCrc(crc.getValue());
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    // The AARs' res/ is written for aapt2; these are the rewrites aapt 1 needs.
    static void rewrite(Path res, Path out) throws IOException {
        // Every macro is collected in a first pass, so a reference resolves whatever file defines
        // it; a name defined twice keeps the last value read.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // Only matches a macro whose value holds no '<'.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_]+)");
        for (Path f : files) {
            Path target = out.resolve(res.relativize(f).toString());
            Files.createDirectories(target.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String x = Files.readString(f);
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Definitions are removed, and references are then replaced by the collected values.
            x = macro.matcher(x).replaceAll("");
            Matcher m = macroRef.matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            x = sb.toString();
            // Drops the format of a redeclared android: attribute, leaving a plain reference to
            // the framework's.
            x = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
            // A percent dimension such as "50%" becomes a fraction item.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // In layouts "@id/x" becomes "@+id/x", so an id used but not declared elsewhere is
            // created.
            if (res.relativize(f).toString().startsWith("layout")) x = x.replace("\"@id/", "\"@+id/");
            Files.writeString(target, x);
        }
    }
}
