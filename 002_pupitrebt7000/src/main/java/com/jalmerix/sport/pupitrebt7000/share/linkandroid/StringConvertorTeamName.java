package com.jalmerix.sport.pupitrebt7000.share.linkandroid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 
 * Cette classe permet de convertir à partir de String (Nom d'équipes) en tableau de donnée par ligne de pixels
 * 
 */

public class StringConvertorTeamName {

	/** Hauteur de l'image de destination */
	private int imageHeight;

	/** Nombre de lignes de pixels parcourues lors de la conversion */
	private int heightConfiguration;

	/** Nombre de colonnes de pixels parcourues lors de la conversion */
	private int widthConfiguration;

	/** Largeur de l'image de destination */
	private int imageWidth;

	/** String des noms d'Ã©quipe */
	private String homeTeamName, guestTeamName;

	private boolean useFibaFont;

	public StringConvertorTeamName(String homeTeamName, String guestTeamName, int imageHeight, int imageWidth, int heightConfiguration, int widthConfiguration,
			boolean useFibaFont) {
		super();
		this.homeTeamName = homeTeamName;
		this.guestTeamName = guestTeamName;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.heightConfiguration = heightConfiguration;
		this.widthConfiguration = widthConfiguration;
		this.useFibaFont = useFibaFont;
	}

	/**
	 * Donne les données en tableau : Nom équipe local et Nom équipe visiteur côte à côte.
	 * 
	 * 
	 * @return Une image en tableau
	 */
	public byte[] convertToTabByteFromTeamsNameFormat_1() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);
		BufferedImage imageGlobale = joinBitmapHorizontaly(imageHome, imageGuest);

		return convertToTabByteFromImage(imageGlobale);
	}

	/**
	 * Donne les données en tableau : Nom équipe local et Nom équipe visiteur.
	 * 
	 * 
	 * 
	 * @return Une image en tableau : équipe locale en haut, équipe visiteur en dessous
	 */
	public byte[] convertToTabByteFromTeamsNameFormat_2() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);

		// Rows 16 to 31 are placed to the left of rows 0 to 15, giving a 256 by 16 strip per team.
		// The images must be at least 128 wide and 32 high, or getSubimage throws.
		BufferedImage imageGlobalTop = joinBitmapHorizontaly(cropBitmap(imageHome, 0, 16, 128, 16), cropBitmap(imageHome, 0, 0, 128, 16));

		BufferedImage imageGlobalBottom = joinBitmapHorizontaly(cropBitmap(imageGuest, 0, 16, 128, 16), cropBitmap(imageGuest, 0, 0, 128, 16));

		// The home strip goes on top and the guest strip below, giving 256 by 32.
		BufferedImage imageGlobale = joinBitmapVerticaly(imageGlobalTop, imageGlobalBottom);

		return convertToTabByteFromImage(imageGlobale);
	}

	/**
	 * Donne deux fois l'image en tableau du format 2 : Nom équipe local et Nom équipe visiteur.
	 * 
	 * 
	 * @return Une liste de deux image en tableau
	 */
	public List<byte[]> convertToTabByteFromTeamsNameFormat_3() {
		List<byte[]> listeImageConvert = new ArrayList<byte[]>();
		// Each entry is rendered separately, and both hold the same content.
		listeImageConvert.add(convertToTabByteFromTeamsNameFormat_2());
		listeImageConvert.add(convertToTabByteFromTeamsNameFormat_2());

		return listeImageConvert;
	}

	/**
	 * Donne les données en tableau : Nom équipe local et Nom équipe visiteur côte à côte.
	 * 
	 * 
	 * @return Une image en tableau
	 */
	public byte[] convertToTabByteFromTeamsNameFormat_4() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);

		BufferedImage imageGlobale = joinBitmapHorizontaly(imageHome, imageGuest);

		return convertToTabByteFromImage(imageGlobale);
	}

	public byte[] convertToTabByteFromTeamsNameFormat_5() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);

		// The images are stacked: the result takes the width of the wider one and the sum of both
		// heights.
		BufferedImage imageGlobale = joinBitmapVerticaly(imageHome, imageGuest);

		return convertToTabByteFromImage(imageGlobale);
	}

	/**
	 * Donne les données en tableau : Nom équipe local et Nom équipe visiteur.
	 * 
	 * @return Une liste de deux images en tableau
	 */
	public List<byte[]> convertToTabByteFromTeamsNameFormat_6() {
		List<byte[]> listeImageConvert = new ArrayList<byte[]>();

		BufferedImage imageHome = createImage(homeTeamName);
		listeImageConvert.add(convertToTabByteFromImage(imageHome));

		BufferedImage imageGuest = createImage(guestTeamName);
		listeImageConvert.add(convertToTabByteFromImage(imageGuest));

		return listeImageConvert;
	}

	public byte[] convertToTabByteFromTeamsNameFormat_7() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);

		BufferedImage imageGlobale = joinBitmapHorizontaly(imageHome, imageGuest);

		return convertToTabByteFromImage(imageGlobale);
	}

	/**
	 * Donne les donnÃ©es en tableau : Nom Ã©quipe local et Nom Ã©quipe visiteur.
	 * 
	 * 
	 * @return Une image en tableau
	 */
	public byte[] convertToTabByteFromTeamsNameFormat_9() {
		BufferedImage imageHome = createImage(homeTeamName);
		BufferedImage imageGuest = createImage(guestTeamName);

		// The result row holds home top, guest top, home bottom, guest bottom: four 128 by 16
		// blocks, 512 by 16 in all.
		BufferedImage imageGlobale = joinBitmapHorizontaly(cropBitmap(imageHome, 0, 0, 128, 16), cropBitmap(imageGuest, 0, 0, 128, 16));

		imageGlobale = joinBitmapHorizontaly(imageGlobale,
				joinBitmapHorizontaly(cropBitmap(imageHome, 0, 16, 128, 16), cropBitmap(imageGuest, 0, 16, 128, 16)));

		return convertToTabByteFromImage(imageGlobale);
	}

	/**
	 * Donne les donnÃ©es en tableau : Nom Ã©quipe local et Nom Ã©quipe visiteur.
	 * 
	 * @return Une image en tableau (deux images)
	 */
	public List<byte[]> convertToTabByteFromTeamsNameFormat_8() {
		List<byte[]> listeImageConvert = new ArrayList<byte[]>();

		BufferedImage imageHome = createImage(homeTeamName);
		// Same half swap as format 2, producing one 256 by 16 image per team.
		imageHome = joinBitmapHorizontaly(cropBitmap(imageHome, 0, 16, 128, 16), cropBitmap(imageHome, 0, 0, 128, 16));

		listeImageConvert.add(convertToTabByteFromImage(imageHome));

		BufferedImage imageGuest = createImage(guestTeamName);
		imageGuest = joinBitmapHorizontaly(cropBitmap(imageGuest, 0, 16, 128, 16), cropBitmap(imageGuest, 0, 0, 128, 16));

		listeImageConvert.add(convertToTabByteFromImage(imageGuest));

		return listeImageConvert;
	}

	/**
	 * Méthode principal permettant la construction de l'image à partir d'une chaine de caractère
	 * 
	 * @param stringToConvert
	 * @param isPreview
	 *            permet de créer une image et non un tableau de données (pour la mire de control)
	 */
	private BufferedImage createImage(String stringToConvert, boolean isPreview) {
		int taille = 17;

		BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);

		// Prépation de l'image
		Graphics2D graphics = image.createGraphics();
		
		if(isPreview) {
			graphics.setBackground(Color.decode("0x323232"));
			graphics.clearRect(0, 0, image.getWidth(), image.getHeight());
		}

		// Choix de la font
		Font font = graphics.getFont();

		if (useFibaFont) {
			// UpperCase
			stringToConvert = stringToConvert.toUpperCase();

			// Suppression des accents
			stringToConvert = StringConvertorUtility.enleverAccents(stringToConvert);

			// Remplacement espace simple insécable
			stringToConvert = stringToConvert.replace((char) 160, ' ');
			if (imageHeight == 16) {
				font = StringConvertorUtility.INSTANCE.getFontMap().get("fibafont16");
			} else if (imageHeight == 32) {
				font = StringConvertorUtility.INSTANCE.getFontMap().get("fibafontteam2");
			}
		}
		// On prend la font défini par default
		else {
			// Simple font Arial Unicode MS
			font = StringConvertorUtility.INSTANCE.getFontMap().get("arial-unicode-ms");
		}
		
		// Fonts in the map are 16 point, so the size is derived again here. A missing key leaves
		// font null and this call throws NullPointerException. With the FIBA font and a height
		// other than 16 or 32, the default graphics font is kept.
		graphics.setFont(font.deriveFont((float) taille));

		// Couleur
		if(isPreview) {
			graphics.setColor(Color.decode("0xF9B800"));
		} else {
			graphics.setColor(Color.white);
		}

		// On récupère en fonction de la police la hauteur max du font
		
		FontMetrics fm = graphics.getFontMetrics(graphics.getFont());
		int font_height = fm.getHeight();

		// Hors font FIBA on ajuste la taille à la hauteur de l'image, sinon taille fixe selon la hauteur
		if(!useFibaFont) {
			// Changes the size one point at a time, starting from 17, until the line height is
			// within one pixel of imageHeight.
			while (font_height > (imageHeight + 1) || font_height < (imageHeight - 1)) {
				taille = font_height > (imageHeight + 1) ? taille - 1 : taille + 1;
				graphics.setFont(font.deriveFont((float) taille));
				font_height = graphics.getFontMetrics(graphics.getFont()).getHeight();
			}
		} else {
			if(imageHeight==16) {
				graphics.setFont(font.deriveFont(15f));
			}
			if(imageHeight==32) {
				graphics.setFont(font.deriveFont(27f));
			}
			
		}

		// Le centrage de la phrase
		fm = graphics.getFontMetrics(graphics.getFont());
		// Places the baseline so the lowest descender ends on the last row.
		int y_coord = imageHeight - fm.getMaxDescent();

		if (useFibaFont) {
			if (imageHeight == 16) {
				// FIBA baselines are fixed: row 15 of a 16-pixel image, row 29 of a 32-pixel
				// image.
				y_coord = imageHeight - 1;
			}
			if (imageHeight == 32) {
				y_coord = imageHeight - 3; 
			}
			
		} else {
			if(imageHeight == 32) {
				y_coord = y_coord - 2;
			}
		}

		// Centrage de la phrase x,y
		float widthText = (float) graphics.getFontMetrics(graphics.getFont()).stringWidth(stringToConvert);

		// Text wider than the image gets a negative x and is clipped on both sides. Example: a
		// 128-pixel image with 100-pixel text gives x = 14.
		graphics.drawString(stringToConvert, (image.getWidth() - widthText) / 2, y_coord);

		graphics.dispose();

		return image;
	}

	/**
	 * Cette méthode permet la sauvegarde de l'image sur une environement Windows, générant un Bitmap
	 * 
	 * @param bf
	 *            l'image bufferisée
	 * @param fileName
	 *            son nom
	 */
	public void saveAsImage(BufferedImage bf, String fileName) {
		try {
			// Writes to a fixed Windows directory. An IOException is only printed and is not
			// passed on.
			File outputfile = new File("D:\\temps\\" + fileName + ".bmp");
			ImageIO.write(bf, "bmp", outputfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cette méthode transforme la chaine de caractère en image
	 * 
	 * @param stringToConvert
	 */
	public BufferedImage createImage(String stringToConvert) {
		return createImage(stringToConvert, false);
	}

	/**
	 * Cette méthode prend une image en entrée et sort le tableau correspondant
	 * 
	 * @param imageToConvert
	 */
	public byte[] convertToTabByteFromImage(BufferedImage imageToConvert) {
		byte tabOfByte[] = new byte[(imageToConvert.getHeight() * imageToConvert.getWidth()) / 8];
		int indiceTabOfByte = 0;
		int cpt = -1;
		int valeurDeLoctet = 0;

		// Only heightConfiguration by widthConfiguration pixels are read. Both must fit inside the
		// image, or getRGB throws. Their product over 8 must not exceed the array, which is sized
		// from the whole image.
		for (int ligne = 0; ligne < heightConfiguration; ligne++) {
			for (int colonne = 0; colonne < widthConfiguration; colonne++) {
				// cpt is not reset at the end of a row. When widthConfiguration is not a multiple
				// of 8, one byte spans two rows, and a final group of fewer than 8 pixels is never
				// written.
				cpt++;
				int pixel = imageToConvert.getRGB(colonne, ligne);
				// Only exact white counts as lit, so the data path must keep drawing in
				// Color.white. An image drawn in the preview colour would give all bits set.
				if (new Color(pixel).equals(Color.white)) {
					// The first pixel of each group of eight goes to bit 7 and the eighth to bit
					// 0.
					valeurDeLoctet += Math.pow(2, 7 - (cpt));
				}

				// Tous les 8 pixels, l'octet (inversé) est écrit dans le tableau
				if (cpt % 7 == 0 && cpt != 0) {
					// cpt reaches 7 on the eighth pixel. Example: one white pixel then seven black
					// gives 128, stored as 127, so lit pixels end up as 0 bits.
					cpt = -1;
					tabOfByte[indiceTabOfByte] = (byte) (255 - valeurDeLoctet);
					valeurDeLoctet = 0;
					indiceTabOfByte++;
				}

			}
		}

		return tabOfByte;
	}

	/**
	 * Cette méthode permet la mise bout à bout en horizontal des deux images en sortie vous avez une image de la taille des deux fusionnées
	 * 
	 * @param img1
	 *            Image 1
	 * @param img2
	 *            Image 2
	 * @return Une image fusionnée
	 */
	private BufferedImage joinBitmapHorizontaly(BufferedImage img1, BufferedImage img2) {
		int width = img1.getWidth() + img2.getWidth();
		// The shorter image leaves black rows below it, because a new TYPE_INT_RGB image starts
		// black.
		int height = Math.max(img1.getHeight(), img2.getHeight());
		BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = concatImage.createGraphics();
		g2d.drawImage(img1, 0, 0, null);
		g2d.drawImage(img2, img1.getWidth(), 0, null);
		g2d.dispose();
		return concatImage;
	}

	/**
	 * Cette méthode permet la mise bout à bout en vertical des deux images en sortie vous avez une image de la taille des deux fusionnées
	 * 
	 * @param img1
	 * @param img2
	 */
	private BufferedImage joinBitmapVerticaly(BufferedImage img1, BufferedImage img2) {
		int height = img1.getHeight() + img2.getHeight();
		int width = Math.max(img1.getWidth(), img2.getWidth());
		BufferedImage concatImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = concatImage.createGraphics();
		g2d.drawImage(img1, 0, 0, null);
		g2d.drawImage(img2, 0, img1.getHeight(), null);
		g2d.dispose();
		return concatImage;
	}

	/**
	 * Cette méthode permet l'extraction de l'image à une zone déterminée
	 * 
	 * @param bufferedImage
	 *            L'image bufferisée
	 * @param startingX
	 *            Point x de départ de l'extraction
	 * @param startingY
	 *            Point y de départ de l'extraction
	 * @param width
	 *            longueur en pixel en x de l'extraction
	 * @param height
	 *            longueur en pixel en y de l'extraction
	 */
	private BufferedImage cropBitmap(BufferedImage bufferedImage, int startingX, int startingY, int width, int height) {
		// The subimage shares pixel data with its source, so drawing into one changes the other.
		return bufferedImage.getSubimage(startingX, startingY, width, height);
	}

	/**
	 * Cette methode permet d'avoir directement l'image fusionnée pour afficher sur le control
	 */
	public BufferedImage createImageForPreview() {
		// Preview images are drawn in a non-white colour; they are meant for display, not for
		// convertToTabByteFromImage.
		return joinBitmapHorizontaly(createImage(homeTeamName, true), createImage(guestTeamName, true));
	}
	
	public BufferedImage createImageForPreviewOneTeam(String teamName) {
		return  createImage(teamName, true);
	}

}
