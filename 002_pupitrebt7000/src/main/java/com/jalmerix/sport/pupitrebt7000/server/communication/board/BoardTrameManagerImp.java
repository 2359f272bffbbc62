/*
 * Builds the byte frames sent to the alpha display cards of a scoreboard: card initialisation,
 * protocol detection, black screen, brightness, enable or disable, player names, team names and
 * scrolling messages. Every frame returned by a package-level builder starts with the target
 * card's address and ends with the byte 170. Display frames are made of three parts joined by
 * joinTab: a header from one of the private old- or new-protocol head builders, a pixel body, and
 * the 170 terminator. Frames with text bodies then pass through verifyTrame, which alters any
 * repeated byte that equals a displaying card's address. Two flags are set by
 * displayPlayersOnTheRight and useFibaFontToDisplay, kept between calls, and read when player or
 * team frames are built, so they must be set before building.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.CardDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;
import com.jalmerix.sport.pupitrebt7000.share.linkandroid.StringConvertorPlayersName;
import com.jalmerix.sport.pupitrebt7000.share.linkandroid.StringConvertorScrollMessage;
import com.jalmerix.sport.pupitrebt7000.share.linkandroid.StringConvertorTeamName;

import java.util.ArrayList;
import java.util.List;

class BoardTrameManagerImp {

	private boolean redim = false;
	/**
	 * Passed to the player-name converter by buildTrameForPlayers only; the number-only builder
	 * always passes true instead.
	 */
	private boolean displayRight = false;
	/**
	 * Passed to the player and team-name converters (both team builders included), but not to the
	 * scroll-message converter.
	 */
	private boolean useFibaFont = true;

	//	****************************  FOR INITIALISE CARD *********************************************
	byte[] buildTrameInitBoardForPlayerAlpha(CardDTO cardDTO, int playerFormat) {
		// for 14 => card is configure for 16 players
		// if players on one line: width = w*nbPlayers, height = h
		// otherwise: width = w*nbPlayers/2, height = h*2
		if (playerFormat == 14)
			playerFormat = 16;
		// Fixed 12-byte init frame: address, command 193, 8, then width and height as high byte
		// first, low byte second, then 1, 0, 0, 0 and 170. Example: widthPanel 32 with 12 players
		// on one line gives 384, so trame[3]=1 and trame[4]=128.
		final byte[] trame = new byte[12];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 193;
		trame[2] = (byte) 8;
		if (cardDTO.isSendPlayerOnOneLine()) {
			trame[3] = (byte) ((cardDTO.getSize().widthPanel * playerFormat) / 256);
			trame[4] = (byte) ((cardDTO.getSize().widthPanel * playerFormat) % 256);
			trame[5] = (byte) (cardDTO.getSize().heightPanel / 256);
			// Parsing the hex string back with radix 16 returns the same value, but only for
			// 0..127; Byte.parseByte throws NumberFormatException above that, so the height modulo
			// 256 must stay at or below 127.
			trame[6] = Byte.parseByte(Integer.toHexString(cardDTO.getSize().heightPanel % 256), 16);
		} else {
			// On two lines the width is halved and the height doubled. Example: widthPanel 32, 12
			// players, heightPanel 16 gives width 192 and height 32.
			trame[3] = (byte) (((cardDTO.getSize().widthPanel * playerFormat) / 2) / 256);
			trame[4] = (byte) (((cardDTO.getSize().widthPanel * playerFormat) / 2) % 256);
			trame[5] = (byte) ((cardDTO.getSize().heightPanel * 2) / 256);
			trame[6] = Byte.parseByte(Integer.toHexString((cardDTO.getSize().heightPanel * 2) % 256),
					16);
		}

		trame[7] = (byte) 1;
		trame[8] = (byte) 0;
		trame[9] = (byte) 0;
		trame[10] = (byte) 0;
		trame[11] = (byte) 170;

		return trame;
	}


	/**
	 * Same 12-byte layout as the player init frame, but the size comes straight from the team
	 * format's configured width and height.
	 */
	byte[] buildTrameInitBoardForTeamAlpha(CardDTO cardDTO, BoardConfigurationDTO boardConfigurationDTO) {
		final byte[] trame = new byte[12];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 193;
		trame[2] = (byte) 8;
		trame[3] = (byte) (boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() / 256);
		trame[4] = (byte) (boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() % 256);
		trame[5] = (byte) (boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() / 256);
		trame[6] = Byte.parseByte(
				Integer.toHexString(
						boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() % 256
				),
				16
		);
		trame[7] = (byte) 1;
		trame[8] = (byte) 0;
		trame[9] = (byte) 0;
		trame[10] = (byte) 0;
		trame[11] = (byte) 170;
		return trame;
	}


	//	********************* TO DETECT THE PROTOCOl   ********************************************
	byte[] buildTrameForDetectProtocol(BoardConfigurationDTO boardConfigurationDTO, CardDTO cardDTO,
									   String typeDisplay, boolean newProtocol) {
		byte[] trame, end;
		byte[] trameBody;
		int width = 0, height = 0;
		// A 14-player format is treated as 16 here and in every other player builder, so header
		// and body sizes match a 16-player card.
		int nbPlayers = boardConfigurationDTO.getPlayerFormat();
		if (nbPlayers == 14)
			nbPlayers = 16;
		if (typeDisplay.equals("Players")) {
			// For players the size always uses the two-line layout, whatever isSendPlayerOnOneLine
			// says; the header builders, however, still read that flag.
			width = (cardDTO.getSize().widthPanel * nbPlayers) / 2;
			height = cardDTO.getSize().heightPanel * 2;

			if (newProtocol)
				trame = buildNewHeadTrameForDisplayPlayer(cardDTO, nbPlayers);
			else
				trame = buildOldHeadTrameForDisplayPlayer(cardDTO, nbPlayers);
		} else {
			width = boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration();
			height = boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration();
			if (newProtocol)
				trame = buildNewHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
			else
				trame = buildOldHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
		}
		// 8 => one value represent 8 pixels
		int nbValueInBody = (width * height) / 8;
		// board on 16 players: the body is 128 values shorter
		if ((nbPlayers == 16) && typeDisplay.equals("Players"))
			nbValueInBody = nbValueInBody - 128;
		trameBody = new byte[nbValueInBody];

		int i;
		for (i = 0; i < nbValueInBody; i++) {
			// Integer division gives the pixel-row index, so Math.floor leaves it unchanged. Even
			// rows get 254 and odd rows 255. Example: width 192 means 24 bytes per row, so bytes
			// 0..23 are 254 and bytes 24..47 are 255.
			if (Math.floor(i / (width / 8)) % 2 == 0)
				trameBody[i] = (byte) 254;// 1111 1110
			else
				trameBody[i] = (byte) 255;// 1111 1111

		}

		// The result is header, then body, then the single 170 terminator. This frame does not go
		// through verifyTrame.
		trame = joinTab(trame, trameBody);
		end = new byte[1];
		end[0] = (byte) 170;
		trame = joinTab(trame, end);

		return trame;
	}


	//	********************* TO BLACK SCREEN   ********************************************
	byte[] buildTrameBlackScreen(BoardConfigurationDTO boardConfigurationDTO, CardDTO cardDTO, String typeDisplay) {
		byte[] trame;
		byte[] trameBody;
		int width = 0, height = 0;
		int nbPlayers = boardConfigurationDTO.getPlayerFormat();
		if (nbPlayers == 14)
			nbPlayers = 16;
		if (typeDisplay.equals("Players")) {
			width = (cardDTO.getSize().widthPanel * nbPlayers) / 2;
			height = cardDTO.getSize().heightPanel * 2;

			// Unlike the detection frame, the header version here is chosen by the card's stored
			// protocol; any value other than NEW_PROTOCOL gets the old header.
			if (cardDTO.getProtocol() == EnumBoardCardAlphaProtocol.NEW_PROTOCOL)
				trame = buildNewHeadTrameForDisplayPlayer(cardDTO, nbPlayers);
			else
				trame = buildOldHeadTrameForDisplayPlayer(cardDTO, nbPlayers);
		} else {
			width = boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration();
			height = boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration();
			if (cardDTO.getProtocol() == EnumBoardCardAlphaProtocol.NEW_PROTOCOL)
				trame = buildNewHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
			else
				trame = buildOldHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
		}
		// 8 => one value represent 8 pixels
		int nbValueInBody = (width * height) / 8;
		// board on 16 players: the body is 128 values shorter
		if ((nbPlayers == 16) && typeDisplay.equals("Players"))
			nbValueInBody = nbValueInBody - 128;

		trameBody = new byte[nbValueInBody];

		int i;
		// Every body byte is 255, so all 8 pixels of each byte share one value. The body size
		// follows the same rule as the detection frame, including 128 fewer bytes for a 16-player
		// display.
		for (i = 0; i < nbValueInBody; i++) {
			trameBody[i] = (byte) 255;
		}

		trame = joinTab(trame, trameBody);
		byte[] end = new byte[1];
		end[0] = (byte) 170;
		trame = joinTab(trame, end);
		return trame;
	}

	//	********************* BUILD HEADER TRAME   ********************************************

	private byte[] buildOldHeadTrameForDisplayPlayer(CardDTO cardDTO, int nbPlayer) {

		if (nbPlayer == 14)
			nbPlayer = 16;
		// Old header, 17 bytes: address, 209, 4, five zeros, then the last column index (width -
		// 1) and the last row index as low byte first, high byte second, then 1, 1, 0, 0, 0. This
		// order is the reverse of the init frame.
		final byte[] trame = new byte[17];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 4;
		trame[3] = (byte) 0;
		trame[4] = (byte) 0;
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 0;
		if (cardDTO.isSendPlayerOnOneLine()) {
			// Example: widthPanel 32 and 12 players on one line give 383, so trame[8]=127 and
			// trame[9]=1.
			trame[8] = (byte) (((cardDTO.getSize().widthPanel * nbPlayer) - 1) % 256);
			trame[9] = (byte) (((cardDTO.getSize().widthPanel * nbPlayer) - 1) / 256);
		} else {
			trame[8] = (byte) ((((cardDTO.getSize().widthPanel * nbPlayer) / 2) - 1) % 256);
			trame[9] = (byte) ((((cardDTO.getSize().widthPanel * nbPlayer) / 2) - 1) / 256);
		}
		if (nbPlayer == 16) {// 16 players: one row less
			if (cardDTO.isSendPlayerOnOneLine()) {
				// With 16 players the last row index is height - 2 instead of height - 1. This
				// matches the 128 bytes dropped from 16-player bodies.
				trame[10] = (byte) ((cardDTO.getSize().heightPanel - 2) % 256);
				trame[11] = (byte) ((cardDTO.getSize().heightPanel - 2) / 256);
			} else {
				trame[10] = (byte) (((cardDTO.getSize().heightPanel * 2) - 2) % 256);
				trame[11] = (byte) (((cardDTO.getSize().heightPanel * 2) - 2) / 256);
			}
		} else {
			if (cardDTO.isSendPlayerOnOneLine()) {
				trame[10] = (byte) ((cardDTO.getSize().heightPanel - 1) % 256);
				trame[11] = (byte) ((cardDTO.getSize().heightPanel - 1) / 256);
			} else {
				trame[10] = (byte) (((cardDTO.getSize().heightPanel * 2) - 1) % 256);
				trame[11] = (byte) (((cardDTO.getSize().heightPanel * 2) - 1) / 256);
			}
		}
		trame[12] = (byte) 1;
		trame[13] = (byte) 1;
		trame[14] = (byte) 0;
		trame[15] = (byte) 0;
		trame[16] = (byte) 0;
		return trame;
	}

	private byte[] buildNewHeadTrameForDisplayPlayer(CardDTO cardDTO, int nbPlayer) {

		if (nbPlayer == 14)
			nbPlayer = 16;

		// New header, 43 bytes. The width and height indices sit at 33..36, low byte first, in the
		// same form as the old header's bytes 8..11.
		final byte[] trame = new byte[43];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 1;
		if (nbPlayer == 16) {
			trame[3] = (byte) 164;
			trame[4] = (byte) 15;
		} else {
			trame[3] = (byte) 36;
			// The arithmetic is integer, so this is (lastColumn * lastRow) / 2000 + 1, always from
			// the two-line size. Example: widthPanel 32, 12 players, heightPanel 16 give (191 *
			// 31) / 2000 + 1 = 3.
			trame[4] = (byte) (Math.floor(
					(((((cardDTO.getSize().widthPanel * nbPlayer) / 2) - 1)
							* ((cardDTO.getSize().heightPanel * 2) - 1)) / 2000) + 1));
		}
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 1;
		trame[8] = (byte) 1;
		trame[9] = (byte) 0;
		trame[10] = (byte) 0;
		trame[11] = (byte) 0;
		trame[12] = (byte) 0;
		trame[13] = (byte) 0;
		trame[14] = (byte) 0;
		trame[15] = (byte) 0;
		trame[16] = (byte) 0;
		trame[17] = (byte) 0;
		trame[18] = (byte) 0;
		trame[19] = (byte) 0;
		trame[20] = (byte) 0;
		trame[21] = (byte) 0;
		trame[22] = (byte) 0;
		trame[23] = (byte) 0;
		trame[24] = (byte) 0;
		trame[25] = (byte) 0;
		trame[26] = (byte) 0;
		trame[27] = (byte) 4;
		trame[28] = (byte) 1;
		trame[29] = (byte) 0;
		trame[30] = (byte) 0;
		trame[31] = (byte) 0;
		trame[32] = (byte) 0;
		if (cardDTO.isSendPlayerOnOneLine()) {
			trame[33] = (byte) (((cardDTO.getSize().widthPanel * nbPlayer) - 1) % 256);
			trame[34] = (byte) (((cardDTO.getSize().widthPanel * nbPlayer) - 1) / 256);
		} else {
			trame[33] = (byte) ((((cardDTO.getSize().widthPanel * nbPlayer) / 2) - 1) % 256);
			trame[34] = (byte) ((((cardDTO.getSize().widthPanel * nbPlayer) / 2) - 1) / 256);
		}
		if (nbPlayer == 16) {// 16 players: one row less
			if (cardDTO.isSendPlayerOnOneLine()) {
				trame[35] = (byte) ((cardDTO.getSize().heightPanel - 2) % 256);
				trame[36] = (byte) ((cardDTO.getSize().heightPanel - 2) / 256);
			} else {
				trame[35] = (byte) (((cardDTO.getSize().heightPanel * 2) - 2) % 256);
				trame[36] = (byte) (((cardDTO.getSize().heightPanel * 2) - 2) / 256);
			}
		} else {
			if (cardDTO.isSendPlayerOnOneLine()) {
				trame[35] = (byte) ((cardDTO.getSize().heightPanel - 1) % 256);
				trame[36] = (byte) ((cardDTO.getSize().heightPanel - 1) / 256);
			} else {
				trame[35] = (byte) (((cardDTO.getSize().heightPanel * 2) - 1) % 256);
				trame[36] = (byte) (((cardDTO.getSize().heightPanel * 2) - 1) / 256);
			}
		}
		trame[37] = (byte) 1;
		trame[38] = (byte) 0;
		trame[39] = (byte) 1;
		trame[40] = (byte) 0;
		trame[41] = (byte) 0;
		trame[42] = (byte) 1;

		return trame;
	}


	private byte[] buildOldHeadTrameForDisplayTeam(CardDTO cardDTO, BoardConfigurationDTO boardConfigurationDTO) {
		// Same 17-byte layout as the old player header, with the indices taken from the team
		// format's configured width and height minus one.
		final byte[] trame = new byte[17];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 4;
		trame[3] = (byte) 0;
		trame[4] = (byte) 0;
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 0;
		trame[8] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) % 256);
		trame[9] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) / 256);
		// The same 0..127 range rule as the init frame applies to (height - 1) modulo 256.
		trame[10] = Byte.parseByte(
				Integer.toHexString(
						(boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) % 256
				),
				16);
		trame[11] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) / 256);
		trame[12] = (byte) 1;
		trame[13] = (byte) 1;
		trame[14] = (byte) 0;
		trame[15] = (byte) 0;
		trame[16] = (byte) 0;
		return trame;
	}


	private byte[] buildNewHeadTrameForDisplayTeam(CardDTO cardDTO, BoardConfigurationDTO boardConfigurationDTO) {
		final byte[] trame = new byte[43];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 1;
		trame[3] = (byte) 36;
		// Same integer formula as the player header, using the configured size. Example: 96 by 32
		// gives (95 * 31) / 2000 + 1 = 2.
		trame[4] = (byte) (Math.floor((
				((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1)
						* (boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1)) / 2000
		) + 1));
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 1;
		trame[8] = (byte) 1;
		trame[9] = (byte) 0;
		trame[10] = (byte) 0;
		trame[11] = (byte) 0;
		trame[12] = (byte) 0;
		trame[13] = (byte) 0;
		trame[14] = (byte) 0;
		trame[15] = (byte) 0;
		trame[16] = (byte) 0;
		trame[17] = (byte) 0;
		trame[18] = (byte) 0;
		trame[19] = (byte) 0;
		trame[20] = (byte) 0;
		trame[21] = (byte) 0;
		trame[22] = (byte) 0;
		trame[23] = (byte) 0;
		trame[24] = (byte) 0;
		trame[25] = (byte) 0;
		trame[26] = (byte) 0;
		trame[27] = (byte) 4;
		trame[28] = (byte) 1;
		trame[29] = (byte) 0;
		trame[30] = (byte) 0;
		trame[31] = (byte) 0;
		trame[32] = (byte) 0;
		trame[33] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) % 256);
		trame[34] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) / 256);
		trame[35] = Byte.parseByte(
				Integer.toHexString(
						(boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) % 256
				),
				16
		);
		trame[36] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) / 256);
		trame[37] = (byte) 1;
		trame[38] = (byte) 0;
		trame[39] = (byte) 1;
		trame[40] = (byte) 0;
		trame[41] = (byte) 0;
		trame[42] = (byte) 1;

		return trame;
	}


	private byte[] buildOldHeadTrameForScrollMessage(CardDTO cardDTO,
													 int nbOfPages,
													 BoardConfigurationDTO boardConfigurationDTO) {
		// One 4-byte block per page, starting at index 13. One page gives exactly 17 bytes and two
		// pages give 21.
		final byte[] trame = new byte[17 + (4 * (nbOfPages - 1))];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 4;
		trame[3] = (byte) 0;
		trame[4] = (byte) 0;
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 0;
		trame[8] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) % 256);
		trame[9] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration() - 1) / 256);
		trame[10] = Byte.parseByte(
				Integer.toHexString(
						(boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) % 256
				),
				16
		);
		trame[11] = (byte) ((boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration() - 1) / 256);
		// The page count goes in byte 12, and the per-page blocks follow it.
		trame[12] = (byte) nbOfPages;
		for (int actualPage = 0; actualPage < nbOfPages; actualPage++) {
			if (boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_9)) {
				// Each page block is a first byte of 30 for FORMAT_9 or 28 otherwise, then 0, 7,
				// 0.
				trame[13 + (actualPage * 4)] = 30;
			} else {
				trame[13 + (actualPage * 4)] = 28;
			}
			trame[14 + (actualPage * 4)] = 0;
			trame[15 + (actualPage * 4)] = 7;
			trame[16 + (actualPage * 4)] = 0;
		}
		return trame;
	}


	private byte[] buildNewHeadTrameForScrollMessage(CardDTO cardDTO, int nbOfPages) {
		// Base 43 bytes plus 4 per extra page. The page blocks start at index 39, so the last
		// block ends at the last index.
		final byte[] trame = new byte[43 + (4 * (nbOfPages - 1))];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 209;
		trame[2] = (byte) 1;
		// Byte 3 is looked up from the page count: 1 to 3 pages and 4 pages each get their own
		// value, and 5 or more share 153.
		if (nbOfPages == 1) {
			trame[3] = (byte) 36;
		} else if (nbOfPages == 2) {
			trame[3] = (byte) 40;
		} else if (nbOfPages == 3) {
			trame[3] = (byte) 44;
		} else if (nbOfPages == 4) {
			trame[3] = (byte) 176;
		} else {
			trame[3] = (byte) 153;
		}
		if (nbOfPages == 4) {
			trame[4] = (byte) 15;
		} else {
			// Integer arithmetic. One page gives (255 * 31) / 2000 + 1 = 4, two pages give (511 *
			// 31) / 2000 + 1 = 8, and four pages use the fixed 15.
			trame[4] = (byte) (Math.floor(((256 * nbOfPages) - 1) * 31 / 2000) + 1);
		}
		trame[5] = (byte) 0;
		trame[6] = (byte) 0;
		trame[7] = (byte) 1;
		trame[8] = (byte) 1;
		trame[9] = (byte) 0;
		trame[10] = (byte) 0;
		trame[11] = (byte) 0;
		trame[12] = (byte) 0;
		trame[13] = (byte) 0;
		trame[14] = (byte) 0;
		trame[15] = (byte) 0;
		trame[16] = (byte) 0;
		trame[17] = (byte) 0;
		trame[18] = (byte) 0;
		trame[19] = (byte) 0;
		trame[20] = (byte) 0;
		trame[21] = (byte) 0;
		trame[22] = (byte) 0;
		trame[23] = (byte) 0;
		trame[24] = (byte) 0;
		trame[25] = (byte) 0;
		trame[26] = (byte) 0;
		trame[27] = (byte) 3;
		trame[28] = (byte) 1;
		trame[29] = (byte) 0;
		trame[30] = (byte) 0;
		trame[31] = (byte) 0;
		trame[32] = (byte) 0;
		// Fixed scroll-window size fields, low byte first: 255, 0, then 30 or 31 depending on
		// whether there are 4 pages, then 0.
		trame[33] = (byte) 255;
		trame[34] = (byte) 0;
		if (nbOfPages == 4) {
			trame[35] = (byte) 30;
		} else {
			trame[35] = (byte) 31;
		}
		trame[36] = (byte) 0;
		trame[37] = (byte) nbOfPages;
		trame[38] = (byte) 0;
		for (int actualPage = 0; actualPage < nbOfPages; actualPage++) {
			// Every page block is 32, 1, 10, 1, whatever the format; the old header instead varies
			// by FORMAT_9.
			trame[39 + (actualPage * 4)] = (byte) 32;
			trame[40 + (actualPage * 4)] = (byte) 1;
			trame[41 + (actualPage * 4)] = (byte) 10;
			trame[42 + (actualPage * 4)] = (byte) 1;
		}
		return trame;
	}


	//	***************************************** BUILD TRAME  ********************************************************

	byte[] buildTrameForPlayers(List<String> listOfPlayer,
								CardDTO cardDTO,
								int nbPlayer,
								List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay,
								boolean newProtocol) {
		byte[] trame, end;
		// if 14 players => board is configure for 16 players
		if (nbPlayer == 14)
			nbPlayer = 16;

		// The converter gets one panel's height and width, plus the full width for all players
		// (panel width times the player count after the 14-to-16 change).
		StringConvertorPlayersName unStringConvertorPlayersName = new StringConvertorPlayersName(
				listOfPlayer,
				cardDTO.getSize().heightPanel,
				cardDTO.getSize().widthPanel,
				cardDTO.getSize().heightPanel,
				cardDTO.getSize().widthPanel * nbPlayer,
				displayRight,
				useFibaFont,
				cardDTO.isSendPlayerOnOneLine());

		// The header version comes from the caller's flag, not from cardDTO.getProtocol().
		if (newProtocol)
			trame = buildNewHeadTrameForDisplayPlayer(cardDTO, nbPlayer);
		else
			trame = buildOldHeadTrameForDisplayPlayer(cardDTO, nbPlayer);

		trame = joinTab(
				trame,
				unStringConvertorPlayersName.convertToTabByteFromListOfPlayer());

		end = new byte[1];
		end[0] = (byte) 170;
		trame = joinTab(trame, end);
		// verifyTrame changes the joined array in place and returns that same array.
		return verifyTrame(trame, listOfBoardConfigurationWhoDisplay);
	}


	/**
	 * Only stored here; it takes effect on the next buildTrameForPlayers call.
	 */
	void displayPlayersOnTheRight(boolean theRight) {
		displayRight = theRight;

	}


	/**
	 * Only stored here; it takes effect on the next player or team-name frame built.
	 */
	void useFibaFontToDisplay(boolean fiba) {
		useFibaFont = fiba;

	}

	// ************************* TRAME TO ACTIVATE OR DEACTIVATE ALPHA  *********************************************

	byte[] buildTrameToDisableAlpha(CardDTO cardDTO) {
		// Disable and activate frames differ only in byte 3: 1 disables and 0 activates. Both use
		// command 196, length 1 and the 170 terminator.
		final byte[] trame = new byte[5];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 196;
		trame[2] = (byte) 1;
		trame[3] = (byte) 1;
		trame[4] = (byte) 170;

		return trame;
	}


	byte[] buildTrameToActivateAlpha(CardDTO cardDTO) {
		final byte[] trame = new byte[5];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 196;
		trame[2] = (byte) 1;
		trame[3] = (byte) 0;
		trame[4] = (byte) 170;

		return trame;
	}

	// ************************ JOIN TAB *************************************************************
	private byte[] joinTab(byte[] tab1, byte[] tab2) {
		// Always allocates a new array, leaving both inputs unchanged. Each join therefore copies
		// the whole frame built so far.
		byte[] newTab = new byte[tab1.length + tab2.length];
		System.arraycopy(tab1, 0, newTab, 0, tab1.length);
		System.arraycopy(tab2, 0, newTab, tab1.length, tab2.length);
		return newTab;
	}

	// **************** FUNCTION TO VERIFY THE TRAME BEFORE SEND IT TO THE CARD *************************************
	private byte[] verifyTrame(byte[] trameToVerify, List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay) {
		//if a repeated byte equals the address of a displaying card => change that byte
		byte lastByte = trameToVerify[0];
		// Index 0 holds the card address and is never altered. Each byte is compared with the byte
		// before it, after any change already made to that earlier byte.
		for (int i = 1; i < trameToVerify.length; i++) {
			byte actualByte = trameToVerify[i];
			//for all configuration to find the ID of cardScoreBoard
			for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {
				// The test reads actualByte, which was taken before this loop. The loop stops at the
				// first matching configuration, so the change applies once. Card addresses above 127
				// make Byte.parseByte throw NumberFormatException.
				if (actualByte != 00
						&& actualByte != 01
						&& actualByte == lastByte
						&& boardConfigurationDTO.getPlayerFormat() != -1
						&& ((boardConfigurationDTO.getCardHome() != null && actualByte == Byte.parseByte(Integer.toHexString(boardConfigurationDTO.getCardHome().getAddress()), 16))
						|| (boardConfigurationDTO.getCardTeamFisrt() != null && actualByte == Byte.parseByte(Integer.toHexString(boardConfigurationDTO.getCardTeamFisrt().getAddress()), 16))
						|| (boardConfigurationDTO.getCardTeamSecond() != null && actualByte == Byte.parseByte(Integer.toHexString(boardConfigurationDTO.getCardTeamSecond().getAddress()), 16))
						|| (boardConfigurationDTO.getCardGuest() != null && actualByte == Byte.parseByte(Integer.toHexString(boardConfigurationDTO.getCardGuest().getAddress()), 16)))

				) {
					// Adding 128 to a byte flips its top bit, with wraparound. Example: 0x05
					// becomes 0x85.
					if (trameToVerify[i] < 128) {
						trameToVerify[i] += 128;
					} else {
						if (trameToVerify[i] < 64) {
							trameToVerify[i] += 64;
						} else {
							if (trameToVerify[i] < 32) {
								trameToVerify[i] += 32;
							} else {
								if (trameToVerify[i] < 16) {
									trameToVerify[i] += 16;

								} else {
									if (trameToVerify[i] < 8) {
										trameToVerify[i] += 8;

									} else {
										if (trameToVerify[i] < 4) {
											trameToVerify[i] += 4;
										} else {
											if (trameToVerify[i] < 2) {
												trameToVerify[i] += 2;
											} else {
												if (trameToVerify[i] < 1) {
													trameToVerify[i] += 1;
												}
											}
										}
									}
								}
							}
						}
					}
					break;
				}
			}
			// Because the updated value is remembered, in a run of 05 05 05 aimed at card 5 only
			// the middle byte changes: the third 05 no longer equals the 85 before it, so it is
			// kept.
			lastByte = trameToVerify[i];
		}
		return trameToVerify;
	}

	//****************************  FOR CHANGE BRIGHTNESS  ***********************************************

	byte[] buildTrameBrightness(CardDTO cardDTO, int brightness) {
		final byte[] trame = new byte[5];
		trame[0] = (byte) cardDTO.getAddress();
		trame[1] = (byte) 202;
		// Byte 2 is 0 for NEW_PROTOCOL and 1 for every other protocol value. The header version
		// here comes from the card, not from a caller flag.
		if (cardDTO.getProtocol() == EnumBoardCardAlphaProtocol.NEW_PROTOCOL)
			trame[2] = 0;
		else
			trame[2] = (byte) 1;
		// Only the low 8 bits of brightness are sent.
		trame[3] = (byte) brightness;
		trame[4] = (byte) 170;

		return trame;

	}


	byte[] buildTrameforPlayersWithOnlyNumber(List<String> listOfPlayerNumber,
											  CardDTO cardDTO,
											  int nbPlayer,
											  List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay,
											  boolean newProtocol) {

		byte[] trame, end;
		// if 14 players => board is configure for 16 players
		if (nbPlayer == 14)
			nbPlayer = 16;
		// Same as buildTrameForPlayers except that the right-display argument is always true,
		// whatever displayPlayersOnTheRight last set.
		StringConvertorPlayersName unStringConvertorPlayersName = new StringConvertorPlayersName(
				listOfPlayerNumber,
				cardDTO.getSize().heightPanel,
				cardDTO.getSize().widthPanel,
				cardDTO.getSize().heightPanel,
				cardDTO.getSize().widthPanel * nbPlayer,
				true,
				useFibaFont,
				cardDTO.isSendPlayerOnOneLine());


		if (newProtocol == true)
			trame = buildNewHeadTrameForDisplayPlayer(cardDTO, nbPlayer);
		else
			trame = buildOldHeadTrameForDisplayPlayer(cardDTO, nbPlayer);

		trame = joinTab(
				trame,
				unStringConvertorPlayersName.convertToTabByteFromListOfPlayer());
		end = new byte[1];
		end[0] = (byte) 170;
		trame = joinTab(trame, end);
		return verifyTrame(trame, listOfBoardConfigurationWhoDisplay);
	}


	byte[] buildTrameForTeamNameOnSingleCard(String homeTeamName,
											 String guestTeamName,
											 BoardConfigurationDTO boardConfigurationDTO,
											 List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay,
											 boolean newProtocol) {

		// A single-card team display always goes to the format's first team card.
		CardDTO cardDTO = boardConfigurationDTO.getCardTeamFisrt();
		byte[] trame, end;

		trame = new byte[17];
		// The converter receives both the image size and the configured size of the team format,
		// along with the font flag.
		StringConvertorTeamName stringConvertorTeamName
				= new StringConvertorTeamName(
				homeTeamName,
				guestTeamName,
				boardConfigurationDTO.getAlphaTeamFormat().getHeightOfImage(),
				boardConfigurationDTO.getAlphaTeamFormat().getWidthOfImage(),
				boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration(),
				boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration(),
				useFibaFont
		);
		if (newProtocol)
			trame = buildNewHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
		else
			trame = buildOldHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);

		// Only single-card formats append a body. Any other format, such as FORMAT_3, FORMAT_6 or
		// FORMAT_8 which the dual-card builder handles, falls to default, and the frame is just
		// header plus 170.
		switch (boardConfigurationDTO.getAlphaTeamFormat()) {
			case FORMAT_1:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_1());
				break;
			case FORMAT_2:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_2());
				break;
			case FORMAT_4:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_4());
				break;
			case FORMAT_5:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_5());
				break;
			case FORMAT_7:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_7());
				break;
			case FORMAT_9:
				trame = joinTab(trame, stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_9());
				break;

			default:
				break;
		}
		end = new byte[1];
		end[0] = (byte) 170;
		trame = joinTab(trame, end);
		return verifyTrame(trame, listOfBoardConfigurationWhoDisplay);
	}


	List<byte[]> buildTrameForTeamNameOnDualCard(String homeTeamName,
												 String guestTeamName,
												 BoardConfigurationDTO boardConfigurationDTO,
												 List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay,
												 boolean newProtocol) {
		List<byte[]> listTrame;
		byte[] trame = null;
		StringConvertorTeamName stringConvertorTeamName = new
				StringConvertorTeamName(
				homeTeamName,
				guestTeamName,
				boardConfigurationDTO.getAlphaTeamFormat().getHeightOfImage(),
				boardConfigurationDTO.getAlphaTeamFormat().getWidthOfImage(),
				boardConfigurationDTO.getAlphaTeamFormat().getHeightConfiguration(),
				boardConfigurationDTO.getAlphaTeamFormat().getWidthConfiguration(),
				useFibaFont);

		List<byte[]> listImageConvert = new ArrayList<>();
		listTrame = new ArrayList<>();


		// Formats other than 3, 6 and 8 leave the list empty, and the method then returns an empty
		// list of frames.
		switch (boardConfigurationDTO.getAlphaTeamFormat()) {
			case FORMAT_3:
				listImageConvert = stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_3();
				break;
			case FORMAT_6:
				listImageConvert = stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_6();
				break;
			case FORMAT_8:
				listImageConvert = stringConvertorTeamName.convertToTabByteFromTeamsNameFormat_8();
				break;
			default:
				break;
		}

		for (byte[] imageConvert : listImageConvert) {
			// The image at position 0 goes to the first team card, and every later image goes to
			// the second team card. indexOf on arrays matches by identity.
			CardDTO cardDTO = listImageConvert.indexOf(imageConvert) == 0 ?
					boardConfigurationDTO.getCardTeamFisrt() :
					boardConfigurationDTO.getCardTeamSecond();
			switch (cardDTO.getProtocol()) {
				case NEW_PROTOCOL:
					trame = buildNewHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
					break;
				case OLD_PROTOCOL:
					trame = buildOldHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
					break;
				// NOT_DEFINE builds no header and clears trame, so that image produces no trame.
				case NOT_DEFINE:
					trame = null;
					break;
				default:
					trame = buildOldHeadTrameForDisplayTeam(cardDTO, boardConfigurationDTO);
					break;

			}
			// Each frame that is built is terminated, checked with verifyTrame and added in image
			// order, so the list can be shorter than the number of images.
			if (trame != null) {
				trame = joinTab(trame, imageConvert);

				byte[] end = new byte[1];
				end[0] = (byte) 170;
				trame = joinTab(trame, end);
				listTrame.add(verifyTrame(trame, listOfBoardConfigurationWhoDisplay));
			}
		}
		return listTrame;
	}


	byte[] buildTrameForScrollMessage(String message,
									  BoardConfigurationDTO boardConfigurationDTO,
									  List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay,
									  boolean newProtocol) {

		byte[] trameHead, fullTrame, trameBody;
		CardDTO cardDTO = boardConfigurationDTO.getCardTeamFisrt();
		byte[] end = new byte[1];
		StringConvertorScrollMessage stringConvertorScrollMessage =
				new StringConvertorScrollMessage(message, boardConfigurationDTO.getAlphaTeamFormat());

		// The body is converted first because the header's length and page fields depend on the
		// page count the converter reports.
		trameBody = stringConvertorScrollMessage.convertToTabByteFromImageMessage();
		int nbOfPages = stringConvertorScrollMessage.getNbOfPages();

		// Unlike the other display builders, the scroll frame always uses the format's first team
		// card.
		if (newProtocol)
			trameHead = buildNewHeadTrameForScrollMessage(cardDTO, nbOfPages);
		else
			trameHead = buildOldHeadTrameForScrollMessage(cardDTO, nbOfPages, boardConfigurationDTO);

		fullTrame = joinTab(trameHead, trameBody);
		end[0] = (byte) 170;
		fullTrame = joinTab(fullTrame, end);
		// Gives header, page blocks, message pixels and 170, with repeated address bytes altered
		// as in the other text frames.
		return verifyTrame(fullTrame, listOfBoardConfigurationWhoDisplay);
	}
}
