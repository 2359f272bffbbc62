/*
 * Loads each font file under a configured folder once, on first request, into a shared map keyed
 * by file name without extension; the team-name renderer picks its fonts from this map and uses
 * the accent stripper.
 */
package com.jalmerix.sport.pupitrebt7000.share.linkandroid;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.awt.Font;
import java.io.File;
import java.text.Normalizer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

public class StringConvertorUtility {

	public static final StringConvertorUtility INSTANCE = new StringConvertorUtility();

	private Map<String, Font> mapFont;
	
	/**
	 * Synchronized so concurrent first calls build the map only once.
	 */
	public synchronized Map<String, Font> getFontMap() {
		if (mapFont == null) {
			buildFontMap();
		}
		return mapFont;
	}
	
	private void buildFontMap() {
		mapFont = new ConcurrentHashMap<String, Font>();
		Iterator<File> LOITFont = FileUtils.listFiles(new File(ConstantId.FONT_PATH), null, true).iterator();
		while (LOITFont.hasNext()) {
			File fontFile = LOITFont.next();
			try {
				// "fibafont16.ttf" gives key "fibafont16"; a name without a dot is kept whole.
				String fileNameWithoutExt = fontFile.getName().contains(".") ? fontFile.getName().substring(0, fontFile.getName().lastIndexOf(".")) : fontFile.getName();				
				Font fontBase = Font.createFont(Font.TRUETYPE_FONT, fontFile);
				// Stored at plain 16 pt; callers derive their own size.
				Font font = fontBase.deriveFont(Font.PLAIN, 16);
				mapFont.put(fileNameWithoutExt, font);
			} catch (Exception e){
				e.printStackTrace();
				if (Log.service.ACTIVATE) {
					Log.server.error("Erreur lors ddu chargement de la font", e);
				}
			}
		}
	}
	
    public static String enleverAccents(String chaineAvecAccents) { 
        // NFD splits "é" into "e" plus a combining mark, which the regex then removes.
        return Normalizer.normalize(chaineAvecAccents, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+" ,"");
    }
}
