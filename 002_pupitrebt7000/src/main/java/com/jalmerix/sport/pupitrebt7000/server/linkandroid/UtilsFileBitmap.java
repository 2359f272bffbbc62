/*
 * Converts image data between files, Base64 text and raw bytes, and renders a boot frame: an image
 * centred at the top of a black canvas with optional white text centred below it, saved as PNG.
 * The methods are static and independent; toByteArray turns a file into Base64 text and toFile
 * writes such text back to a file.
 */
package com.jalmerix.sport.pupitrebt7000.server.linkandroid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.imageio.ImageIO;

public class UtilsFileBitmap {


    /**
     * Each constant holds the ImageIO format name, which bootImage also uses as the file
     * extension.
     */
    public enum EnumExtenstion {PNG("png"),JPG("jpg");

        private final String format;
        EnumExtenstion(String format) {
            this.format = format;
        }
    }

    public static String toByteArray(File file) throws IOException {
        // The whole file is read into memory before encoding, and the Base64 text is about four
        // thirds of its size.
        return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
    }


    /**
     * Decodes a Base64 string made by toByteArray. Invalid Base64 throws IllegalArgumentException.
     */
    public static byte[] stringToByteArray(String stringImage) {
        return Base64.getDecoder().decode(stringImage);
    }

    /**
     * Writes the boot frame, the image with the text centred below it when there is one, as a PNG named
     * dataBootAnimationCustomImage + ".png".
     * @return the frame's width and height, or null when the image cannot be read or the frame written
     */
    public static int[] bootImage(File image, String dataBootAnimationCustomImage, String textBelowAnimation) {
        try {
            BufferedImage picture = ImageIO.read(image);
            if (picture == null) {
                return null;
            }
            // The same font measures and draws the text, so the computed frame size matches what
            // is drawn.
            Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 32);
            FontMetrics metrics = picture.createGraphics().getFontMetrics(font);
            // Null and empty text both mean image only, so the frame keeps the image's own size.
            boolean text = textBelowAnimation != null && !textBelowAnimation.isEmpty();
            // Example: a 200x100 image with text 300 pixels wide and a line height of 38 gives a
            // 300x138 frame, with the image drawn at x = (300 - 200) / 2 = 50.
            int width = text ? Math.max(picture.getWidth(), metrics.stringWidth(textBelowAnimation)) : picture.getWidth();
            int height = text ? picture.getHeight() + metrics.getHeight() : picture.getHeight();

            // TYPE_INT_RGB has no alpha and starts all black, so margins and transparent image
            // areas come out black.
            BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = frame.createGraphics();
            graphics.drawImage(picture, (width - picture.getWidth()) / 2, 0, null);
            if (text) {
                graphics.setColor(Color.WHITE);
                graphics.setFont(font);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                // The baseline sits one ascent below the image, so the top of the text meets the
                // image's bottom edge.
                graphics.drawString(textBelowAnimation, (width - metrics.stringWidth(textBelowAnimation)) / 2,
                        picture.getHeight() + metrics.getAscent());
            }
            graphics.dispose();
            ImageIO.write(frame, EnumExtenstion.PNG.format, new File(dataBootAnimationCustomImage + "." + EnumExtenstion.PNG.format));
            return new int[]{width, height};
        } catch (IOException e) {
            // A missing or unreadable file, or a failed write, gives null, the same as an image no
            // reader recognises.
            return null;
        }
    }

    public static void toFile(String s, EnumExtenstion extension,String pathImageDestination) throws IOException {
        // Decoding finishes before writing, so invalid Base64 throws IllegalArgumentException and
        // leaves the destination untouched; valid data replaces any existing file.
        byte[] decode = Base64.getDecoder().decode(s);
        Files.write(Paths.get(pathImageDestination), decode);
    }

}
