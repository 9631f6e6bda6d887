import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The SDK's android.jar that the app was written against doesn't show Context's getUserId(), getUser() and
 * getDeviceId(); android-all, the compile-time Android API here, does, and TVShowTimeApplication's own getters of the
 * same names (Integer, RestUser, String) would then be taken as clashing overrides. For the compilers only, this writes
 * Context and ContextWrapper without those members into a folder that comes first on their class path; the build
 * deletes them again before the tests, which run on the real android-all.
 * Usage: java HiddenApi.java ANDROID_ALL_JAR OUT_DIR
 */
public class HiddenApi {
    private static final Set<String> HIDDEN = Set.of("getUserId()I", "getUser()Landroid/os/UserHandle;", "getDeviceId()I");

    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                ClassReader reader;
                try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                    reader = new ClassReader(in);
                }
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                        return HIDDEN.contains(method + desc) ? null : super.visitMethod(access, method, desc, signature, exceptions);
                    }
                }, 0);
                Path out = Path.of(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
