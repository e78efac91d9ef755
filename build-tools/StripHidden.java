import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The compile sees the public SDK surface: android-all also holds members that the SDK hides (@hide),
 * and two of them, Context.getUser() and Context.getUserId(), clash with AppContext's own static
 * getUser(). This writes Context and ContextWrapper without those two members into the output
 * folder, which comes first on javac's class path; the build deletes them again after compiling, so
 * that the app runs on android-all's own classes.
 * Usage: java -cp asm.jar StripHidden.java ANDROID_ALL_JAR OUT_DIR
 */
public class StripHidden {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                byte[] bytes;
                try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                    bytes = in.readAllBytes();
                }
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] exceptions) {
                        if (method.equals("getUser") && desc.equals("()Landroid/os/UserHandle;")
                                || method.equals("getUserId") && desc.equals("()I")) {
                            return null;
                        }
                        return super.visitMethod(access, method, desc, sig, exceptions);
                    }
                }, 0);
                Path out = Paths.get(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
