package com.jalmerix.sport.pupitrebt7000.server.linkandroid;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class UtilsFileBitmap {


    public enum EnumExtenstion {PNG("png"),JPG("jpg");

        private final String format;
        EnumExtenstion(String format) {
            this.format = format;
        }
    }

    /**
     * Returns the whole file content as a Base64 string, read fully into memory.
     */
    public static String toByteArray(File file) throws IOException {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
    }


    public static byte[] stringToByteArray(String stringImage) {
        return null;
    }

    public static int[] bootImage(File image, String dataBootAnimationCustomImage, String textBelowAnimation) {
        return null;
    }

    /**
     * The decoded bytes are written as they are; an existing file is truncated and overwritten.
     * Invalid Base64 throws IllegalArgumentException.
     */
    public static void toFile(String s, EnumExtenstion extension,String pathImageDestination) throws IOException {
        byte[] decode = Base64.getDecoder().decode(s);
        Files.write(Paths.get(pathImageDestination), decode);
    }

}
