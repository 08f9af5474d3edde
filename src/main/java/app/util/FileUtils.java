/*
 * Reads a whole file into a UTF-8 string. It returns null when the file does not exist or reading
 * throws.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class FileUtils {

    public final static int DEFAULT_MODE = 0;

    /**
     * Matches text holding an <s>…</s> pair followed by a newline. Group 1 captures what is inside
     * the tags and group 2 captures the next line.
     */
    private final static Pattern pattern = Pattern.compile(".*<s>\\s*(.*)\\s*</s>.*\\n\\s*(.*)\\s*");


    //readText ：读取文件中的数据


    //filePath：读取的文件路径


    //return:返回的文件内容数据（若为空，表示获取失败）


    public static String readText(String filePath) {

        File f = new File(filePath);
        if (!f.exists()) {
            return null;
        }
        FileInputStream fin = null;
        String res = null;

        try {
            fin = new FileInputStream(f);
            byte fileBytes[] = new byte[fin.available()];
            fin.read(fileBytes);
            res = new String(fileBytes, StandardCharsets.UTF_8);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // The stream is closed in every outcome. A close failure is only printed and does not
            // change the returned value.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

}
