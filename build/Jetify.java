import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the libraries that were built for the Android support library at AndroidX, so that the app runs on one
 * generation: rewrites the class files under a folder (bytecode) and the layout/XML files under others (text), by the
 * longest-prefix rules of androidx-mapping.txt. A library class stamped for a newer Java than the build's 17 (the
 * flexible-adapter AAR ships Java 21 stamps on Java 8 code) gets the Java 17 stamp, so javac can read it.
 * Usage: java Jetify.java MAPPING CLASSES_DIR [RES_DIR...]
 */
public class Jetify {
    private static final int JAVA_17 = 61;
    private final List<String[]> rules = new ArrayList<>();

    Jetify(Path mapping) throws IOException {
        for (String line : Files.readAllLines(mapping)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] rule = line.split("\\s+");
            rules.add(rule);
        }
        rules.sort((a, b) -> b[0].length() - a[0].length());
    }

    /** Maps a dotted name, or returns null when no rule applies. */
    String map(String name) {
        for (String[] rule : rules) {
            String from = rule[0];
            if (!name.startsWith(from)) continue;
            if (from.endsWith(".") || name.length() == from.length()) return rule[1] + name.substring(from.length());
            char next = name.charAt(from.length());
            if (next == '$' || next == '.') return rule[1] + name.substring(from.length());
        }
        return null;
    }

    byte[] remapClass(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new Remapper() {
            @Override
            public String map(String internalName) {
                if (!internalName.startsWith("android/support/") && !internalName.startsWith("android/arch/")) return internalName;
                String mapped = Jetify.this.map(internalName.replace('/', '.'));
                return mapped == null ? internalName : mapped.replace('.', '/');
            }
        }), 0);
        return writer.toByteArray();
    }

    String remapText(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("android\\.(?:support|arch)\\.[\\w.$]+").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String mapped = map(m.group());
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(mapped == null ? m.group() : mapped));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        Jetify jetify = new Jetify(Path.of(args[0]));
        byte[] supportRef = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        byte[] archRef = "android/arch/".getBytes(StandardCharsets.ISO_8859_1);
        try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] bytes = Files.readAllBytes(file);
                if (((bytes[6] & 0xff) << 8 | (bytes[7] & 0xff)) > JAVA_17) {
                    bytes[6] = 0;
                    bytes[7] = (byte) JAVA_17;
                    Files.write(file, bytes);
                }
                if (indexOf(bytes, supportRef) < 0 && indexOf(bytes, archRef) < 0) continue;
                Files.write(file, jetify.remapClass(bytes));
            }
        }
        for (int i = 2; i < args.length; i++) {
            try (Stream<Path> files = Files.walk(Path.of(args[i]))) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                    String text = Files.readString(file);
                    String mapped = jetify.remapText(text);
                    if (!mapped.equals(text)) Files.writeString(file, mapped);
                }
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
