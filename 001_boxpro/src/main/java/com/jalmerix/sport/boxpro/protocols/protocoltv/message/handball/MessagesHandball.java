/*
 * Builds four kinds of scoreboard frame from the session state: the game chrono (Message01), the
 * scores (Message02), three penalty chronos per team (Message03) and the team time-out
 * (Message04). Each getter returns null when its content has not changed since the last send and
 * sendForce is false. Change is detected through fields that remember what was last sent, so
 * successive calls on the same instance share that state. getMessage03 relies on setPen to fill
 * the two per-display maps and then reads them back for all six penalty slots.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.handball;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message01;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message02;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message03;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message04;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessageSport;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.HashMap;
import java.util.Map;

public class MessagesHandball extends MessageSport {

    /**
     * Text of the game chrono at the last send. It starts empty, so the first call with any
     * formatted value sends.
     */
    private String oldValueWatch = "";
    private String oldValueWatchTimeOut;
    /**
     * Rounded time-out chrono value at the moment its displayed text last changed. It is the
     * reference point for the half-second blink.
     */
    private long timeOutBlink = 0;

    /**
     * Maps each penalty display to the MSS text last sent, or "000" when no penalty is shown
     * there. The second map holds the shirt number sent with it, or two spaces.
     */
    private Map<EnumDisplay,String> listOldValueByDisplay = new HashMap<>();
    private Map<EnumDisplay,String> listNumberPlayerByDisplay = new HashMap<>();
    private boolean timeOutVisible;

    public Message01 getMessage01(boolean sendForce, ChronoEvent chrono, boolean stateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest,  boolean beforeGame, boolean afterGame, boolean lastMinuteInThenSecond){
        Message01 message01 = new Message01();
        if(chrono == null) return null;

        message01.setChronoStop(!chrono.isStarted());

        message01.setNouveauMatch(false);
        message01.setKlaxonOn(stateBuzzer);
        if(teamGameHome!=null && teamGameGuest!=null) {
            message01.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        }
        message01.setNbPeriod(SessionBoxPro.getInstance().getPeriod(),beforeGame, afterGame);
        // Any chrono other than "TPS-JEU" is flagged as an inter-period.
        message01.setInterPeriod(!"TPS-JEU".equals(chrono.getChronoName()));

        ChronoManage.ChronoDixiem dixiem;

        if("TPS-JEU".equals(chrono.getChronoName())){
            dixiem = lastMinuteInThenSecond?ChronoManage.ChronoDixiem.SECONDES_60:ChronoManage.ChronoDixiem.NONE;
        }else{
            dixiem = ChronoManage.ChronoDixiem.NONE;
        }

        ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dixiem, ChronoMessage.EnumFormat.MMSS);

        // The tenths flag compares the rounded value with the threshold of the tenths mode chosen
        // above.
        message01.setChronoDixieme(chronoMessage.getChronoSeparator().getRoundValue()<dixiem.getValue());
        message01.setValueChrono(chronoMessage.getValueStr());

        // Change is detected on the formatted text, so the frame is sent only when the displayed
        // digits change.
        boolean sendMessage = !oldValueWatch.equals(chronoMessage.getValueStr());

        if(sendMessage || sendForce){
            oldValueWatch = chronoMessage.getValueStr();
        }

        if(!sendMessage && !sendForce){
            return null;
        }

        return message01;

    }

    public Message02 getMessage02(boolean sendForce, TeamGame teamGameHome, TeamGame teamGameGuest) {
        Message02 message02 = null;

        // Scores default to the session's. The arguments' scores are used only when both teams are
        // present and either score differs from the session's. A non-numeric score throws
        // NumberFormatException.
        int scoreHome = Integer.parseInt(SessionBoxPro.getInstance().getTeamGameHome().getScore());
        int scoreGuest = Integer.parseInt(SessionBoxPro.getInstance().getTeamGameGuest().getScore());

        if ((teamGameGuest == null || teamGameHome == null)) {
            sendForce = true;
        } else {
            if (teamGameHome.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore()) && teamGameGuest.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore())) {
            } else {
                scoreHome = Integer.parseInt(teamGameHome.getScore());
                scoreGuest = Integer.parseInt(teamGameGuest.getScore());
                sendForce = true;
            }
        }

        // Null is returned unless a send is forced or a score difference was found.
        if (sendForce) {
            message02 = new Message02();
            message02.setScores(scoreHome, scoreGuest);
        }

        return message02;

    }

    private boolean setPen(PenaltiesEvent penaltiesEvent, EnumDisplay display) {

        boolean update = false;
        boolean find = false;

        if (penaltiesEvent == null) return false;

        if (listOldValueByDisplay.get(display) == null) {
            listOldValueByDisplay.put(display, "000");
            listNumberPlayerByDisplay.put(display, "  ");
        }

        // Only the first penalty whose watch targets this display and whose chrono exists in the
        // session map is used, because the loop breaks after it. The shirt number is refreshed
        // only when the chrono text changes. Falling back to the defaults does not by itself
        // report an update.
        for (Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEvent.getMapPenalties().entrySet()) {
            if (!display.equals(penaltyEvent.getValue().getWatchPenalty().getDisplay())) continue;

            ChronoEvent chrono = SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName());

            if (chrono == null) continue;

            find = true;

            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MSS);

            if(!listOldValueByDisplay.get(display).equals(chronoMessage.getValueStr())){
                listOldValueByDisplay.put(display,chronoMessage.getValueStr());
                listNumberPlayerByDisplay.put(display,penaltyEvent.getValue().getShirtNumberPlayer());
                update = true;
            }

            break;
        }

        if(!find) {
            listOldValueByDisplay.put(display, "000");
            listNumberPlayerByDisplay.put(display, "  ");
        }


        return update;

    }

    public Message03 getMessage03(boolean sendForce,PenaltiesEvent penaltiesEventHome ,PenaltiesEvent penaltiesEventGuest) {

        Message03 message03 = new Message03();
        boolean sendMessage;


        // The `|=` operator does not short-circuit, so all six setPen calls run and every
        // display's stored state is refreshed, even after an earlier one has reported a change.
        sendMessage = setPen(penaltiesEventHome,EnumDisplay.AFF_CHRONO_PEN_L1);
        sendMessage |= setPen(penaltiesEventHome,EnumDisplay.AFF_CHRONO_PEN_L2);
        sendMessage |= setPen(penaltiesEventHome,EnumDisplay.AFF_CHRONO_PEN_L3);


        sendMessage |= setPen(penaltiesEventGuest,EnumDisplay.AFF_CHRONO_PEN_V1);
        sendMessage |= setPen(penaltiesEventGuest,EnumDisplay.AFF_CHRONO_PEN_V2);
        sendMessage |= setPen(penaltiesEventGuest,EnumDisplay.AFF_CHRONO_PEN_V3);

        message03.setValueHome1(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L1),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L1));
        message03.setValueHome2(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L2),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L2));
        message03.setValueHome3(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L3),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L3));

        message03.setValueGuest1(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V1),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V1));
        message03.setValueGuest2(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V2),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V2));
        message03.setValueGuest3(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V3),listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V3));

        if(!sendMessage && !sendForce){
            return null;
        }

        return message03;
    }

    /**
     * Both teams are dereferenced directly, so they must not be null. With no time-out team, or no
     * matching chrono, the chrono text stays "00".
     */
    public Message04 getMessage04(boolean sendForce, TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam timeOutTeam) {

        boolean sendMessage=false;

        Message04 message04 = new Message04();

        message04.setNbTimeOut(teamGameHome.getNbTimeOut(),teamGameGuest.getNbTimeOut());

        message04.setValueChrono("00");
        if(timeOutTeam !=null) {

            ChronoEvent chronoTimeOut;

            if(timeOutTeam.equals(EnumTypeTeam.HOME)) {
                chronoTimeOut = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME");
            }else{
                chronoTimeOut = SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST");
            }

            if(chronoTimeOut != null) {
                ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOut, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.SS);

                if (chronoTimeOut.isStarted()) {
                    message04.setValueChrono(chronoMessage.getValueStr());

                    // On each new value the running time-out is hidden, then shown again after half a second
                    if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                        timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
                        timeOutVisible = false;
                        sendMessage = true;
                    }else{
                        // The time-out becomes visible again once the rounded value has moved at
                        // least half of EnumTime.SECOND away from the point where the text last
                        // changed. That transition is sent only once, while timeOutVisible is
                        // false.
                        boolean tempTimeOutVisible = Math.abs(timeOutBlink - chronoMessage.getChronoSeparator().getRoundValue())>=(EnumTime.SECOND.getTime()/2);

                        if(!timeOutVisible&& tempTimeOutVisible){
                            timeOutVisible = true;
                            sendMessage = true;
                        }
                    }

                    // While visible, the team in time-out shows one fewer time-out, never below 0.
                    // For example, home with 2 shows 1.
                    if(timeOutVisible) {
                        if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                            message04.setNbTimeOut(Math.max(teamGameHome.getNbTimeOut() - 1,0), teamGameGuest.getNbTimeOut());
                        }else{
                            message04.setNbTimeOut(teamGameHome.getNbTimeOut(),Math.max(teamGameGuest.getNbTimeOut()-1,0));
                        }
                    }

                }

                // The last text is recorded even when the chrono is stopped, and a forced send
                // also records it, so the blink logic compares against what was last sent.
                if (sendForce || !chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                    oldValueWatchTimeOut = chronoMessage.getValueStr();
                    sendMessage = true;
                }
            }
        }

        if(!sendMessage && !sendForce){
            return null;
        }

        return message04;
    }

}
