// Jetifier for one unpacked AAR (run by android-res.sh): the support-library names in its classes.jar and its res
// XML become the AndroidX ones the app builds on. Only com.yalantis:ucrop:2.2.0 needs it (no AndroidX uCrop is
// served, and the support library's appcompat beside AndroidX's would share its layouts' names in one resource table).
//   java Jetify.java <unpacked aar dir>
// A class file names classes in its constant pool's UTF-8 entries and refers to entries by index alone,
// so the entries are rewritten and the rest of the file is copied as it is.
import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;
import java.util.zip.*;

public class Jetify {
    static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    static String map(String s, char separator) {
        for (String[] name : NAMES) s = s.replace(name[0].replace('/', separator), name[1].replace('/', separator));
        return s;
    }

    public static void main(String[] args) throws IOException {
        Path aar = Paths.get(args[0]), jar = aar.resolve("classes.jar"), out = aar.resolve("classes.jar.new");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(entry.getName().endsWith(".class") ? rewrite(bytes) : bytes);
            }
        }
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
        try (Stream<Path> files = Files.walk(aar.resolve("res"))) {
            for (Path xml : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                Files.writeString(xml, map(Files.readString(xml), '.'));
            }
        }
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeLong(in.readLong()); // magic, minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(map(in.readUTF(), '/')); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break; // long and double take two entries
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return buffer.toByteArray();
    }
}
