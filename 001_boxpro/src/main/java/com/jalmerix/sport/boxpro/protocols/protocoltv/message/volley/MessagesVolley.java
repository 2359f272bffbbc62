/*
 * Builds the volleyball messages 06, 07 and 08 of the TV protocol from the match state held by
 * SessionBoxPro and from the caller's arguments. Messages 06 and 07 are throttled: each returns
 * null unless a forced send, a score change, a whole-second timeout value or a new chrono text
 * calls for one. The static fields keep the last chrono text sent, so this throttling is shared by
 * every instance of the class. Message 08 carries the scores of finished sets.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.volley;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message06;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message07;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message08;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;

public class MessagesVolley {
	/**
	 * Last game-chrono text put in a message 07; it starts null, so the first comparison always
	 * counts as a change.
	 */
	private static String oldValueWatch;
	private static String oldValueWatchInterSet;
	/**
	 * Raw value of the inter-set chrono when its text was last recorded; while it is zero,
	 * getMessage07 never swaps in the inter-set chrono.
	 */
	private static long odlValueNumberWatchInterSet;

	public Message06 getMessage06(boolean envoiForce, TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam teamService,ChronoEvent chrono, boolean etatKlaxon) {
		int nbGameHome = 0;
		int nbGameGuest = 0;
		int i=1;
		int nbSetWinHome = 0;
		int nbSetWinGuest = 0;

		if(SessionBoxPro.getInstance().getListSetGame() == null){
			//SessionBoxPro encore en initialisation ?
			return null;
		}
		Message06 message06 = new Message06();
		
		//On rajoute dans le message 06 l'état des temps morts --> 
		if(teamGameGuest != null && teamGameHome != null ){
			message06.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
		}
		
		//On rajoute dans le message 06 l'état du chrono -->
		ChronoEvent chronoGame = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");
		// The stop flag follows the session's TPS-JEU chrono, not the chrono argument; if that
		// entry is missing the flag keeps Message06's default.
		if(chronoGame != null){
			message06.setChronoStop(!(chronoGame.isStarted()));
		}

		message06.setKlaxonOn(etatKlaxon);
		if(teamService != null) {
			message06.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));
		}

		//On rajoute la derniere valeur du chrono TM
		ChronoEvent chronoTimeOut = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME") != null ? SessionBoxPro.getInstance().getMapChrono().get("TM_HOME"): SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST");
		// The TM_HOME entry wins whenever it exists in the map, even if inactive, so TM_GUEST is
		// used only when there is no TM_HOME entry. The timeout value is filled only while that
		// chrono is displayed, activated and running.
		if(chronoTimeOut!=null && ! EnumDisplay.AFF_AUCUN_AFFICHAGE.equals(chronoTimeOut.getDisplay())
				&& chronoTimeOut.getActive() == EnumChronoActive.ACTIVATE && chronoTimeOut.isStarted())
		{
			ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoTM(chronoTimeOut, ChronoManage.ChronoDixiem.NONE);
			message06.setValueChronoTimeOut(chronoMessage.getValueStr());
			// Inside this branch the chrono is running, so a send is forced when the rounded value
			// is a whole multiple of 1000: 12000 forces one, 12500 does not.
			if(((chronoMessage.getChronoSeparator().getRoundValue()%1000==0) && chronoTimeOut.isStarted()) || (!chronoTimeOut.isStarted())){
                    // Send force message, if chrono full second || chrono not started
                    envoiForce = true;
            }
        } else{
			message06.setValueChronoTimeOut("");
		}


		if(teamGameGuest != null && teamGameHome != null) {
			// Scores are compared as strings against the session's own team objects, and any
			// difference forces a send. With either team missing the message is always sent and
			// both scores stay 0.
			if (!teamGameHome.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore()) || !teamGameGuest.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore())) {
				envoiForce = true;
			}
		} else {
			envoiForce = true;
		}

		if(envoiForce == true) {
			// i starts at 1 and grows by one per finished set, so it names the set in play: two
			// finished sets give set 3. Each unfinished set loads the current scores from the team
			// arguments, where Integer.parseInt throws NumberFormatException on a non-numeric
			// score. Sets with no winner add to neither set count.
			for (SetGame setGameCurrent : SessionBoxPro.getInstance().getListSetGame()) {
				if (setGameCurrent.isFinish()==true) {
					i++;
				} else if (teamGameHome != null && teamGameGuest != null) {
					nbGameHome = Integer.parseInt(teamGameHome.getScore());
					nbGameGuest = Integer.parseInt(teamGameGuest.getScore());
				}


				if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
					nbSetWinHome++;
				} else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
					nbSetWinGuest++;
				}
			}

			message06.setNumberSet(String.valueOf(i));

			message06.setScoresSet(nbSetWinHome, nbSetWinGuest);
			message06.setScores(nbGameHome, nbGameGuest);
			return message06;
		}
		return null;

	}
	
	public Message07 getMessage07(boolean envoiForce, EnumTypeTeam teamService, ChronoEvent chrono, boolean etatKlaxon) {
		//Message
		Message07 message07 = null;
		boolean envoiMessageChangeValue = false;
		//On recupere le chrono non vide, que ce soit le chrono match ou le chrono inter-set
		ChronoEvent chronoInterSet = SessionBoxPro.getInstance().getMapChrono().get("INTER-SET");

		// The inter-set chrono replaces the argument only after a non-zero inter-set value has
		// been recorded below, and only while it is on the main display and activated.
		if(odlValueNumberWatchInterSet != 0){
			if(chronoInterSet.getDisplay() == EnumDisplay.AFF_CHRONO_PRINCIPALE && EnumChronoActive.ACTIVATE.equals(chronoInterSet.getActive())){
				chrono = chronoInterSet;
			}
		}
		// A null chrono leaves message07 null, so the method returns null even when the send is
		// forced.
		if(chrono != null){
			message07 = new Message07();
			
			//On récupere dans le message 7 l'état du chrono Jeu -->
			message07.setChronoStop(!(chrono.isStarted()));
			//On récupere dans le message 7 l'état du chrono Jeu <--
			
			message07.setKlaxonOn(etatKlaxon);
				//On récupere dans le message 7 l'état du service -->
			if(teamService != null) {
				message07.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));
				//On récupere dans le message 7 l'état du service <--
			}
			//On récupere dans le message 7 la veleur du chrono -->
			ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoFullWithOutDVolley(chrono, ChronoManage.ChronoDixiem.NONE);
			message07.setValueChrono(chronoMessage.getValueStr());

			//On envoie la valeur seulement si la valeur est differente
			if("TPS-JEU".equals(chrono.getChronoName())) {
				// Each chrono name keeps its own last-sent text; a chrono with any other name
				// never counts as changed and goes out only when forced.
				envoiMessageChangeValue = !chronoMessage.getValueStr().equals(oldValueWatch);
				if (envoiMessageChangeValue || envoiForce) {
					oldValueWatch = chronoMessage.getValueStr();
				}
			}
			if("INTER-SET".equals(chrono.getChronoName())) {
				envoiMessageChangeValue = !chronoMessage.getValueStr().equals(oldValueWatchInterSet);
				if (envoiMessageChangeValue || envoiForce) {
					oldValueWatchInterSet = chronoMessage.getValueStr();
					// Recording a non-zero value here is what enables the inter-set swap above on
					// later calls.
					odlValueNumberWatchInterSet = chrono.getValue();
				}
			}
		}

		// Si la valeur à changé ou s'il y a un enevoi foce, on retourne le message
		if(envoiMessageChangeValue || envoiForce) {
			return message07;
		}
		return null;

	}

	/**
	 * Copies home and guest scores of finished sets with order 1 to 4 into their slots; unfinished
	 * sets and other orders are skipped and leave those fields at Message08's defaults. An empty
	 * list gives a message with no set filled, a null list gives null.
	 */
	public Message08 getMessage08(List<SetGame> setGameList) {
		if(setGameList == null) return null;
		
		Message08 message08 = new Message08();
		for (SetGame setGameCurrent : setGameList) {
			if (setGameCurrent.isFinish() == true) {

				if (setGameCurrent.getOrderSet() == 1) {
					message08.setScoreSet1Home(setGameCurrent.getScoreGameHome());
					message08.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
				}

				if (setGameCurrent.getOrderSet() == 2) {
					message08.setScoreSet2Home(setGameCurrent.getScoreGameHome());
					message08.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
				}

				if (setGameCurrent.getOrderSet() == 3) {
					message08.setScoreSet3Home(setGameCurrent.getScoreGameHome());
					message08.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
				}				
				if (setGameCurrent.getOrderSet() == 4) {
					message08.setScoreSet4Home(setGameCurrent.getScoreGameHome());
					message08.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
				}
			}
		}
		return message08;
	}
}
