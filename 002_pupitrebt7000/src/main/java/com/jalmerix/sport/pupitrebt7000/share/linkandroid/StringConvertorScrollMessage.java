/*
 * Renders one message as a centred monochrome bitmap, split into fixed-width pages, and packs it
 * into bytes, one bit per pixel, for the board layout given by an EnumBoardCardAlphaTeamFormat.
 * createImage(String, boolean) measures the text, sets nbOfPages and draws the message.
 * createImage(String) then rearranges the pages for the board format, and
 * convertToTabByteFromImage packs the image page by page. nbOfPages is shared between these steps,
 * so packing must follow rendering of the same message; convertToTabByteFromImageMessage runs them
 * in that order.
 */
package com.jalmerix.sport.pupitrebt7000.share.linkandroid;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Classe qui sert à convertir une chaine de caractères en tableau de bytes (le
 * format accepté par les autres boitiers)
 *
 */
public class StringConvertorScrollMessage {

    private String message;
    private boolean useFibaFont;
    private EnumBoardCardAlphaTeamFormat format;
    /**
     * Page count of the last rendered message; 0 until createImage has run.
     */
    private int nbOfPages;

    /**
     * @param message the message to convert
     * @param format the board format
     */
    public StringConvertorScrollMessage(String message,
                                        EnumBoardCardAlphaTeamFormat format) {
        this.message = message;
        this.format = format;
        useFibaFont = false;
    }

    /**
     * Reflects only the most recent message rendered by createImage.
     */
    public int getNbOfPages() {
        return nbOfPages;
    }

    public byte[] convertToTabByteFromImageMessage() {

        BufferedImage imageMessage = createImage(message);
        return convertToTabByteFromImage(imageMessage);
    }

    private BufferedImage createImage(String stringToConvert, boolean isPreview) {
        // A null message is drawn as an empty one, giving a single blank page.
        if (stringToConvert == null) {
            stringToConvert = "";
        }
        int fontSize = 17;
        // A 1x1 scratch image only supplies font metrics before the real image size is known.
        BufferedImage tempImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D gO = tempImage.createGraphics();

        Font font = gO.getFont();
        if (useFibaFont) {
            stringToConvert = stringToConvert.toUpperCase();// Les caractères
            // minuscules ne sont
            // pas gérés par la
            // FIBA

            font = StringConvertorUtility.INSTANCE.getFontMap().get("fibafontteam2");


        } else {
            font = StringConvertorUtility.INSTANCE.getFontMap().get("arial-unicode-ms");
        }
        gO.setFont(font.deriveFont((float) fontSize));
        gO.setColor(Color.WHITE);
        FontMetrics fm = gO.getFontMetrics(gO.getFont());

        int height = fm.getHeight();
        if (!useFibaFont) {
            // Steps the font size one point at a time, down when the line is too tall and up when
            // it is too short, until the line height is within one pixel of the image height.
            while (height > format.getHeightOfImage() + 1
                    || height < format.getHeightOfImage() - 1) {
                fontSize += (height > format.getHeightOfImage() + 1) ? -1 : 1;
                gO.setFont(font.deriveFont((float) fontSize));
                height = gO.getFontMetrics(gO.getFont()).getHeight();
            }
        } else {
            // fixed font size depending on the image height
            if (format.getHeightOfImage() == 16) {
                gO.setFont(font.deriveFont((float) 20));
            }
            if (format.getHeightOfImage() == 32) {
                gO.setFont(font.deriveFont((float) 27));
            }
        }
        fm = gO.getFontMetrics(gO.getFont());
        // Places the baseline so descenders fit inside the image height.
        int y_coord = format.getHeightOfImage() - fm.getMaxDescent();
        if (useFibaFont) {
            if (format.getHeightOfImage() == 16) {
                y_coord = format.getHeightOfImage() - 1;
            }
            if (format.getHeightOfImage() == 32) {
                y_coord = format.getHeightOfImage() - 3;
            }
        }
        if (!useFibaFont) {
            // On 32-pixel-high images the text is raised two more pixels.
            if(format.getHeightOfImage() == 32){
                y_coord = y_coord - 2;
            }
        }
        float widthText = gO.getFontMetrics(gO.getFont()).stringWidth(stringToConvert);

        // One page is twice the image width. Example with a width of 128: a 300-pixel message
        // gives floor(300/256)+1 = 2 pages, and a message exactly 256 wide also gives 2.
        nbOfPages = (int)(Math.floor(widthText/(format.getWidthOfImage()*2)) + 1);

        // The image holds whole pages, so the measured text always fits; a new image starts all
        // black.
        BufferedImage image = new BufferedImage(format.getWidthOfImage() * 2 * nbOfPages, format.getHeightOfImage(), BufferedImage.TYPE_INT_RGB);
        Graphics2D newGraphics = image.createGraphics();
        newGraphics.setFont(gO.getFont());
        gO.dispose();
        // Centres the text across all pages: in the two-page example x = (512 - 300)/2 = 106.
        newGraphics.drawString(stringToConvert, (image.getWidth()-widthText)/2f, y_coord);
        newGraphics.dispose();

        return image;

    }

    public BufferedImage createImage(String stringToConvert) {
        BufferedImage imageBeforFormat = createImage(stringToConvert, false);
        BufferedImage imageAfterFormat = null;

        // FORMAT_1 keeps the rendered image; any format other than FORMAT_1 and FORMAT_9 leaves
        // the result null.
        switch (format) {
            case FORMAT_1:
                imageAfterFormat = imageBeforFormat;
                break;
            case FORMAT_9:
                // Each page is cut into four 128-by-16 tiles laid out as one 512-by-16 strip:
                // top-left, top-right, bottom-left, bottom-right. The crops need a page at least
                // 256 wide and an image at least 32 high.
                for (int i = 0; i < nbOfPages; i++) {
                    // The first page starts the result; later pages are joined to its right.
                    if (imageAfterFormat == null) {
                        imageAfterFormat = joinBitmapHorizontaly(
                                joinBitmapHorizontaly( //Ligne1
                                        cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 0, 0, 128, 16),
                                        cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 128, 0, 128, 16)),
                                joinBitmapHorizontaly( //Ligne2
                                        cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 0, 16, 128, 16),
                                        cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 128, 16, 128, 16)
                                ));
                    } else {
                        imageAfterFormat = joinBitmapHorizontaly(
                                imageAfterFormat,
                                joinBitmapHorizontaly(
                                        joinBitmapHorizontaly(    //Ligne1
                                                cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 0, 0, 128, 16),
                                                cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 128, 0, 128, 16)),
                                        joinBitmapHorizontaly(      //Ligne2
                                                cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 0, 16, 128, 16),
                                                cropBitmap(imageBeforFormat, i * format.getWidthOfImage() * 2 + 128, 16, 128, 16)
                                        )));
                    }
                }
                break;
            default:
                break;
        }

        return imageAfterFormat;
    }

    /**
     * Each page is packed from columns page*widthConfiguration up to the next page and rows 0 to
     * heightConfiguration, and the pages' bytes are concatenated. Returns null when nbOfPages is
     * 0.
     */
    public byte[] convertToTabByteFromImage(BufferedImage imageToConvert) {
        byte[] tabOfByte = null;
        int indiceTabOfByte = 0;
        int cpt = -1;
        int valeurDeLoctet = 0;
        for (int page = 0; page < nbOfPages; page++) {
            // Buffer for one page: one bit per pixel of the configured page area.
            byte[] tabForOnePage = new byte[format.getWidthConfiguration() * format.getHeightConfiguration() / 8];
            indiceTabOfByte = 0;

            for (int ligne = 0; ligne < format.getHeightConfiguration(); ligne++) {
                for (int colonne = page * format.getWidthConfiguration(); colonne < (page + 1) * format.getWidthConfiguration(); colonne++) {

                    cpt++;
                    // getRGB throws if the image is narrower than nbOfPages times
                    // widthConfiguration or shorter than heightConfiguration.
                    int pixel = imageToConvert.getRGB(colonne, ligne);


                    if (new Color(pixel, false).equals(Color.WHITE)) {
                        // White sets the pixel's bit, first pixel highest, and the byte is stored
                        // inverted, so an all-black page packs to 0xFF bytes.
                        valeurDeLoctet = (int) (valeurDeLoctet + Math.pow(2, 7 - (cpt)));
                    }

                    // cpt and valeurDeLoctet live outside the page loop, so if a page's pixel
                    // count is not a multiple of eight, the partial byte carries into the next
                    // page.
                    if (cpt % 7 == 0 && cpt != 0) // On a atteint les 8 pixels
                    // d'un coup
                    {
                        cpt = -1;
                        tabForOnePage[indiceTabOfByte] = (byte) (255 - valeurDeLoctet);
                        valeurDeLoctet = 0;
                        indiceTabOfByte++;
                    }
                }
            }

            if (tabOfByte == null) {
                // With exactly four pages, each page drops its last widthConfiguration/8 bytes,
                // one pixel row's worth; a width of 512 removes 64 bytes per page.
                if (nbOfPages == 4) {
                    tabOfByte = cropArray(tabForOnePage, format.getWidthConfiguration()/8);
                } else {
                    tabOfByte = tabForOnePage;
                }
            } else {
                if (nbOfPages == 4) {
                    tabOfByte = joinTab(tabOfByte, cropArray(tabForOnePage, format.getWidthConfiguration()/8));
                } else {
                    tabOfByte = joinTab(tabOfByte, tabForOnePage);
                }
            }
        }

        return tabOfByte;
    }

    /**
     * Returns a new array with tab1's bytes followed by tab2's; neither input is changed.
     */
    private byte[] joinTab(byte[] tab1, byte[] tab2) {
        byte[] newTab = new byte[tab1.length + tab2.length];
        System.arraycopy(tab1, 0, newTab, 0, tab1.length);
        System.arraycopy(tab2, 0, newTab, tab1.length, tab2.length);

        return newTab;
    }

    /**
     * @param tab the source array
     * @param nbOfByteToRemove the number of bytes dropped from the end
     * @return a copy of the array without its last bytes
     */
    private byte[] cropArray(byte[] tab, int nbOfByteToRemove) {
        // Throws NegativeArraySizeException if more bytes are to be removed than the array holds.
        byte[] tab2 = new byte[tab.length-nbOfByteToRemove];
        for (int i = 0; i < tab2.length; i++) {
            tab2[i] = tab[i];
        }
        return tab2;
    }

    private BufferedImage joinBitmapHorizontaly(BufferedImage img1,
                                                BufferedImage img2) {
        // do some calculate first
        int width = img1.getWidth() + img2.getWidth();
        int height = Math.max(img1.getHeight(), img2.getHeight());
        // create a new buffer and draw two image into the new image
        BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = concatImage.createGraphics();
        g2d.drawImage(img1, 0, 0, null);
        // Any area the shorter image does not cover stays black.
        g2d.drawImage(img2, img1.getWidth(), 0, null);
        // releasing resourced
        g2d.dispose();
        return concatImage;
    }

    private BufferedImage joinBitmapVerticaly(BufferedImage img1,
                                              BufferedImage img2) {
        // do some calculate first
        int height = img1.getHeight() + img2.getHeight();
        int width = Math.max(img1.getWidth(), img2.getWidth());
        // create a new buffer and draw two image into the new image
        BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = concatImage.createGraphics();
        g2d.drawImage(img1, 0, 0, null);
        g2d.drawImage(img2, 0, img1.getHeight(), null);
        return concatImage;
    }

    private BufferedImage cropBitmap(BufferedImage bufferedImage,
                                     int startingX, int startingY, int width, int height) {
        // getSubimage shares the source's pixel data instead of copying it, and throws if the
        // rectangle goes outside the image.
        return bufferedImage.getSubimage(startingX, startingY, width, height);
    }

    /**
     * Writes the image as a BMP named after fileName into a fixed directory; an IOException is
     * printed, not thrown.
     */
    protected static void saveAsImage(BufferedImage bf, String fileName) {
        try {
            File outputfile = new File("D:\\temps\\" + fileName + ".bmp");
            ImageIO.write(bf, "bmp", outputfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
