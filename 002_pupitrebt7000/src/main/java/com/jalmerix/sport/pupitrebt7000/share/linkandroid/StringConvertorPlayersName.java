/*
 * Renders a list of player-name strings into one monochrome bitmap and packs it into bytes, one
 * bit per pixel. The constructor rewrites each string for the FIBA font when asked.
 * convertToTabByteFromListOfPlayer draws each entry into its own panel-sized image with
 * createImage, joins the panels side by side, can fold the strip into two rows, and packs the
 * result. createImage reads its text from the shared stringToConvert field, so each caller sets
 * that field first. createImageForPreview draws just the first entry in preview colours.
 */
package com.jalmerix.sport.pupitrebt7000.share.linkandroid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Classe qui sert à convertir une chaine de caractères en tableau de bytes (le
 * format accepté par les autres boitiers)
 *
 */
public class StringConvertorPlayersName {

	/**
	 * Replaces the first space of each FIBA entry, the one that follows the leading number.
	 */
	private static final String CHAR_FOR_NUMBER_SPACE = "|";
	private List<String> listToDisplay;
	private int height;
	private int width;
	/**
	 * Text drawn by the next createImage call; each caller sets it just before the call.
	 */
	private String stringToConvert;
	private boolean useFibaFont;
	private boolean displayOnTheRight;
	/**
	 * True only for the non-FIBA font, whose size is shrunk to fit the panel height; the FIBA font
	 * uses a fixed size.
	 */
	private boolean redim;
	private boolean oneLine;
	/**
	 * Size of each half cut from the joined strip when the output is split into two rows.
	 */
	private int heightConfiguration;
	private int widthConfiguration;

	public StringConvertorPlayersName(List<String> listToDisplay,  int panelHeight, int panelWidth, int heightConfiguration, int widthConfiguration, boolean displayOnTheRight, boolean useFibaFont, boolean oneLine) {
		this.height = panelHeight;
		this.width = panelWidth;
		this.heightConfiguration = heightConfiguration;
		this.widthConfiguration = widthConfiguration;
		this.displayOnTheRight = displayOnTheRight;
		this.redim = !useFibaFont;
		this.oneLine = oneLine;

		// -------------- Gestion des TeamName pour la police FIBA
		List<String> newList = new ArrayList<String>();
		for (String str: listToDisplay) {
			String newString = str;

			if (str.length() > 1) {
				if (useFibaFont) {
					// A two-character number keeps its layout: "12 SMITH" becomes "12|SMITH".
					if (str.charAt(1) != ' ') {
						newString = newString.replaceFirst(" ", CHAR_FOR_NUMBER_SPACE);
					} else {
						// A one-digit number is padded to two characters: "7 SMITH" becomes "
						// 7|SMITH", so every number field has the same width.
						newString = newString.replaceFirst(newString.charAt(0)+" ", " " + newString.charAt(0) + CHAR_FOR_NUMBER_SPACE);
					}
				}
			}
			// These steps run after the separator step, so a non-breaking space after the number
			// becomes a plain space, not the separator.
			if (useFibaFont) {
				newString = newString.toUpperCase();// Les caractères minuscules ne sont pas gérés par la FIBA
				newString = StringConvertorUtility.enleverAccents(newString);// Les accents ne sont pas gérés par la FIBA
				// espace insécable remplacé par un espace normal
				newString = newString.replace('\u00A0', ' ');
			}
			newList.add(newString);
		}

		this.listToDisplay = newList;
		// --------------
		this.useFibaFont = useFibaFont;
	}

	public BufferedImage createImage(boolean isPreview) {
		int fontSize = 17;
		// A new TYPE_INT_RGB image starts all black, which is the off colour in the byte output.
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D gO = img.createGraphics();
		if (isPreview) {
			gO.setColor(Color.decode("0xF9B800"));
			gO.setBackground(Color.decode("0x323232"));
			gO.clearRect(0, 0, img.getWidth(), img.getHeight());
		} else {
			gO.setColor(Color.WHITE);
		}
		Font font = gO.getFont();
		if (useFibaFont) {
			font = StringConvertorUtility.INSTANCE.getFontMap().get("fibafont16");
		} else {
			font = StringConvertorUtility.INSTANCE.getFontMap().get("arial-unicode-ms");
		}
		gO.setFont(font.deriveFont((float) fontSize));
		FontMetrics fm = gO.getFontMetrics(gO.getFont());
		int height = fm.getHeight();

		if (redim) {
			// Shrinks one point at a time until a line fits strictly inside the panel height; the
			// fontSize bound stops the loop at 0.
			while (height >= this.height && fontSize > 0) {
				fontSize--;
				gO.setFont(font.deriveFont((float) fontSize));
				height = gO.getFontMetrics(gO.getFont()).getHeight();
			}
		} else {
			fontSize = 15;
			gO.setFont(font.deriveFont((float) fontSize));
		}

		fm = gO.getFontMetrics(gO.getFont());
		// Puts the baseline high enough that descenders stay inside the panel; the FIBA path uses
		// the bottom row minus one instead.
		int y_coord = this.height - fm.getMaxDescent();
		if (!redim) {
			y_coord = this.height - 1;
		}

		// With displayOnTheRight the text's right edge is placed at the image's right edge;
		// otherwise the text starts at x = 0.
		float widthText = gO.getFontMetrics(gO.getFont()).stringWidth(stringToConvert);
		if (displayOnTheRight) {
			gO.drawString(stringToConvert, img.getWidth() - widthText, y_coord);
		} else {
			gO.drawString(stringToConvert, 0, y_coord);

		}
		gO.dispose();
		return img;
	}

	/**
	 * Writes the image as a BMP named after fileName into a fixed directory; an IOException is
	 * printed, not thrown.
	 */
	public void saveAsImage(BufferedImage bf, String fileName) {
		try {
			File outputfile = new File("D:\\temps\\" + fileName + ".bmp");
			ImageIO.write(bf, "bmp", outputfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] convertToTabByteFromListOfPlayer() {
		List<BufferedImage> listImage = new ArrayList<BufferedImage>();

		// With 14 entries two blank panels go in front, so the strip has as many panels as with
		// 16.
		if (listToDisplay.size() == 14) {
			stringToConvert = " ";
			listImage.add(createImage(false));
			listImage.add(createImage(false));
		}

		for (String unString : listToDisplay) {
			stringToConvert = unString;
			listImage.add(createImage(false));
		}

		Iterator it = listImage.iterator();
		// Needs at least one image; an empty list throws NoSuchElementException here.
		BufferedImage img = (BufferedImage) it.next();
		while (it.hasNext()) {
			img = joinBitmapHorizontaly(img, (BufferedImage) it.next());
		}
		BufferedImage newImage;
		if (oneLine) {
			newImage = img;
		} else {
			// Folds the strip: the left widthConfiguration/2 pixels become the top row and the
			// next half the bottom row; getSubimage throws if the strip is smaller than these
			// bounds.
			BufferedImage img1 = img.getSubimage(0, 0, widthConfiguration / 2, heightConfiguration);
			BufferedImage img2 = img.getSubimage(widthConfiguration / 2, 0, widthConfiguration / 2, heightConfiguration);
			newImage = joinBitmapVerticaly(img1, img2);
		}

		// Pixels are read row by row, eight per byte. Bits run on across row ends, and trailing
		// pixels short of a full byte are dropped.
		byte[] tabOfByte = new byte[newImage.getWidth() * newImage.getHeight() / 8];
		int indiceTabOfByte = 0;
		int cpt = -1;
		int valeurDeLoctet = 0;
		for (int pixelH = 0; pixelH < newImage.getHeight(); pixelH++) {
			for (int pixelW = 0; pixelW < newImage.getWidth(); pixelW++) {
				cpt++;
				int pixel = newImage.getRGB(pixelW, pixelH);
				Color color = new Color(pixel, false);
				if (color.equals(Color.WHITE)) {
					// A white pixel sets its bit, first pixel highest, and the byte is stored
					// inverted. Example: white then seven black pixels give 128, stored as 127.
					valeurDeLoctet = (int) (valeurDeLoctet + Math.pow(2, 7 - (cpt)));
				}
				// cpt counts 0 to 7 within a byte; at 7 the byte is complete, and cpt goes back to
				// -1 so the next pixel is 0.
				if (cpt % 7 == 0 && cpt != 0) // On a atteint les 8 pixels d'un
												// coup
				{
					cpt = -1;
					tabOfByte[indiceTabOfByte] = (byte) (255 - valeurDeLoctet);
					valeurDeLoctet = 0;
					indiceTabOfByte++;
				}
			}
		}

		// For 14 or 16 entries the result is the packed buffer without its last 128 bytes.
		if (listToDisplay.size() == 16 || listToDisplay.size() == 14)// On enlève les 128 derniers octets
		{
			byte[] tabOfByteVersion16Player = new byte[tabOfByte.length - 128];
			for (int i = 0; i < tabOfByteVersion16Player.length; i++) {
				tabOfByteVersion16Player[i] = tabOfByte[i];
			}
			return tabOfByteVersion16Player;
		} else {
			return tabOfByte;
		}
	}

	private BufferedImage joinBitmapHorizontaly(BufferedImage img1, BufferedImage img2) {
		// do some calculate first
		int width = img1.getWidth() + img2.getWidth();
		// Any area the shorter image does not cover stays black.
		int height = Math.max(img1.getHeight(), img2.getHeight());
		// create a new buffer and draw two image into the new image
		BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = concatImage.createGraphics();
		g2d.drawImage(img1, 0, 0, null);
		g2d.drawImage(img2, img1.getWidth(), 0, null);
		// releasing resourced
		g2d.dispose();
		return concatImage;
	}

	private BufferedImage joinBitmapVerticaly(BufferedImage img1, BufferedImage img2) {
		// do some calculate first
		int height = img1.getHeight() + img2.getHeight();
		int width = Math.max(img1.getWidth(), img2.getWidth());
		// create a new buffer and draw two image into the new image
		BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = concatImage.createGraphics();
		g2d.drawImage(img1, 0, 0, null);
		g2d.drawImage(img2, 0, img1.getHeight(), null);
		g2d.dispose();
		return concatImage;
	}

	// Primitive créée pour passer l'image de preview
	public BufferedImage createImageForPreview() {
		// Throws IndexOutOfBoundsException when the list is empty.
		stringToConvert = listToDisplay.get(0);
		return createImage(true);
	}

}
