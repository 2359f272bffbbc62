/*
 * Bridges the stored models read through getFactory() (sports, configs, teams, players, coaches,
 * passwords, controller access profiles and the client whitelist) and the live match state kept by
 * the session service behind ServiceFacade. A typical call loads a model, changes and persists it,
 * then updates the session's TeamGame or parameters. It then pushes the change to the board
 * through the sport service (teamInitNameForHard, playerInitForHard, playerDeInitForHard) and
 * fires an event to clients. Most lookups go through session state: the current sport, its current
 * config id, and the HOME and GUEST team ids. setSport and setConfigSelect set that state, and
 * setConfigSelect builds the game teams from the ids stored in the selected config. All password
 * methods read the single PasswordModel with id 1, which keeps one map of hashed passwords per
 * model class (ConfigModel, ConfigProtocolModel) next to the technical password.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.board.BoardCommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.model.controllerAccess.ControllerAccessProfileModel;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ClientWhiteListModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigProtocolModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.PasswordModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.SportModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigSelectEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigParamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsParamSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ControllerAccessProfileDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.RescureGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.SportSelectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccess;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccessProfile;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ControllerAccessProfile.ControllerAccessProfileEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SportEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.config.ConfigEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ScoreFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.CoachEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.GameOfSetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetListEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.PenaltySportService;
import com.jalmerix.sport.pupitrebt7000.share.utils.CryptData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * GlobalServiceImpl represents Global Service Implementation
 *
 */
public class GlobalServiceImpl extends ServiceImpl implements GlobalService {

    /**
     * INSTANCE : instance {@link GlobalServiceImpl}.
     */
    public static final GlobalServiceImpl INSTANCE = new GlobalServiceImpl();

    /**
     * List of developed sports
     */
    public static final List<EnumSport> DEV_SPORT_LIST = Arrays.asList(EnumSport.BASKETBALL, EnumSport.TENNIS,
            EnumSport.VOLLEYBALL, EnumSport.HANDBALL, EnumSport.FUTSAL, EnumSport.RUGBY,
            EnumSport.HOCKEY_SUR_GLACE, EnumSport.BASIC_SPORT, EnumSport.JUDO, EnumSport.NETBALL, EnumSport.BASKET_3X3,
            EnumSport.MULTI_FIELD, EnumSport.FOOTBALL, EnumSport.RINK_HOCKEY, EnumSport.WATER_POLO,
            EnumSport.BADMINTON, EnumSport.TENNIS_DE_TABLE);


    /**
     * Convert sportModel to SportSelectionDTO
     *
     * @param aSportModel represents SportModel
     * @return SportSelectionDTO
     */
    private static SportSelectionDTO createSportDTO(SportModel aSportModel) {
        // Delegates with the favourite flag forced to false; getCurrentSportSelection uses this
        // form because it does not look up the favourite list.
        return createSportDTO(aSportModel, false);
    }

    /**
     * Convert sportModel to SportSelectionDTO
     *
     * @param isFavorite represents if sport is favorite
     * @param aSportModel represents SportModel
     * @return SportSelectionDTO
     */
    private static SportSelectionDTO createSportDTO(SportModel aSportModel, boolean isFavorite) {
        // Builds the selection entry shown to clients by combining the stored model with licence,
        // registry and session data.
        SportSelectionDTO ret = new SportSelectionDTO();
        ret.setFavorite(isFavorite);
        // A sport counts as developed only if its type is listed in DEV_SPORT_LIST; any other
        // EnumSport value comes out as not developed even if a model exists for it.
        ret.setDeveloped(DEV_SPORT_LIST.contains(aSportModel.getType()));
        ret.setBlockedByLicence(ServiceFacade.INSTANCE.getLicenceService().isSportBlockedByLicence(aSportModel.getType()));
        // The version is filled in only when the session global service has a sport service
        // registered for this type; otherwise the DTO keeps its default version value.
        if (ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(aSportModel.getType()) != null) {
            ret.setVersionServiceSport(ServiceFacade.INSTANCE.getSessionGlobalService()
                    .getSportServiceByEnumSport(aSportModel.getType()).getVersion());
        }
        ret.setType(aSportModel.getType());
        ret.setActivated(aSportModel.isActivated());
        // A stored colour of 0 means no custom colour was chosen, so the enum's built-in hex
        // colour is used instead.
        if (aSportModel.getColor() != 0) {
            // Masks the int to its low 24 bits and prints six uppercase hex digits, so any alpha
            // byte is dropped: 0xFF12AB34 becomes "#12AB34" and 255 becomes "#0000FF".
            ret.setColor(String.format("#%06X", 0xFFFFFF & aSportModel.getColor()));
        } else {
            ret.setColor(aSportModel.getType().getEnumColor().getHexaColor());
        }
        // The sport is marked selected when its model id equals the sport model id that setSport
        // stored in the session.
        ret.setSelected(aSportModel.getId() == ServiceFacade.INSTANCE.getSessionService().getIdSportModel());
        return ret;
    }

    /**
     * Convert of a {@link ConfigModel} to {@link ConfigDTO}
     *
     * @param configModel {@link ConfigModel} to convert
     * @param selected represents if config is selected
     * @return the corresponding {@link ConfigDTO}
     */
    private static ConfigDTO convertedToConfigDTO(ConfigModel configModel, boolean selected) {
        // The model does not know whether it is the session's current config, so the caller
        // supplies the selected flag.
        return new ConfigDTO(configModel.getId(),
                configModel.getName(),
                configModel.isBlocked(),
                configModel.isCreated(),
                configModel.getPosition(),
                selected);
    }

    /**
     * Convert of a {@link TeamModel} to {@link TeamDTO}
     *
     * @param teamModel {@link TeamModel} to convert
     * @return the corresponding {@link TeamDTO}
     */
    public static TeamDTO convertedToTeamDTO(TeamModel teamModel) {
        // Each player starts with neutral game values (score "0", no faults, no card, selected).
        // convertedToTeamDTO(TeamGame, TeamModel) overlays the live values afterwards.
        List<PlayerDTO> lstPlayer = new ArrayList<>();
        // A null or empty player list gives a team DTO with an empty player list, not a null one.
        if (teamModel.getPlayers() != null && teamModel.getPlayers().size() > 0) {
            for (PlayerModel playerModel : teamModel.getPlayers()) {
                lstPlayer.add(new PlayerDTO(playerModel.getId(),
                        playerModel.getName(),
                        playerModel.getNumber(),
                        "0", 0, EnumCard.NONE, true));
            }
        }

        // Sorting uses PlayerDTO.compare, so the order clients see is whatever that method defines
        // and not the stored order.
        Collections.sort(lstPlayer, new Comparator<PlayerDTO>() {
            @Override
            public int compare(PlayerDTO s1, PlayerDTO s2) {
                return s1.compare(s2);
            }
        });

        // This constructor form takes the trigram name, unlike the one in
        // convertedToTeamDTOForPen.
        TeamDTO teamDTO = new TeamDTO(teamModel.getName(), teamModel.getDisplayName(), teamModel.getTrigramName(),
                teamModel.getTextColor(), teamModel.getShirtColor(), teamModel.getStrokeColor(),
                convertCoachModelToCoachDTO(teamModel.getCoach()), lstPlayer,
                teamModel.isCreated(), teamModel.getDefaultTypeTeam(), teamModel.getDisplayNameChanged(), teamModel.getSport());

        // The id is not among the constructor arguments, so it is set afterwards; without this
        // call the DTO would carry the TeamDTO default id.
        teamDTO.setId(teamModel.getId());

        return teamDTO;
    }

    /**
     * Convert of a {@link PlayerDTO} to {@link PlayerModel}
     *
     * @param playerDTO {@link PlayerDTO} to convert
     * @return the corresponding {@link PlayerModel}
     */
    private static PlayerModel convertedToPlayerModel(PlayerDTO playerDTO) {
        // Only id, name and shirt number cross over; selection and game values in the DTO are not
        // part of the stored player.
        PlayerModel playerModel = new PlayerModel();
        playerModel.setId(playerDTO.getId());
        playerModel.setName(playerDTO.getName());
        playerModel.setNumber(playerDTO.getShirtNumber());
        return playerModel;
    }

    /**
     * Convert of a {@link CoachDTO} to {@link CoachModel}
     *
     * @param coachDTO {@link CoachDTO} to convert
     * @return the corresponding {@link CoachModel}
     */
    private static CoachModel convertToCoachModel(CoachDTO coachDTO) {
        // Only id and name are kept; game values such as faults, card and selection stay in the
        // DTO.
        CoachModel coachModel = new CoachModel();
        coachModel.setId(coachDTO.getId());
        coachModel.setName(coachDTO.getName());
        return coachModel;
    }

    /**
     * Convert of a {@link PlayerDTO} to {@link PlayerModel} with new ID
     *
     * @param playerDTO {@link PlayerDTO} to convert
     * @param id the good id for new player
     * @return the corresponding {@link PlayerModel}
     */
    private static PlayerModel convertToPlayerModelWithNewId(PlayerDTO playerDTO, int id) {
        // Used for DTOs whose id is negative, meaning players not yet stored; the id computed by
        // getListPlayerModelWithValidId replaces the DTO's id.
        PlayerModel playerModel = new PlayerModel();
        playerModel.setId(id);
        playerModel.setName(playerDTO.getName());
        playerModel.setNumber(playerDTO.getShirtNumber());
        return playerModel;
    }

    /**
     * Convert of a {@link CoachDTO} to {@link CoachModel} with new ID
     *
     * @param coachDTO {@link CoachDTO} to convert
     * @param id the good id for new coach
     * @return the corresponding {@link CoachModel}
     */
    private static CoachModel convertToCoachModelWithNewId(CoachDTO coachDTO, int id) {
        // Coach counterpart of convertToPlayerModelWithNewId: the caller-computed id replaces the
        // DTO's id.
        CoachModel coachModel = new CoachModel();
        coachModel.setId(id);
        coachModel.setName(coachDTO.getName());
        return coachModel;
    }

    /**
     * Convert of a List of coachModel to a List of coachDTO
     *
     * @param listCoachModel {@link List} to convert
     * @return the corresponding List of {@link CoachDTO}
     */
    private static List<CoachDTO> convertCoachModelToCoachDTO(List<CoachModel> listCoachModel) {
        // Coaches get neutral game values (score "0", 0 faults, no card, selected); a null or
        // empty list gives an empty list.
        List<CoachDTO> lstCoachDTO = new ArrayList<>();
        if (listCoachModel != null && listCoachModel.size() > 0) {
            for (CoachModel coachModel : listCoachModel) {
                lstCoachDTO.add(new CoachDTO(coachModel.getId(),
                        coachModel.getName(),
                        "0", 0, EnumCard.NONE, true));
            }
        }
        return lstCoachDTO;
    }

    /**
     * DeInit All player with new list of player in parameter who has been changed and return List Player To Init
     *
     * @param enumTypeTeam represents the type of team
     * @param listPlayersModel represents the new list of player
     * @param oldListPlayer represents the old list of player
     * @return List Player To Init
     */
    private static List<PlayerModel> deInitPlayerChangedAndGetListPlayerToInit(EnumTypeTeam enumTypeTeam,
                                                                               List<PlayerModel> listPlayersModel, List<PlayerModel> oldListPlayer) {
        // Compares two rosters by id in two passes and keeps the board in step. A returned player
        // still has to be initialised by the caller with playerInitForHard. Example: old {id 1 #4,
        // id 2 #7}, new {id 1 #5, id 3 #9}: pass one de-initialises #4 and returns ids 1 and 3,
        // and pass two de-initialises #7 because id 2 is gone.
        List<PlayerModel> ret = new ArrayList<>();

        for (PlayerModel newPlayerModel : listPlayersModel) {
            boolean findPlayer = false;
            for (PlayerModel oldPlayerModel : oldListPlayer) {
                if (newPlayerModel.getId() == oldPlayerModel.getId()) {
                    findPlayer = true;
                    // A player whose shirt number or name changed is removed from the board under
                    // the old number, because the board entry is addressed by number.
                    if (!newPlayerModel.getNumber().equals(oldPlayerModel.getNumber()) || !newPlayerModel.getName().equals(oldPlayerModel.getName())) {
                        // playerDeInitForHard is called here whether or not the board displays
                        // players, since this helper does not read that setting.
                        ServiceFacade.INSTANCE.getSportService().playerDeInitForHard(enumTypeTeam, oldPlayerModel.getNumber());
                        ret.add(newPlayerModel);
                    }
                    // Only the first old player with the same id is compared.
                    break;
                }
            }
            // A player with no old counterpart is new and only needs initialising; nothing is
            // de-initialised for it.
            if (!findPlayer) {
                ret.add(newPlayerModel);
            }
        }

        // Second pass: any old id missing from the new roster has its shirt number removed from
        // the board.
        for (PlayerModel odlPlayerModel : oldListPlayer) {
            boolean findPlayer = false;
            for (PlayerModel newPlayerModel : listPlayersModel) {
                if (newPlayerModel.getId() == odlPlayerModel.getId()) {
                    findPlayer = true;
                    break;
                }
            }
            if (!findPlayer) {
                ServiceFacade.INSTANCE.getSportService().playerDeInitForHard(enumTypeTeam, odlPlayerModel.getNumber());
            }
        }
        return ret;
    }

    /**
     * Method to check and return list of player model with good Id
     *
     * @param team represents the new list of player
     * @return list of player model with good Id
     */
    public static List<PlayerModel> getListPlayerModelWithValidId(TeamDTO team) {
        // Ids greater than -1 are kept. Each negative id gets the highest id in the DTO list plus
        // a running counter. Example: ids [3, -1, 7, -1] become [3, 8, 7, 9].
        List<PlayerModel> listPlayersModel = new ArrayList<>();
        int nbAddPlayer = 1;
        for (PlayerDTO playerDTO : team.getPlayer()) {
            // Id 0 counts as an existing id here, since only values of -1 or below are treated as
            // new.
            if (playerDTO.getId() > -1) {
                listPlayersModel.add(convertedToPlayerModel(playerDTO));
            } else {
                // The maximum is recomputed on the unchanged DTO list at each new player, so it
                // stays the same throughout the loop; only nbAddPlayer makes the new ids distinct.
                listPlayersModel.add(convertToPlayerModelWithNewId(playerDTO, getIdMaxPlayerModel(team.getPlayer()) + nbAddPlayer));
                nbAddPlayer++;
            }
        }
        return listPlayersModel;
    }

    /**
     * Method to check and return list of coach model with good Id
     *
     * @param team represents the new list of coach
     * @return list of coach model with good Id
     */
    public static List<CoachModel> getListCoachModelWithValidId(TeamDTO team) {
        // Same id scheme as getListPlayerModelWithValidId, applied to coaches: for coach ids [2,
        // -1, -1], the new coaches get 3 and 4.
        List<CoachModel> listCoachModel = new ArrayList<>();
        int nbAddCoach = 1;
        for (CoachDTO coachDTO : team.getCoach()) {
            if (coachDTO.getId() > -1) {
                listCoachModel.add(convertToCoachModel(coachDTO));
            } else {
                listCoachModel.add(convertToCoachModelWithNewId(coachDTO, getIdMaxCoachrModel(team.getCoach()) + nbAddCoach));
                nbAddCoach++;
            }
        }
        return listCoachModel;
    }

    /**
     * Method to get good id for a new player
     *
     * @param playerDTOs represents a new player for a team
     * @return id for the new player
     */
    private static int getIdMaxPlayerModel(List<PlayerDTO> playerDTOs) {
        // Starts at 0, so a list holding only new (negative) ids yields 0 and the first new id
        // becomes 1.
        int idMax = 0;
        for (PlayerDTO playerDTO1 : playerDTOs) {
            if (playerDTO1.getId() > idMax) {
                idMax = playerDTO1.getId();
            }
        }
        return idMax;
    }

    /**
     * Method to get good id for a new coach
     *
     * @param coachDTOS represents a new coach for a team
     * @return id for the new coach
     */
    private static int getIdMaxCoachrModel(List<CoachDTO> coachDTOS) {
        // Starts at 0 as for players, so all-new coach lists are numbered from 1.
        int idMax = 0;
        for (CoachDTO coachDTO : coachDTOS) {
            if (coachDTO.getId() > idMax) {
                idMax = coachDTO.getId();
            }
        }
        return idMax;
    }

    /**
     * Method to get list of playerModel with the list of playerDTO
     *
     * @param playerModels {@link List} playerModel
     * @param playerDTOs {@link List} playerDTO
     * @param checkNew knows if we have to take or not new player
     * @return {@link List} with PlayerDTO
     */
    private static List<PlayerDTO> convertToListPlayerDTO(List<PlayerModel> playerModels, List<PlayerDTO> playerDTOs, boolean checkNew) {
        // Builds the client view of stored players. Name and number come from the model, and
        // selection comes from the DTO with the same id. DTOs with no matching model are dropped.
        List<PlayerDTO> lstPlayer = new ArrayList<>();
        for (PlayerModel playerModel : playerModels) {
            boolean newPlayer = true;
            for (PlayerDTO playerDTO : playerDTOs) {
                // Matching is by id only, so a DTO that still carries a negative id never matches
                // a player that has just received a new id.
                if (playerDTO.getId() == playerModel.getId()) {
                    newPlayer = false;
                    PlayerDTO playerDTOCurrent = new PlayerDTO(playerModel.getId(),
                            playerModel.getName(),
                            playerModel.getNumber());
                    playerDTOCurrent.setSelected(playerDTO.isSelected());
                    lstPlayer.add(playerDTOCurrent);
                    break;
                }
            }
            // Unmatched models, which in practice are players just given a new id, are added only
            // when checkNew is set, and always come out selected. Example: DTO id -1 stored as id
            // 8 finds no DTO with id 8, so with checkNew true it is added as selected.
            if (newPlayer && checkNew) {
                PlayerDTO playerDTOCurrent = new PlayerDTO(playerModel.getId(),
                        playerModel.getName(),
                        playerModel.getNumber());
                playerDTOCurrent.setSelected(true);
                lstPlayer.add(playerDTOCurrent);
            }
        }
        // The result is sorted with PlayerDTO.compare, like convertedToTeamDTO.
        Collections.sort(lstPlayer, new Comparator<PlayerDTO>() {
            @Override
            public int compare(PlayerDTO s1, PlayerDTO s2) {
                return s1.compare(s2);
            }
        });
        return lstPlayer;
    }


    /**
     * Convert of a {@link TeamGame} to {@link TeamDTO}
     *
     * @param teamGame {@link TeamGame} to convert
     * @return the corresponding {@link TeamDTO}
     */
    public static TeamDTO convertedToTeamDTO(TeamGame teamGame, TeamModel teamModel) {
        // Starts from the plain model conversion, then overlays card, faults, score and selection
        // from the session's PlayerGame with the same id. Players without a PlayerGame keep the
        // neutral values.
        TeamDTO teamDTO = convertedToTeamDTO(teamModel);
        if (teamGame.getPlayersGame() != null && teamGame.getPlayersGame().size() > 0) {
            PlayerGame playerGame;
            for (PlayerDTO p : teamDTO.getPlayer()) {
                if ((playerGame = teamGame.getPlayerGame(p.getId())) != null) {
                    p.setEnumCard(playerGame.getCard());
                    p.setNbFault(playerGame.getFaults());
                    // An empty game score is shown as "0", so clients never receive an empty score
                    // for a player who has a PlayerGame.
                    p.setPoint("".equals(playerGame.getScore()) ? "0" : playerGame.getScore());
                    p.setSelected(playerGame.isSelected());
                }
            }
        }
        return teamDTO;
    }

    /**
     * Convert of a {@link TeamGame} to {@link TeamDTO} for penatly
     *
     * @param teamGame {@link TeamGame} to convert
     * @return the corresponding {@link TeamDTO} for penatly
     */
    public static TeamDTO convertedToTeamDTOForPen(TeamGame teamGame, TeamModel teamModel) {
        // The list follows the TeamGame's players rather than the stored roster, and it is not
        // sorted. Regular players need a stored model with the matching id; otherwise they are
        // left out.
        List<PlayerDTO> lstPlayer = new ArrayList<>();
        if (teamGame.getPlayersGame() != null && teamGame.getPlayersGame().size() > 0) {
            for (PlayerGame playerGame : teamGame.getPlayersGame()) {
                // Regular players take name and number from the stored model and live values from
                // the PlayerGame.
                if (!playerGame.isPlayerTemps()) {
                    // Cas normal
                    for (PlayerModel playerModel : teamModel.getPlayers()) {
                        if (playerModel.getId() == playerGame.getIdPlayerModel()) {

                            PlayerDTO playerDTO = new PlayerDTO(playerModel.getId(),
                                    playerModel.getName(), playerModel.getNumber(), "0", 0, EnumCard.NONE, true);
                            playerDTO.setEnumCard(playerGame.getCard());
                            playerDTO.setNbFault(playerGame.getFaults());
                            playerDTO.setPoint("".equals(playerGame.getScore()) ? "0" : playerGame.getScore());
                            playerDTO.setSelected(playerGame.isSelected());
                            playerDTO.setPlayerTemps(playerGame.isPlayerTemps());
                            lstPlayer.add(playerDTO);
                            break;
                        }
                    }
                } else {
                    // cas des remplaçants
                    PlayerDTO playerDTO = new PlayerDTO(playerGame.getIdPlayerModel(),
                            "", playerGame.getShirtNumber(), "0", 0, EnumCard.NONE, true);
                    playerDTO.setEnumCard(playerGame.getCard());
                    playerDTO.setNbFault(playerGame.getFaults());
                    playerDTO.setPoint("".equals(playerGame.getScore()) ? "0" : playerGame.getScore());
                    playerDTO.setSelected(playerGame.isSelected());
                    playerDTO.setPlayerTemps(playerGame.isPlayerTemps());
                    lstPlayer.add(playerDTO);
                }
            }
        }
        // This constructor form takes no trigram name, unlike convertedToTeamDTO(TeamModel).
        TeamDTO teamDTO = new TeamDTO(teamModel.getName(), teamModel.getDisplayName(), teamModel.getTextColor(),
                teamModel.getShirtColor(), teamModel.getStrokeColor(), convertCoachModelToCoachDTO(teamModel.getCoach()), lstPlayer,
                teamModel.isCreated(), teamModel.getDefaultTypeTeam(), teamModel.getDisplayNameChanged(), teamModel.getSport());

        teamDTO.setId(teamModel.getId());

        return teamDTO;
    }

    /**
     * Method to get file in byte from path
     *
     * @param path of file
     * @return file in byte
     */
    private static byte[] getFileInByteArrayFromPath(String path) {
        // Returns null when the file does not exist or cannot be read; a read failure is logged
        // only when service logging is active, so callers must check for null.
        byte[] byteArray = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                byteArray = FileUtils.readFileToByteArray(file);
            }
        } catch (IOException e) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Erreur lors de la cr\u00e9ation du tableau de byte pour l'export d'un logo", e);
            }
        }
        return byteArray;
    }

    void finalizeInitialisation() {
        // nothing to do
    }

    /**
     * Guards the read-or-create of the single whitelist model and each change to its token list,
     * so that a change and its persistence happen together.
     */
    private final Object whiteListLock = new Object();

    private void initWhiteListModel() {
        // Persists an empty whitelist; only getWhiteList calls this, inside the lock, when no
        // whitelist is stored.
        final ClientWhiteListModel newWhiteList = new ClientWhiteListModel();
        getFactory().create(newWhiteList);
    }

    void initPasswordModel() {
        // Creates the password record with the technical password stored as the String.valueOf of
        // CryptData's SHA-256 result for a fixed default; the password methods below all read
        // PasswordModel id 1.
        PasswordModel newPasswordModel = new PasswordModel();
        newPasswordModel.setTechPassword(String.valueOf(CryptData.encryptPasswordSHA256("4934")));
        getFactory().create(newPasswordModel);
    }

    /**
     * Create a default password for every blocked config that was not created by the user
     */
    void updatePasswordMapForAllBlockedConfig() {

        // Gives each config that is blocked and not user-created a default password.
        // createPasswordForConfigSport is called with replace off, so configs that already have a
        // password keep it and the method can run again safely.
        List<ConfigModel> listConfigs = getFactory().getListe(ConfigModel.class);
        if (listConfigs != null) {
            for (ConfigModel confCurrent : listConfigs) {
                if (confCurrent.isBlocked() && !confCurrent.isCreated()) {
                    createPasswordForConfigSport(confCurrent.getId(), "0000", false);
                }
            }
        }
    }

    /**
     * Create All Controller Access Profile if it's not in DAO
     */
    void initControllerAccessProfile() {

        //Create all access controller profile
        final ControllerAccessProfileModel allAccessController = new ControllerAccessProfileModel();
        // Every access value is granted, copied into a mutable ArrayList so later edits through
        // setControllerAccesses do not hit a fixed-size Arrays.asList list.
        allAccessController.setProfileName("txt_all_access_profile");
        allAccessController.setControllerAccesses(new ArrayList<>(Arrays.asList(EnumControllerAccess.values())));
        allAccessController.setEnumControllerAccessProfile(EnumControllerAccessProfile.ALL_ACCESS);
        // Integer.MIN_VALUE is placed in the id before create, the same pattern
        // createNewControllerProfile uses; the id clients later see is whatever
        // getControllerProfileList reads back.
        allAccessController.setId(Integer.MIN_VALUE);
        getFactory().create(allAccessController);

        //Create point fault profile controller
        final ControllerAccessProfileModel pointFaultController = new ControllerAccessProfileModel();
        pointFaultController.setProfileName("txt_points_faults_profile");
        // This built-in profile grants only the POINTS and FAULT accesses.
        pointFaultController.setControllerAccesses(new ArrayList<>(Arrays.asList(EnumControllerAccess.POINTS, EnumControllerAccess.FAULT)));
        pointFaultController.setEnumControllerAccessProfile(EnumControllerAccessProfile.POINTS_FAULTS);
        pointFaultController.setId(Integer.MIN_VALUE);
        getFactory().create(pointFaultController);

        //Create time keeper controller profile
        final ControllerAccessProfileModel timeKeeperController = new ControllerAccessProfileModel();
        timeKeeperController.setProfileName("txt_time_keeper_profile");
        // This built-in profile grants only the TIMERS access.
        timeKeeperController.setControllerAccesses(new ArrayList<>(Arrays.asList(EnumControllerAccess.TIMERS)));
        timeKeeperController.setEnumControllerAccessProfile(EnumControllerAccessProfile.TIME_KEEPER);
        timeKeeperController.setId(Integer.MIN_VALUE);
        getFactory().create(timeKeeperController);

    }

    /**
     * Resolves the single whitelist under the lock. One stored list is returned directly; none
     * triggers creation followed by a re-read; more than one logs an error and the first is used.
     */
    private ClientWhiteListModel getWhiteList() {
        synchronized (whiteListLock) {
            final List<ClientWhiteListModel> myWhiteLists = getFactory().getListe(ClientWhiteListModel.class);
            // Case normal, we have the unique whitelist
            if (myWhiteLists.size() == 1) {
                return myWhiteLists.get(0);
            }

            // Init case
            if (myWhiteLists.isEmpty()) {
                Log.server.debug("Création de la whitelist client");
                initWhiteListModel();
            }

            // Bad case
            if (myWhiteLists.size() > 1) {
                Log.server.error("Il y a plusieurs whiteListe, ce n'est pas normal ! On utilise que la première.");
            }
            // Just for first initialization and to get the unique WhiteList
            return getFactory().getListe(ClientWhiteListModel.class).get(0);
        }
    }

    @Override
    public boolean addClientInWhiteList(String authorizedId) {
        // The duplicate check makes the add return false for a token already listed, so each token
        // is stored once.
        if (isClientInWhiteList(authorizedId)) {
            return false;
        }
        final ClientWhiteListModel myWhiteList = getWhiteList();
        synchronized(whiteListLock) {
            // The token is added and the whole whitelist persisted inside the same lock, so
            // another thread never sees a change that is not yet saved.
            myWhiteList.clientWhiteListToken.add(authorizedId);
            getFactory().update(myWhiteList);
        }
        return true;
    }

    @Override
    public boolean isClientInWhiteList(String authorizedId) {
        // Goes through getWhiteList, so the first query on an empty store creates the whitelist as
        // a side effect.
        return getWhiteList().clientWhiteListToken.contains(authorizedId);
    }

    @Override
    public boolean removeClientFromWhiteList(final String authorizedId) {
        // Returns true only when the token was present and has been removed and persisted; unknown
        // tokens leave storage untouched.
        if (isClientInWhiteList(authorizedId)) {
            final ClientWhiteListModel myWhiteList = getWhiteList();
            synchronized(whiteListLock) {
                myWhiteList.clientWhiteListToken.remove(authorizedId);
                getFactory().update(myWhiteList);
            }
            return true;
        }
        return false;
    }

    /* **************** Sport Event ***************** */

    /**
     * {@inheritDoc}
     */
    @Override
    public List<SportSelectionDTO> getListOfSport() {

        // The favourite sports come from TECH structure parameter 99010003, read with an empty
        // default, as a comma-separated list of sport names.
        String listSport = (String) (ServiceFacade.INSTANCE.getPupitreService().getStructureParameters(EnumTypeUser.TECH)
                .getValueForParam(99010003, ""));

        List<EnumSport> lovedSport = new ArrayList<>();

        if (listSport != null && !listSport.isEmpty()) {
            String[] listName = listSport.split(",");
            for (String str : listName) {
                // Each name is upper-cased before lookup, so "tennis,judo" yields TENNIS and JUDO;
                // the result is whatever getEnumSportByName returns for the text.
                lovedSport.add(EnumSport.getEnumSportByName(str.toUpperCase()));
            }
        }

        List<SportSelectionDTO> ret = new ArrayList<>();
        // One entry per stored SportModel in the order the factory returns them, flagged as
        // favourite when its type is in the parsed list.
        for (SportModel vSport : getFactory().getListe(SportModel.class)) {
            ret.add(createSportDTO(vSport, lovedSport.contains(vSport.getType())));
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<EnumSport, String> getMapSportWithHexColor() {
        // Uses only the enum's built-in colours, so a custom colour saved with
        // changeColorSportModel does not appear in this map.
        Map<EnumSport, String> res = new HashMap<>();
        for (EnumSport sport : EnumSport.values()){
            res.put(sport, sport.getEnumColor().getHexaColor());
        }
        return res;
    }

    /**
     * Update Activate or not with the real state of SportModel
     * @param sportModel represents the sport model
     */
    private void updateActiveSportFromHard(SportModel sportModel) {
        // Reconciles the stored flag with the session global service's two states. Active but not
        // create-active marks the model activated and initialises that sport service's models;
        // create-active but not active marks it deactivated; the other two combinations leave the
        // flag unchanged.
        boolean isSportCreateActive = ServiceFacade.INSTANCE.getSessionGlobalService().isSportCreateActive(sportModel.getType());
        boolean isSportActive = ServiceFacade.INSTANCE.getSessionGlobalService().isSportActive(sportModel.getType());
        if(!isSportCreateActive && isSportActive) {
            sportModel.setActivated(true);
            ((SportInterface) ServiceFacade.INSTANCE.getSessionGlobalService()
                    .getSportServiceByEnumSport(sportModel.getType())).initModels(sportModel.getType());
        } else if(isSportCreateActive && !isSportActive) {
            sportModel.setActivated(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkUpdateSport(EnumSport enumSport) {
        // Only the first model of the requested type is reconciled. It is persisted only when the
        // flag actually flipped, and its resulting flag is returned; false when no model exists
        // for the sport.
        for (SportModel sportModel : getFactory().getListe(SportModel.class)) {
            if (sportModel.getType() == enumSport) {
                boolean activatedBeforeInit = sportModel.isActivated();
                updateActiveSportFromHard(sportModel);
                if (activatedBeforeInit != sportModel.isActivated()) {
                    getFactory().update(sportModel);
                }
                return sportModel.isActivated();
            }
        }
        return false;
    }


    /* **************** Config Event ***************** */

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer saveParametersOfSport(ConfigDTO configDTO, Map<Integer, Object> valuesChanges, boolean inGame) {
        // Returns the id of the saved config, or -1 when a new config's name clashes with an
        // existing one of the current sport. An unknown id means a new config; a known one is
        // merged with the changes.
        int idConfig = configDTO.getId();
        ConfigModel configModel = getFactory().get(ConfigModel.class, idConfig);

        // Case new config
        if (configModel == null) {
            // Name clashes are checked case-insensitively within the current sport only, so
            // "Match" is refused if "match" exists, but the same name under another sport is
            // allowed.
            if (isNameUsed(configDTO.getName())) {
                return -1;
            }
            configModel = new ConfigModel();
            configModel.setName(configDTO.getName());
            // A config created here is always flagged as user-created and unblocked; blocking and
            // a password come later from saveParametersOfSportWithPassword.
            configModel.setCreated(true);
            configModel.setTypeSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            configModel.setValues(valuesChanges);
            configModel.setBlocked(false);
            configModel.setPosition(configDTO.getPosition());
            //Attacher les Ids d'equipes a la config
            configModel.setIdTeamHome(getIdTeam(EnumTypeTeam.HOME));
            configModel.setIdTeamGuest(getIdTeam(EnumTypeTeam.GUEST));
            getFactory().create(configModel);
            // The new id is recovered by scanning the stored configs of the same sport for an exact,
            // case-sensitive name match, so the saved name has to be findable in that list. The first match wins.
            List<ConfigModel> listConfigs = getFactory().getListe(ConfigModel.class);
            ConfigModel newConfig = null;
            for (ConfigModel confCurrent : listConfigs) {
                if (configModel.getTypeSport() == confCurrent.getTypeSport()
                        && configModel.getName().equals(confCurrent.getName())) {
                    newConfig = confCurrent;
                    idConfig = confCurrent.getId();
                    break;
                }
            }
            // The event DTO uses the current sport's parameter structure and marks the new config
            // as selected.
            GroupParameterDTO groupParameterDTO = ServiceFacade.INSTANCE.getSessionGlobalService()
                    .getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
                    .getParameterModelBySport();
            ParametersSportDTO parametersSportDTO = new ParametersSportDTO(groupParameterDTO, convertedToConfigDTO(newConfig, true),
                    valuesChanges, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            // Builds a log listing each changed parameter as "NAME : value" on its own line, using
            // the parameter name from the session global service.
            String val = "";
            for (Map.Entry<Integer, Object> entri : valuesChanges.entrySet()) {
                val = val.concat(ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(entri.getKey()).toUpperCase()
                        + " : " + entri.getValue() + "\n");
            }
            if(Log.service.ACTIVATE) {
                Log.service.info("Sauvegarde de la configuration " + configDTO.getName() + " [" + idConfig + "] \n" +
                        "Valeurs modifiées dans cette config : \n" + val);
            }

            // The true flag distinguishes the creation event from the modification event fired at
            // the end of the other branch.
            fireEvent(new ConfigEvent(parametersSportDTO, true));
            // Case modification Config
        } else {
            // The stored map is changed in place. Changed keys overwrite or add, and keys absent
            // from valuesChanges keep their old value. Example: stored {1:10, 2:20} with changes
            // {2:25, 3:30} gives {1:10, 2:25, 3:30}.
            Map<Integer, Object> valuesSave = configModel.getValues();
            // The deep copy is taken before the merge, so ConfigEventService receives the values
            // as they were before this save (here {1:10, 2:20}).
            Map<Integer, Object> memoValuesSave = copiesValues(valuesSave);
            Set<Integer> keys = valuesChanges.keySet();
            for (Integer cle : keys) {
                valuesSave.put(cle, valuesChanges.get(cle));
            }
            configModel.setValues(valuesSave);

            // Renaming marks the config as user-created, so updatePasswordMapForAllBlockedConfig
            // no longer gives it a default password.
            if (!configModel.getName().equals(configDTO.getName())) {
                configModel.setName(configDTO.getName());
                configModel.setCreated(true);
            }
            configModel.setBlocked(configDTO.isBlocked());
            // Unblocking removes the stored password; deletePasswordForConfigSport logs an error
            // if this config had none.
            if (!configDTO.isBlocked()) {
                deletePasswordForConfigSport(idConfig);
            }
            getFactory().update(configModel);
            EnumSport currentSport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
            GroupParameterDTO groupParameterDTO = ServiceFacade.INSTANCE.getSessionGlobalService()
                    .getSportServiceByEnumSport(currentSport)
                    .getParameterModelBySport();
            ParametersSportDTO parametersSportDTO = new ParametersSportDTO(groupParameterDTO, convertedToConfigDTO(configModel, true),
                    valuesSave, currentSport);
            /* Send event to hard only if game in progress */
            if (ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(currentSport) == idConfig &&
                    ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.NO_MATCH &&
                    ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.END_OF_MATCH &&
                    ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.QUIT_MATCH) {
                ServiceFacade.INSTANCE.getSessionService().setParametersSport(parametersSportDTO);
                fireEventService(new ConfigEventService(configDTO, valuesChanges, memoValuesSave, inGame));
            }
            String val = "";
            for (Map.Entry<Integer, Object> entri : valuesChanges.entrySet()) {
                val = val.concat(ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(entri.getKey()).toUpperCase()
                        + " : " + entri.getValue() + "\n");
            }
            if(Log.service.ACTIVATE) {
                Log.service.info("Sauvegarde de la configuration " + configDTO.getName() + " [" + idConfig + "] \n" +
                        "Valeurs modifiées dans cette config : \n" + val);
            }

            fireEvent(new ConfigEvent(parametersSportDTO, false));
        }
        return idConfig;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean saveParametersOfSportWithPassword(ConfigDTO configDTO, Map<Integer, Object> valuesChanges, boolean inGame, String password) {
        // Saves first, then stores the given password (replacing any existing one) and marks the
        // config blocked. The result is true as soon as the save yields an id, even if no config
        // with that id is then found.
        Integer idConfigSaved = saveParametersOfSport(configDTO, valuesChanges, inGame);
        if (idConfigSaved != -1) {
            List<ConfigModel> listConfigs = getFactory().getListe(ConfigModel.class);
            for (ConfigModel confCurrent : listConfigs) {
                if (idConfigSaved.equals(confCurrent.getId())) {
                    // When an existing config is saved unblocked, the save deletes its password
                    // before this call writes the new one, so the final state is blocked with the
                    // new password.
                    createPasswordForConfigSport(idConfigSaved, password, true);
                    confCurrent.setBlocked(true);
                    getFactory().update(confCurrent);
                    break;
                }
            }
            return true;
        } else {
            Log.server.error("Id de config non récupéré");
            return false;
        }
    }

    /**
     * Know if name of a config is already used
     *
     * @param name name of config
     * @return true if name already uses
     */
    private boolean isNameUsed(String name) {
        // Compares case-insensitively against every config of the session's current sport,
        // stopping at the first match.
        final EnumSport sp = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
        boolean ret = false;
        List<ConfigModel> listConfigs = getFactory().getListe(ConfigModel.class);
        for (ConfigModel confCurrent : listConfigs) {
            if (confCurrent.getTypeSport() == sp) {
                if (0 == name.compareToIgnoreCase(confCurrent.getName())) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ParametersSportDTO copyConfigSelect(int idConfiguration, EnumTypeUser userType) {

        // Prepares an unsaved copy of a config. The copy has id -1, a name equal to the current
        // sport's enum name, is unblocked, created, has position -1 and is selected. It takes a
        // deep copy of the source's values, so editing it cannot change the source.
        final GroupParameterDTO groupParameterDTO = ServiceFacade.INSTANCE.getSessionGlobalService()
                .getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
                .getParameterModelBySport();
        final ConfigDTO configDTO = new ConfigDTO(-1, ServiceFacade.INSTANCE.getSessionService().getCurrentSport().name(),
                false, true, -1, true);
        // An unknown idConfiguration gives an empty value map rather than an error.
        final Map<Integer, Object> values = getValues(idConfiguration);
        // The parameter structure is filtered by the caller's user type, while the values are not
        // filtered.
        return new ParametersSportDTO(groupParameterDTO.filter(userType),
                configDTO, values, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());

    }

    /**
     *
     *  Fait une copie parfaite (deep-clone) de la map values et renvoie un nouvel objet
     *
     * @param values contient la configuration dédiée au sport
     * @return une Map copiées des valeurs des configuration
     */
    private Map<Integer, Object> copiesValues(Map<Integer, Object> values) {
        // Copies by Java serialisation, so every key and value must be Serializable. Any failure
        // is logged at debug level and yields an empty map, not the original. Example: a copied
        // list value can be changed without touching the source list.
        Map<Integer, Object> newValues = new HashMap<>();
        ByteArrayOutputStream bos;
        try {
            bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(values);
            oos.close();
            bos.close();

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);

            // The unchecked cast holds because the object read back is the map written just above.
            newValues = (Map<Integer, Object>) ois.readObject();

        } catch (Exception e) {
            if (Log.service.ACTIVATE) {
                Log.service.debug("Problème lors de la copie de la configuration dans la copie parfaite");
            }
        }
        return newValues;
    }

    /**
     * Return map of values for specific config id
     *
     * @param idConfig config id
     * @return map of values
     */
    private Map<Integer, Object> getValues(int idConfig) {
        // Scans all configs for the id; an unknown id returns a copy of an empty map, and a found
        // config always yields a deep copy, never the stored map.
        Map<Integer, Object> ret = new HashMap<>();
        for (ConfigModel vConf : getFactory().getListe(ConfigModel.class)) {
            if (vConf.getId() == idConfig) {
                ret = vConf.getValues();
                break;
            }
        }
        return copiesValues(ret);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setSportPassword(EnumSport enumSport, String oldPassword, String newPassword) {
        // A null sport returns false at once. Otherwise the new password is stored, as given, only
        // after the old one passes checkSportPassword; a wrong old password changes nothing and
        // returns false.
        boolean result = false;
        if (enumSport == null) {
            return false;
        }

        if (checkSportPassword(enumSport, oldPassword)) {
            for (SportModel sportModel : getFactory().getListe(SportModel.class)) {
                if (sportModel.getType() == enumSport) {
                    sportModel.setPassword(newPassword);
                    getFactory().update(sportModel);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkSportPassword(EnumSport enumSport, String passwordTry) {
        // Plain equality with the password stored on the first model of the sport; false for a
        // null sport or when no model of that sport exists.
        boolean result = false;
        if (enumSport == null) {
            return false;
        }
        for (SportModel sportModel : getFactory().getListe(SportModel.class)) {
            if (sportModel.getType() == enumSport) {
                result = sportModel.getPassword().equals(passwordTry);
                break;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<EnumSport, Map<ConfigDTO, ParametersSportDTO>> getAllConfigForAllSport() {
        // Only sports returned by getListOfSport are visited. A sport with no configs, or with no
        // registered service (where getStructureAndParametersOfSport returns null), is left out of
        // the map.
        Map<EnumSport, Map<ConfigDTO, ParametersSportDTO>> map = new HashMap<>();
        for (SportSelectionDTO sp : getListOfSport()) {
            Map<ConfigDTO, ParametersSportDTO> list = new HashMap<>();
            ConfigsSportDTO configsSportDTO = getListOfConfigForSport(sp.getType());
            if (configsSportDTO != null && configsSportDTO.getListSportConfig() != null) {
                for (ConfigDTO c : configsSportDTO.getListSportConfig()) {
                    // Structures are filtered with EnumTypeUser.NONE; each ConfigDTO is a HashMap
                    // key, so lookups rely on its equals and hashCode.
                    ParametersSportDTO parametersSportDTO = getStructureAndParametersOfSport(sp.getType(), EnumTypeUser.NONE, c.getId());
                    if (parametersSportDTO != null) {
                        list.put(c, parametersSportDTO);
                    }
                }
            }
            if (!list.isEmpty()) {
                map.put(sp.getType(), list);
            }
        }
        return map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigsSportDTO getListOfConfigForSport(final EnumSport sport) {
        // Each config is marked selected when its id equals the session's current config id for
        // the requested sport, which need not be the current sport.
        ArrayList<ConfigDTO> lst = new ArrayList<>();
        int id = ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport);
        for (ConfigModel configModel : getFactory().getListe(ConfigModel.class)) {
            if (configModel.getTypeSport() == sport) {
                ConfigDTO configDTO = convertedToConfigDTO(configModel, configModel.getId() == id);
                lst.add(configDTO);
            }
        }
        return new ConfigsSportDTO(sport, lst);
    }

    @Override
    public ConfigsSportDTO getListOfConfigForSport() {
        // Same listing, restricted to the session's current sport.
        return getListOfConfigForSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigsParamSportDTO getListOfConfigForSportWithParam() {
        // For each config of the current sport, builds a summary of up to five display values. For
        // slot i, a single parameter at index i gives its stored value or default; otherwise a
        // group at index i gives a value computed by the sport service. Slots with neither stay
        // unset.
        ArrayList<ConfigParamsDTO> lst = new ArrayList<>();
        EnumSport sport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
        int id = ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport);

        for (ConfigModel configModel : getFactory().getListe(ConfigModel.class)) {
            if (configModel.getTypeSport() == sport) {

                // The full structure is loaded with EnumTypeUser.NONE, and for a config id it
                // includes a deep copy of that config's values.
                ParametersSportDTO parametersSportDTO = getStructureAndParametersOfSport(sport,
                        EnumTypeUser.NONE, configModel.getId());

                // The group for a slot is looked up only when no single parameter exists at that
                // index, so one slot never holds both.
                ParameterDTO param1 = parametersSportDTO.getParameterByIndex(1);
                GroupParameterDTO group1 = null;
                if (param1 == null) {
                    group1 = parametersSportDTO.getGroupParameterDTO(1);
                }
                ParameterDTO param2 = parametersSportDTO.getParameterByIndex(2);
                GroupParameterDTO group2 = null;
                if (param2 == null) {
                    group2 = parametersSportDTO.getGroupParameterDTO(2);
                }
                ParameterDTO param3 = parametersSportDTO.getParameterByIndex(3);
                GroupParameterDTO group3 = null;
                if (param3 == null) {
                    group3 = parametersSportDTO.getGroupParameterDTO(3);
                }
                ParameterDTO param4 = parametersSportDTO.getParameterByIndex(4);
                GroupParameterDTO group4 = null;
                if (param4 == null) {
                    group4 = parametersSportDTO.getGroupParameterDTO(4);
                }
                ParameterDTO param5 = parametersSportDTO.getParameterByIndex(5);
                GroupParameterDTO group5 = null;
                if (param5 == null) {
                    group5 = parametersSportDTO.getGroupParameterDTO(5);
                }

                // The default is replaced only by a non-null stored value, so a key stored with a
                // null value still shows the default.
                Object value1 = null;
                if (param1 != null) {
                    value1 = param1.getDefaultValue();
                    if (configModel.getValues().get(param1.getId()) != null) {
                        value1 = configModel.getValues().get(param1.getId());
                    }
                } else if (group1 != null) {
                    value1 = ServiceFacade.INSTANCE.getSessionGlobalService()
                            .getSportServiceByEnumSport(sport).
                                    getValueForGroupParameter(group1.getId(),  parametersSportDTO, configModel.getValues());
                }

                // Slot 2 follows the same rule: non-null stored value, else default, else the
                // group value.
                Object value2 = null;
                if (param2 != null) {
                    value2 = param2.getDefaultValue();
                    if (configModel.getValues().get(param2.getId()) != null) {
                        value2 = configModel.getValues().get(param2.getId());
                    }
                } else if (group2 != null) {
                    value2 = ServiceFacade.INSTANCE.getSessionGlobalService()
                            .getSportServiceByEnumSport(sport).
                                    getValueForGroupParameter(group2.getId(),  parametersSportDTO, configModel.getValues());
                }

                // Slot 3 follows the same rule as slots 1 and 2.
                Object value3 = null;
                if (param3 != null) {
                    value3 = param3.getDefaultValue();
                    if (configModel.getValues().get(param3.getId()) != null) {
                        value3 = configModel.getValues().get(param3.getId());
                    }
                } else if (group3 != null) {
                    value3 = ServiceFacade.INSTANCE.getSessionGlobalService()
                            .getSportServiceByEnumSport(sport).
                                    getValueForGroupParameter(group3.getId(),  parametersSportDTO, configModel.getValues());
                }

                // Slot 4 follows the same rule as slots 1 and 2.
                Object value4 = null;
                if (param4 != null) {
                    value4 = param4.getDefaultValue();
                    if (configModel.getValues().get(param4.getId()) != null) {
                        value4 = configModel.getValues().get(param4.getId());
                    }
                } else if (group4 != null) {
                    value4 = ServiceFacade.INSTANCE.getSessionGlobalService()
                            .getSportServiceByEnumSport(sport).
                                    getValueForGroupParameter(group4.getId(),  parametersSportDTO, configModel.getValues());
                }

                // Slot 5 follows the same rule as slots 1 and 2.
                Object value5 = null;
                if (param5 != null) {
                    value5 = param5.getDefaultValue();
                    if (configModel.getValues().get(param5.getId()) != null) {
                        value5 = configModel.getValues().get(param5.getId());
                    }
                } else if (group5 != null) {
                    value5 = ServiceFacade.INSTANCE.getSessionGlobalService()
                            .getSportServiceByEnumSport(sport).
                                    getValueForGroupParameter(group5.getId(),  parametersSportDTO, configModel.getValues());
                }

                // The selected flag compares with the session's current config id for the current
                // sport.
                ConfigParamsDTO configDTO = new ConfigParamsDTO(configModel.getId(),
                        configModel.getName(),
                        configModel.isBlocked(),
                        configModel.isCreated(),
                        configModel.getPosition(),
                        configModel.getId() == id);

                // A value is attached together with either its parameter or its group, never both,
                // so clients can tell how the value was produced.
                if (param1 != null || group1 != null) {
                    configDTO.setValue1(value1);
                    if (param1 != null) {
                        configDTO.setParameter1(param1);
                    } else {
                        configDTO.setGroupParameter1(group1);
                    }
                }
                if (param2 != null || group2 != null) {
                    configDTO.setValue2(value2);
                    if (param2 != null) {
                        configDTO.setParameter2(param2);
                    } else {
                        configDTO.setGroupParameter2(group2);
                    }
                }
                if (param3 != null || group3 != null) {
                    configDTO.setValue3(value3);
                    if (param3 != null) {
                        configDTO.setParameter3(param3);
                    } else {
                        configDTO.setGroupParameter3(group3);
                    }
                }
                if (param4 != null || group4 != null) {
                    configDTO.setValue4(value4);
                    if (param4 != null) {
                        configDTO.setParameter4(param4);
                    } else {
                        configDTO.setGroupParameter4(group4);
                    }
                }
                if (param5 != null || group5 != null) {
                    configDTO.setValue5(value5);
                    if (param5 != null) {
                        configDTO.setParameter5(param5);
                    } else {
                        configDTO.setGroupParameter5(group5);
                    }
                }
                lst.add(configDTO);
            }
        }
        return new ConfigsParamSportDTO(sport, lst);
    }

    /* **************** Team Event ***************** */

    /**
     * {@inheritDoc}
     */
    @Override
    public PlayerDTO getPlayerForEdit(int idTeam, EnumTypeTeam teamType, int idPlayer) {
        // When idTeam is the team currently in session for teamType, its live values (score,
        // faults, card, selection) are read from the session's TeamGame. Otherwise the team is
        // loaded by id and gets neutral values. Returns null when the team or the player cannot be
        // found.
        boolean isTeamInSession = false;
        TeamModel teamModel = getTeamModel(teamType);

        // The session team decides where the data comes from: same id means live data, any other
        // id is a stored team that is not in play.
        if (teamModel.getId() == idTeam) {
            isTeamInSession = true;
        } else {
            teamModel = getFactory().get(TeamModel.class, idTeam);
        }

        PlayerModel playerModel = null;
        if (teamModel != null) {
            for (PlayerModel player : teamModel.getPlayers()) {
                if (idPlayer == player.getId()) {
                    playerModel = player;
                    break;
                }
            }
        }

        if (playerModel == null) {
            return null;
        }

        PlayerGame playerGame = null;
        if (isTeamInSession) {
            // PlayerGame lookup is by the player's model id; a player absent from the TeamGame
            // still falls back to neutral values.
            playerGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(teamType).getPlayerGame(playerModel.getId());
        }
        // Without a PlayerGame the player comes out with score "0", no faults, no card and not
        // selected.
        return new PlayerDTO(playerModel.getId(), playerModel.getName(), playerModel.getNumber(),
                (playerGame != null) ? playerGame.getScore() : "0" ,
                (playerGame != null) ? playerGame.getFaults() : 0,
                (playerGame != null) ? playerGame.getCard() : EnumCard.NONE,
                playerGame != null && playerGame.isSelected());
    }


    /**
     * get Team model by id from Dao
     *
     * @param teamType type of interested team Home or Guest
     * @return teamModel from Dao
     */
    private TeamModel getTeamModel(EnumTypeTeam teamType) {
        // Loads the model whose id the session holds for HOME or GUEST; any other team type, or an
        // id with no stored model, gives null.
        TeamModel teamModel = null;
        if (EnumTypeTeam.HOME.equals(teamType)) {
            teamModel = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getIdTeamModelHome());
        } else if (EnumTypeTeam.GUEST.equals(teamType)) {
            teamModel = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getIdTeamModelGuest());
        }
        return teamModel;
    }

    /**
     *
     * @param start at true to have teams in game, at false to have the team contained in the model
     * @return TeamsDTO possibility to get the two team Home and Guest
     */
    @Override
    public TeamsDTO getTeamsInGame(boolean start) {
        // HOME is built first, then GUEST; each side can be null when no team can be resolved.
        return new TeamsDTO(getTeamInGame(EnumTypeTeam.HOME, start), getTeamInGame(EnumTypeTeam.GUEST, start));
    }

    /**
     *
     * @param typeTeam represents the type of requested team
     * @param start get the best team game or just the team contained in the model
     * @return TeamDTO
     */
    private TeamDTO getTeamInGame(EnumTypeTeam typeTeam, boolean start) {
        // With start set, the session TeamGame is overlaid on the session team model, and the
        // config and stored path is used only when no TeamGame exists; without start, the config
        // and stored path is always used.
        TeamDTO teamDTORet;
        if (start) {
            final TeamGame teamGame = getTeamGame(typeTeam);
            if (teamGame == null) {
                teamDTORet = getTeamInGame(typeTeam); // case no team in session, return data from dao
            } else {
                teamDTORet = convertedToTeamDTO(teamGame, getTeamModel(typeTeam));
            }
        } else {
            teamDTORet = getTeamInGame(typeTeam);
        }

        return teamDTORet;
    }

    /**
     *
     * @param typeTeam represents the type of requested team
     * @return TeamDTO
     */
    private TeamDTO getTeamInGame(EnumTypeTeam typeTeam) {
        // Returns a plain team without live values. The current config's team id wins when it
        // differs from the session id and that team exists. Example: session home 4, config home 9
        // gives team 9, or team 4 if team 9 is gone. Null when no team resolves.
        TeamDTO ret = null;
        TeamModel team = null;
        ConfigModel configModel = getFactory().get(ConfigModel.class, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));

        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            //Check la des id avec configModel et teamModel
            if ((configModel != null && ServiceFacade.INSTANCE.getSessionService().getIdTeamModelHome() != configModel.getIdTeamHome())) {
                team = getFactory().get(TeamModel.class, configModel.getIdTeamHome());
            }
            if (team == null) {
                //Potentielle source d'équipe bizarre car cela ignore complétement l'idTeam contenu dans la config
                team = getTeamModel(typeTeam);
            }

        } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
            //Check la des id avec configModel et teamModel
            if ((configModel != null && ServiceFacade.INSTANCE.getSessionService().getIdTeamModelGuest() != configModel.getIdTeamGuest())) {
                team = getFactory().get(TeamModel.class, configModel.getIdTeamGuest());
            }
            if (team == null) {
                //Potentielle source d'équipe bizarre car cela ignore complétement l'idTeam contenu dans la config
                team = getTeamModel(typeTeam);
            }
        }

        if (team != null) {
            ret = convertedToTeamDTO(team);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<GameHistoryDTO> getListUndoActions() {
        // Returns the history list kept by the GameHistory singleton.
        return GameHistory.INSTANCE.getListGameHistoryDTOInAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<GameActionDTO> getListGameActions(boolean modeUp) {

        // Only actions flagged visible are kept. Each is paired with the player of the team that
        // made it when its player id is above 0 and that player is found, otherwise with null.
        List<GameActionDTO> ret = new ArrayList<>();

        TeamDTO teamHome = getTeamDTO(EnumTypeTeam.HOME);
        TeamDTO teamGuest = getTeamDTO(EnumTypeTeam.GUEST);
        TeamDTO teamDTO;
        for (GameHistoryDTO gameHistoryDTO : getListUndoActions()) {
            if (gameHistoryDTO.isVisibleActionGame()) {
                // Any team type other than HOME is looked up in the guest team.
                teamDTO = gameHistoryDTO.getTypeTeamWhoSetAction().equals(EnumTypeTeam.HOME) ? teamHome : teamGuest;
                if (gameHistoryDTO.getIdPlayer() > 0) {
                    PlayerDTO playerDTO = null;
                    for (PlayerDTO playerCurrent : teamDTO.getPlayer()) {
                        if (playerCurrent.getId() == gameHistoryDTO.getIdPlayer()) {
                            playerDTO = playerCurrent;
                            break;
                        }
                    }
                    if (playerDTO != null) {
                        ret.add(new GameActionDTO(gameHistoryDTO, playerDTO));
                    } else {
                        ret.add(new GameActionDTO(gameHistoryDTO, null));
                    }
                } else {
                    ret.add(new GameActionDTO(gameHistoryDTO, null));
                }

            }
        }
        // Periods always ascend. Within a period, actions are ordered by game time, then by
        // timestamp, and modeUp false reverses only that inner order. Example: period 1 at 30 s
        // and 50 s, period 2 at 10 s, modeUp false gives 50 s, 30 s, then period 2.
        Collections.sort(ret, new Comparator<GameActionDTO>() {
            @Override
            public int compare(GameActionDTO game1, GameActionDTO game2) {
                int ret = 0;
				/* Ordre des périodes Croissant */
                if ((game1.getPeriod() - game2.getPeriod()) > 0) {
                    ret = 1;
                } else if ((game1.getPeriod() - game2.getPeriod()) < 0) {
                    ret = -1;
                    // Période à l'identique
                } else {
					/* Ordre des temps de jeu Croissant */
                    if ((game1.getTimeActionGame() - game2.getTimeActionGame()) > 0) {
                        ret = 1;
                    } else if ((game1.getTimeActionGame() - game2.getTimeActionGame()) < 0) {
                        ret = -1;
						/* Temps de jeu identique*/
                    } else {
						/* On ordonne les action par leur ordre de TimeStamp*/
						/* Ordre des Time Stamp Croissant */
                        if ((game1.getTimeStamp() - game2.getTimeStamp()) > 0) {
                            ret = 1;
                        } else if ((game1.getTimeStamp() - game2.getTimeStamp()) < 0) {
                            ret = -1;
                        }
                    }
                    if (!modeUp) {
                        ret = ret * (-1);
                    }
                }
                return ret;
            }
        });
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean updateTeamGame(EnumTypeTeam typeTeam, TeamDTO team) {
        // Applies the edit to the stored team with the DTO's id, fires a TeamEvent carrying the
        // DTO as received, and sends the display name to the board when that team is the session
        // team of the given side. Returns false when the team is not stored.
        boolean ret = false;
        TeamModel teamModel = getFactory().get(TeamModel.class, team.getId());

        // A user-created team can also be renamed; for other teams the name is kept and only
        // display name, its flag and colours change.
        if (team.isCreated()) {
            if (teamModel != null) {
                teamModel.setName(team.getName());
                teamModel.setDisplayName(team.getDisplayName());
                teamModel.setDisplayNameChanged(team.isDisplayNameChanged());
                teamModel.setTextColor(team.getTextColor());
                teamModel.setShirtColor(team.getShirtColor());
                teamModel.setStrokeColor(team.getStrokeColor());
                getFactory().update(teamModel);
                fireEvent(new TeamEvent(typeTeam, team));
                if (ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getIdTeamModel() == teamModel.getId()) {
                    ServiceFacade.INSTANCE.getSportService().teamInitNameForHard(typeTeam, team.getDisplayName());
                }
                ret = true;
            }
        } else {
            if (teamModel != null) {
                teamModel.setDisplayName(team.getDisplayName());
                teamModel.setDisplayNameChanged(team.isDisplayNameChanged());
                teamModel.setTextColor(team.getTextColor());
                teamModel.setShirtColor(team.getShirtColor());
                teamModel.setStrokeColor(team.getStrokeColor());
                getFactory().update(teamModel);
                fireEvent(new TeamEvent(typeTeam, team));
                if (ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getIdTeamModel() == teamModel.getId()) {
                    ServiceFacade.INSTANCE.getSportService().teamInitNameForHard(typeTeam, team.getDisplayName());
                }
                ret = true;
            }
        }

        // The board's team names are refreshed whether or not a team was updated.
        BoardCommunicationManager.INSTANCE.displayTeamsNameWithGameInfo();
        return ret;
    }

    @Override
    public TeamDTO getTeamDTO(EnumTypeTeam typeTeam) {
        // Both the session TeamGame and the session team model are needed; if either is missing
        // the result is null.
        final TeamGame teamGame = getTeamGame(typeTeam);
        final TeamModel teamModel = getTeamModel(typeTeam);
        TeamDTO ret = null;
        if (teamGame != null && teamModel != null) {
            ret = convertedToTeamDTO(teamGame, teamModel);
        }

        return ret;
    }

    @Override
    public TeamDTO getTeamDTOById(EnumTypeTeam typeTeam, int idTeam) {
        // Live values are overlaid only when the session's team for that side is this id; any
        // other stored team is returned plain, and an unknown id gives null.
        TeamGame teamGame = getTeamGame(typeTeam);
        final TeamModel teamModel = getFactory().get(TeamModel.class, idTeam);
        TeamDTO ret = null;
        if (teamGame != null && teamGame.getIdTeamModel() == idTeam) {
            ret = convertedToTeamDTO(teamGame, teamModel);
        } else if (teamModel != null) {
            ret = convertedToTeamDTO(teamModel);
        }
        return ret;
    }

    @Override
    public TeamsDTO getTeamsInGameForEdit() {
        // Both sides come from getTeamDTO, so either can be null when the session lacks that team.
        return new TeamsDTO(getTeamDTO(EnumTypeTeam.HOME), getTeamDTO(EnumTypeTeam.GUEST));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TeamDTO> getListOfTeams() {
        // Lists the teams of the session's current sport.
        return getListOfTeamsForASport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
    }

    @Override
    public TeamDTO getTeamDTOByName(final EnumSport sport, final String teamName) {
        // Returns the first team whose name matches case-insensitively, or null; the list is
        // obtained through ServiceFacade's global service.
        for (TeamDTO team : ServiceFacade.INSTANCE.getGlobalService().getListOfTeamsForASport(sport)) {
            if (team.getName().equalsIgnoreCase(teamName)) {
                return team;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TeamDTO> getListOfTeamsForASport(EnumSport enumSport) {

        // Players are listed in stored order with an empty score (not "0"), and the list is not
        // sorted, unlike convertedToTeamDTO.
        final List<TeamDTO> lst = new ArrayList<>();
        for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
            if (teamModel.getSport() == enumSport) {
                TeamDTO teamCurrent = new TeamDTO(teamModel.getName(), teamModel.getDisplayName(),
                        teamModel.getTrigramName(), teamModel.getTextColor(), teamModel.getShirtColor(),
                        teamModel.getStrokeColor(), convertCoachModelToCoachDTO(teamModel.getCoach()),
                        teamModel.isCreated(), teamModel.getDefaultTypeTeam(), teamModel.getDisplayNameChanged(), teamModel.getSport());
                teamCurrent.setTrigramName(teamModel.getTrigramName());
                for (PlayerModel playerModel : teamModel.getPlayers()) {
                    teamCurrent.getPlayer().add(new PlayerDTO(playerModel.getId(), playerModel.getName(),
                            playerModel.getNumber(), "", 0, EnumCard.NONE, true));
                }
                teamCurrent.setId(teamModel.getId());

                lst.add(teamCurrent);
            }
        }
        return lst;

    }

    @Override
    public boolean updateTeamsDTO(TeamDTO teamHome, TeamDTO teamGuest, boolean changePlayers) {
        // When both teams are given, the returned value is the GUEST result; alpha displays are
        // reloaded only when that final result is true.
        boolean ret = false;
        if (teamHome != null) {
            ret = updateTeamDTO(EnumTypeTeam.HOME, teamHome, changePlayers);
        }
        if (teamGuest != null) {
            ret = updateTeamDTO(EnumTypeTeam.GUEST, teamGuest, changePlayers);
        }
        if (ret) {
            Log.server.debug("Modification des équipes effectuée. On reload les alphas s'il y en a");
            ServiceFacade.INSTANCE.getBoardService().reloadAlpha();
        }
        return ret;
    }

    @Override
    public boolean updateTeamDTO(EnumTypeTeam typeTeam, TeamDTO team, boolean changePlayers) {
        // Puts team.getId() in play for one side and works out what changed compared with the old
        // session team. It then persists, repoints the current config, updates the board and fires
        // events. The old roster is copied before any change so the later diff sees the previous
        // players. The old session team must exist.
        TeamModel oldTeamModel = getTeamModel(typeTeam);
        List<PlayerModel> oldListPlayer = new ArrayList<>(oldTeamModel.getPlayers());
        boolean ret = false;
        // The session id changes before anything else, so from here on getTeamModel(typeTeam)
        // returns the new team, not the old one.
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelHome(team.getId());
        } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelGuest(team.getId());
        }
        TeamModel newTeamModel = getFactory().get(TeamModel.class, team.getId());
        boolean changeDisplayName = false;
        boolean changeName = false;
        boolean changeTrigramName = false;
        boolean changeColor = false;
        boolean changeTeam = false;
        boolean changeLogo = false;
        TeamGame teamGame = null;
        // Whether the board shows players, and whether a resend is forced, is read once and
        // applies to the whole update.
        boolean displayPlayerBord = ServiceFacade.INSTANCE.getSportService().isPlayerDisplayBoard();
        boolean forceResendPlayers = false;
        if (displayPlayerBord) {
            forceResendPlayers = ServiceFacade.INSTANCE.getSportService().isForcePlayersToResend();
        }
        if (newTeamModel != null) {
            // A different model id means a whole team switch rather than an edit of the same team.
            if (oldTeamModel.getId() != newTeamModel.getId()) {
                changeTeam = true;
            }
            // The display name counts as changed if it differs from either the old session team or
            // the new team's stored value; the name uses the same two-sided test.
            if (!oldTeamModel.getDisplayName().equals(team.getDisplayName()) || !newTeamModel.getDisplayName().equals(team.getDisplayName())) {
                changeDisplayName = true;
                newTeamModel.setDisplayName(team.getDisplayName());
                newTeamModel.setDisplayNameChanged(team.isDisplayNameChanged());
            }
            if (!oldTeamModel.getName().equals(team.getName()) || !newTeamModel.getName().equals(team.getName())) {
                changeName = true;
                newTeamModel.setName(team.getName());
            }
            // Trigram and colours are compared only with the old session team's values, so
            // switching to a team whose stored trigram differs from the DTO but matches the old
            // team leaves it unchanged.
            if (!oldTeamModel.getTrigramName().equals(team.getTrigramName())) {
                changeTrigramName = true;
                newTeamModel.setTrigramName(team.getTrigramName());
            }
            if (oldTeamModel.getShirtColor().compareTo(team.getShirtColor()) != 0) {
                changeColor = true;
                newTeamModel.setShirtColor(team.getShirtColor());
            }
            if (oldTeamModel.getTextColor().compareTo(team.getTextColor()) != 0) {
                changeColor = true;
                newTeamModel.setTextColor(team.getTextColor());
            }

            if (changeTeam) {
                // On a switch the DTO roster replaces the stored one, with new players given ids.
                // The session TeamGame is rebuilt with reset values (score "0", no faults, no
                // card), the DTO's selection and the DTO's coaches.
                List<PlayerModel> listPlayersModel = getListPlayerModelWithValidId(team);

                newTeamModel.setPlayers(listPlayersModel);
                getFactory().update(newTeamModel);
                List<PlayerDTO> listPlayerDTOWithOutNewId = convertToListPlayerDTO(listPlayersModel, team.getPlayer(), false);
                // vérification présence joueur selectionné
                updatePlayerSelected(listPlayerDTOWithOutNewId, team.getPlayer());
                ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, new TeamGame(newTeamModel.getId(),
                        getListPlayerGame(listPlayerDTOWithOutNewId), getListCoachGame(team)));
            }
            // teamGame stays null when the new team is not stored, which also skips the config
            // update below.
            teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
            ret = true;
        }
        if (teamGame != null && changeTeam) {
            // The current config now records the switched team for this side, so the next
            // setConfigSelect restores it.
            updateConfigModel(typeTeam, teamGame.getIdTeamModel());
        }
        if (changeDisplayName) {
            ServiceFacade.INSTANCE.getSportService().teamInitNameForHard(typeTeam, team.getDisplayName());
        }

        // Cas changement global ou sport d'abord changé
        if (changeTeam) {
            // On a switch the team is initialised on the board from the freshly built TeamGame.
            ServiceFacade.INSTANCE.getSportService().teamInitialisation(typeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam));
        }
        // Three cases: a pure team switch only resets the board's player selection. A roster
        // change or a forced resend diffs the old and new rosters. Otherwise nothing is done for
        // players.
        if (changeTeam || changePlayers || forceResendPlayers) {
            // Cas uniquement changement de selection joueur
            if (!changePlayers && !forceResendPlayers) {
                if (displayPlayerBord) {
                    // All players are removed from the board before the selection is re-sent, so
                    // players of the previous team do not stay displayed.
                    ServiceFacade.INSTANCE.getSportService().playerDeInitForHard(typeTeam, "ALL_PLAYERS");
                }
                if (displayPlayerBord) {
                    ServiceFacade.INSTANCE.getSportService().teamPlayerSetSelection(typeTeam,
                            ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam));
                }
            } else {

                // cas d'un changement d'un numéro maillot, d'un nom , ajout d'un joueur
                List<PlayerModel> listPlayersModel = getListPlayerModelWithValidId(team);
                // Changed or removed players are de-initialised by the helper; changed and new
                // ones are returned and initialised below only when the board shows players.
                List<PlayerModel> listPlayerToInit = deInitPlayerChangedAndGetListPlayerToInit(typeTeam, listPlayersModel, oldListPlayer);
                for (final PlayerModel playerModel : listPlayerToInit) {
                    if (displayPlayerBord) {
                        ServiceFacade.INSTANCE.getSportService().playerInitForHard(typeTeam, playerModel.getNumber(), playerModel.getName());
                    }
                }
                if (newTeamModel != null) {
                    newTeamModel.setPlayers(listPlayersModel);
                }

                getFactory().update(newTeamModel);

                // Selection first comes from the session's PlayerGame; updatePlayerSelected then
                // applies the DTO's selection and reports whether it differs from the session.
                List<PlayerDTO> listPlayerDTOWithOutNewId = convertToListPlayerDTO(listPlayersModel, team.getPlayer(), false);
                for (PlayerDTO p : listPlayerDTOWithOutNewId) {
                    PlayerGame pGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getPlayerGame(p.getId());
                    if (pGame != null) {
                        p.setSelected(pGame.isSelected());
                    }
                }
                boolean selectionChange = updatePlayerSelected(listPlayerDTOWithOutNewId, team.getPlayer());
                // The list passed here includes newly stored players as selected, so
                // updatePlayerGame adds them to the session; it reports shirt number and selection
                // changes.
                boolean update = updatePlayerGame(team.getId(), typeTeam, convertToListPlayerDTO(listPlayersModel, team.getPlayer(), true));
                teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
                // The board's player list is rebuilt only when something visible changed or a
                // resend is forced.
                if (changeTeam || selectionChange || update || forceResendPlayers) {
                    // nettoyage s'il y avait des joueurs sélectionnés
                    if (displayPlayerBord) {
                        ServiceFacade.INSTANCE.getSportService().playerDeInitForHard(typeTeam, "ALL_PLAYERS");
                    }
                    // réinitialise la sélection des joueurs
                    if (displayPlayerBord) {
                        ServiceFacade.INSTANCE.getSportService().teamPlayerSetSelection(typeTeam, teamGame);
                    }
                }
            }
            // A PlayerEvent is fired for every player in the session TeamGame so clients get each
            // player's current values.
            for (PlayerGame playerGame : teamGame.getPlayersGame()) {
                firePlayerEvent(typeTeam, playerGame.getIdPlayerModel());
            }
        }
        // si c'est juste le displayName ou le name qui change on ne sauvegarde que si aucun changement des joueurs
        if (!changePlayers && (changeDisplayName || changeName || changeTrigramName || changeColor || changeLogo)) {
            getFactory().update(newTeamModel);
        }

        // The TeamEvent merges the refreshed session TeamGame with the new model, so clients
        // receive the same view as getTeamDTO.
        if (changeDisplayName || changeName || changeTrigramName || changeColor || changeTeam || changePlayers || changeLogo) {
            fireEvent(new TeamEvent(typeTeam, convertedToTeamDTO(teamGame, newTeamModel)));
        }
        return ret;
    }

    @Override
    public boolean updateTeamDTO(TeamDTO team, boolean changePlayersOrCoaches) {
        // Edits a stored team by id without changing which team is in play. Old player and coach
        // lists are copied before any change for the comparison. Returns true when the team is
        // stored.
        TeamModel oldTeamModel = getFactory().get(TeamModel.class, team.getId());
        List<PlayerModel> oldListPlayer = new ArrayList<>(oldTeamModel.getPlayers());
        List<CoachModel> oldListCoach = new ArrayList<>(oldTeamModel.getCoach());
        boolean ret = false;
        TeamModel newTeamModel = getFactory().get(TeamModel.class, team.getId());
        boolean changeDisplayName = false;
        boolean changeName = false;
        boolean changeTrigramName = false;
        boolean changeColor = false;

        if (newTeamModel != null) {
            // Each field is compared only with the stored values; the display name change also
            // copies the DTO's displayNameChanged flag.
            if (!oldTeamModel.getDisplayName().equals(team.getDisplayName())) {
                changeDisplayName = true;
                newTeamModel.setDisplayName(team.getDisplayName());
                newTeamModel.setDisplayNameChanged(team.isDisplayNameChanged());
            }
            if (!oldTeamModel.getName().equals(team.getName())) {
                changeName = true;
                newTeamModel.setName(team.getName());
            }
            if (!oldTeamModel.getTrigramName().equals(team.getTrigramName())) {
                changeTrigramName = true;
                newTeamModel.setTrigramName(team.getTrigramName());
            }
            if (oldTeamModel.getShirtColor().compareTo(team.getShirtColor()) != 0) {
                changeColor = true;
                newTeamModel.setShirtColor(team.getShirtColor());
            }
            if (oldTeamModel.getTextColor().compareTo(team.getTextColor()) != 0) {
                changeColor = true;
                newTeamModel.setTextColor(team.getTextColor());
            }
            ret = true;
        }

        // Rosters are replaced only when the caller says players or coaches changed; new players
        // and coaches receive ids from getListPlayerModelWithValidId and
        // getListCoachModelWithValidId.
        if (changePlayersOrCoaches) {
            //cas d'un changement d'un numéro maillot , d'un nom , ajout d'un joueur /coach
            List<PlayerModel> listPlayersModel = getListPlayerModelWithValidId(team);
            List<PlayerModel> listPlayerToInit = new ArrayList<>();
            for (PlayerModel newPlayerModel : listPlayersModel) {
                boolean findPlayer = false;
                for (PlayerModel oldPlayerModel : oldListPlayer) {
                    if (newPlayerModel.getId() == oldPlayerModel.getId()) {
                        findPlayer = true;
                        if (!newPlayerModel.getNumber().equals(oldPlayerModel.getNumber()) || !newPlayerModel.getName().equals(oldPlayerModel.getName())) {
                            listPlayerToInit.add(newPlayerModel);
                        }
                        break;
                    }
                }
                if (!findPlayer) {
                    listPlayerToInit.add(newPlayerModel);
                }
            }
            // The stored roster becomes the DTO list with valid ids; removed players are dropped
            // from the model.
            newTeamModel.setPlayers(listPlayersModel);

            List<CoachModel> listCoachModel = getListCoachModelWithValidId(team);
            List<CoachModel> listCoachToInit = new ArrayList<>();
            for (CoachModel newCoachModel : listCoachModel) {
                boolean findCoach = false;
                for (CoachModel oldCoachModel : oldListCoach) {
                    if (newCoachModel.getId() == oldCoachModel.getId()) {
                        findCoach = true;
                        if (!newCoachModel.getName().equals(oldCoachModel.getName())) {
                            listCoachToInit.add(newCoachModel);
                        }
                        break;
                    }
                }
                if (!findCoach) {
                    listCoachToInit.add(newCoachModel);
                }
            }
            // Coaches are replaced the same way, and the single update below persists players,
            // coaches and any name or colour edits together.
            newTeamModel.setCoach(listCoachModel);
            getFactory().update(newTeamModel);
            List<PlayerDTO> listPlayerDTOWithOutNewId = convertToListPlayerDTO(listPlayersModel, team.getPlayer(), false);
            // vérification présence joueur selectionné
            updatePlayerSelected(listPlayerDTOWithOutNewId, team.getPlayer());
        }

        // si c'est juste le displayName ou le name qui change on ne sauvegarde que si aucun changement des joueurs et des coach
        if (!changePlayersOrCoaches && (changeDisplayName || changeName || changeColor || changeTrigramName)) {
            getFactory().update(newTeamModel);
        }

        // The display name goes to the board only when this team is currently HOME or GUEST in the
        // session; HOME is checked first when choosing the side.
        if (changeDisplayName && ((team.getId() == ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdTeamModel())
                || (team.getId() == ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getIdTeamModel()))) {
            ServiceFacade.INSTANCE.getSportService().teamInitNameForHard((team.getId() == ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdTeamModel())
                    ? EnumTypeTeam.HOME : EnumTypeTeam.GUEST, team.getDisplayName());
        }

        return ret;
    }

    /**
     * update player selected property
     * @param newListPlayer representes new list to be saved
     * @param listWithSelectedPlayer represents the list with player selection
     * @return true if selection has changed
     */
    private boolean updatePlayerSelected(List<PlayerDTO> newListPlayer, List<PlayerDTO> listWithSelectedPlayer) {
        // Copies selection from the matching incoming DTO onto each new DTO and returns true when
        // any selection differs. Example: current selected, incoming unselected gives a change,
        // and the current entry becomes unselected.
        boolean selectionChange = false;
        for(PlayerDTO playerDTOCurrent : newListPlayer) {
            // The inner loop has no break, so if several incoming DTOs share an id, the last one's
            // selection wins.
            for (PlayerDTO playerDTOSelected : listWithSelectedPlayer) {
                if (playerDTOCurrent.getId() == playerDTOSelected.getId()) {
                    if (playerDTOCurrent.isSelected() && !playerDTOSelected.isSelected()
                            || !playerDTOCurrent.isSelected() && playerDTOSelected.isSelected()) {
                        selectionChange = true;
                    }
                    playerDTOCurrent.setSelected(playerDTOSelected.isSelected());
                }
            }
        }
        return selectionChange;
    }

    /**
     * Update the good team id in configModel
     *
     * @param enumTypeTeam type of team home or Guest
     * @param idTeamModel new team model id
     */
    private void updateConfigModel(EnumTypeTeam enumTypeTeam, int idTeamModel) {
        // Targets the session's current config of the current sport and persists the new team id
        // for one side; that config must exist.
        ConfigModel configModel = getFactory().get(ConfigModel.class, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
        if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            configModel.setIdTeamHome(idTeamModel);
        } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
            configModel.setIdTeamGuest(idTeamModel);
        }
        getFactory().update(configModel);
    }

    /**
     * Function to put Model update for configModel when team and players changed
     *
     * @param idConfig id config from bdd
     * @param teamHome represents new team Home with new player list
     * @param teamGuest represents new team Guest with new player list
     */
    public void updateTeamForThisConfig(int idConfig, TeamDTO teamHome, TeamDTO teamGuest) {
        // Overwrites both team ids of the given config with the DTO ids in one update; the config
        // must exist.
        ConfigModel configModel = getFactory().get(ConfigModel.class, idConfig);
        configModel.setIdTeamHome(teamHome.getId());
        configModel.setIdTeamGuest(teamGuest.getId());
        getFactory().update(configModel);
    }

    /**
     * Update Team Game on teamGame for the given EnumTypeTeam
     *
     * @param idTeam        id of team
     * @param enumTypeTeam  enum type team
     * @param listPlayersDTO list of player dto
     * @return true if change
     */
    @Override
    public boolean updatePlayerGame(int idTeam, EnumTypeTeam enumTypeTeam, List<PlayerDTO> listPlayersDTO) {
        // Syncs the session's PlayerGames with the DTO list, but only when idTeam is the team in
        // session for that side; otherwise nothing changes and false is returned. Example: session
        // {1, 2}, DTOs {2 with a new number, 3} removes 1, renumbers 2 (true) and adds 3.
        boolean ret = false;

        // The loop runs over a copy because removePlayerGame changes the session list; the copy
        // shares the PlayerGame objects, so setShirtNumber below changes the session entry.
        List<PlayerGame> listPlayerGame = new ArrayList<>(getTeamGame(enumTypeTeam).getPlayersGame());
        int idTeamGame = getTeamGame(enumTypeTeam).getIdTeamModel();
        TeamModel teamModel = getFactory().get(TeamModel.class, idTeam);
        if (teamModel.getId() == idTeamGame) {
            for (PlayerGame playerGame : listPlayerGame) {
                boolean findPlayerGame = false;
                for (PlayerDTO playerDTO : listPlayersDTO) {
                    if (playerDTO.getId() == playerGame.getIdPlayerModel()) {
                        if (!playerDTO.getShirtNumber().equals(playerGame.getShirtNumber())) {
                            ret = true;
                            playerGame.setShirtNumber(playerDTO.getShirtNumber());
                        }
                        findPlayerGame = true;
                        // Only a selection change is pushed through updatePlayerGame; a number
                        // change is applied to the shared object alone.
                        if (playerDTO.isSelected() != playerGame.isSelected()) {
                            ret = true;
                            playerGame.setSelected(playerDTO.isSelected());
                            ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(enumTypeTeam, playerGame);
                        }
                        break;
                    }
                }
                // PlayerGames with no DTO are removed from the session; removals and the additions
                // below do not affect the returned flag.
                if (!findPlayerGame) {
                    ServiceFacade.INSTANCE.getSessionService().removePlayerGame(enumTypeTeam, playerGame);

                }
            }

            for (PlayerDTO playerDTO : listPlayersDTO) {
                boolean findPlayerDTO = false;
                for (PlayerGame playerGame : listPlayerGame) {
                    if (playerDTO.getId() == playerGame.getIdPlayerModel()) {
                        findPlayerDTO = true;
                        break;
                    }
                }

                if (!findPlayerDTO) {
                    // Players new to the game start from a PlayerGame holding only id and shirt
                    // number.
                    final PlayerGame playerGame = new PlayerGame(playerDTO.getId(), playerDTO.getShirtNumber());
                    ServiceFacade.INSTANCE.getSessionService().addPlayerGame(enumTypeTeam, playerGame);
                }
            }
        }
        return ret;
    }

    /**
     * Convert list of player DTO to player game list
     *
     * @param listPlayerDTOs list of player DTO
     * @return player game list
     */
    private List<PlayerGame> getListPlayerGame(List<PlayerDTO> listPlayerDTOs) {
        // Builds PlayerGames with reset values (score "0", no faults, no card) and the DTO's
        // selection, sorted with PlayerGame.compare.
        List<PlayerGame> ret = new ArrayList<>();
        PlayerGame playerGame;
        for (PlayerDTO player : listPlayerDTOs) {
            playerGame = new PlayerGame(player.getId(), player.getShirtNumber());
            playerGame.setScore("0");
            playerGame.setFaults(0);
            playerGame.setCard(EnumCard.NONE);
            playerGame.setSelected(player.isSelected());
            ret.add(playerGame);
        }
        Collections.sort(ret, new Comparator<PlayerGame>() {
            @Override
            public int compare(PlayerGame s1, PlayerGame s2) {
                return s1.compare(s2);
            }
        });
        return ret;
    }

    /**
     * Builds CoachGames with reset faults and card, keeping each coach DTO's selection.
     */
    private List<CoachGame> getListCoachGame(TeamDTO team) {
        List<CoachGame> ret = new ArrayList<>();
        CoachGame coachGame;
        for (CoachDTO coachDTO : team.getCoach()) {
            coachGame = new CoachGame(coachDTO.getId(), coachDTO.getName());
            coachGame.setFaults(0);
            coachGame.setCard(EnumCard.NONE);
            coachGame.setSelected(coachDTO.isSelected());
            ret.add(coachGame);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamGame getTeamGame(EnumTypeTeam typeTeam) {
        // A null team type gives null without calling the session service.
        TeamGame team = null;
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        return team;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean deleteConfigSelect(int idConfiguration) {
        // The config is deleted before its password; deletePasswordForConfigSport logs an error
        // when the config had no password.
        boolean ret = false;
        final ConfigModel conf = getFactory().get(ConfigModel.class, idConfiguration);
        if (conf != null) {
            getFactory().delete(ConfigModel.class, idConfiguration);
            deletePasswordForConfigSport(idConfiguration);
            ret = true;
        }
        return ret;
    }

    @Override
    public Boolean deleteConfigsSelect(final List<ConfigParamsDTO> configDTOs) {
        // Deletes every listed config even after a failure; the result is false if any id was
        // unknown.
        boolean ret = true;
        for (ConfigParamsDTO configDTO : configDTOs) {
           ret &= deleteConfigSelect(configDTO.getId());
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SportService getCurrentSportService() {
        // Returns the registered service for the session's current sport, or null if none is
        // registered.
        return ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService()
                .getCurrentSport());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void teamChangeScore(EnumTypeTeam typeTeam, String newScore) {
        // The session TeamGame is cloned before the change so teamUpdate can compare old and new
        // state.
        TeamGame oldTeam;
        String oldValue = "";
        if (null != typeTeam) {
            oldTeam = (TeamGame) ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).clone();
            oldValue = oldTeam.getScore();
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).setScore(newScore);
            teamUpdate(typeTeam, oldTeam);
        }

        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // The history records the change and the new total: old "12" and new "15" give a point
            // delta of 3 with total 15; both scores are parsed as ints.
            ObjectParamPoint objectParamPoint = new ObjectParamPoint(Integer.parseInt(newScore) - Integer.parseInt(oldValue),
                    Integer.parseInt(newScore), false);
            GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam,
                    objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void teamChangeFault(EnumTypeTeam typeTeam, int nbFault, boolean saveGameHistoric) {
        // Same clone-then-change order as teamChangeScore; a null team type does nothing.
        TeamGame oldTeam = null;
        if (null != typeTeam) {
            oldTeam = (TeamGame) ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).clone();
        }
        if (oldTeam != null) {
            int oldValue = oldTeam.getFaults();
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).setFaults(nbFault);
            teamUpdate(typeTeam, oldTeam);
            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive() && saveGameHistoric) {
                // History is written only when it is active and the caller asks for it; going from
                // 2 to 4 faults records a delta of 2.
                ObjectParamFault objectParamFault = new ObjectParamFault(nbFault - oldValue, 0, false);
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT, typeTeam,
                        objectParamFault.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
        }
    }

    /**
     * @param typeTeam      type of interested team Home or Guest
     * @param oldTeamBeforeChange old team before be changed
     */
    private void teamUpdate(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateTeamFromGlobal(typeTeam, oldTeamBeforeChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamsGameDTO getTeamsGameDTO() {
        // The DTO receives GUEST first, then HOME.
        return new TeamsGameDTO(getTeamGameDTO(EnumTypeTeam.GUEST), getTeamGameDTO(EnumTypeTeam.HOME));
    }

    /**
     * get TeamGameDTO from typeTeam
     *
     * @param typeTeam type of team
     * @return TeamGameDTO
     */
    private TeamGameDTO getTeamGameDTO(EnumTypeTeam typeTeam) {
        // Faults, time-outs and score come from the session TeamGame, while the player list comes
        // from the stored model without live values.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        final TeamModel teamModel = getTeamModel(typeTeam);
        return new TeamGameDTO(teamGame.getFaults(), teamGame.getNbTimeOut(), getListsPlayersDTO(teamModel), teamGame.getScore());
    }

    /**
     * get list of playerDTO from a List of PlayerModel
     *
     * @param teamModel list players
     * @return List of PlayerDTO
     */
    private List<PlayerDTO> getListsPlayersDTO(TeamModel teamModel) {
        List<PlayerDTO> list = new ArrayList<>();
        for (PlayerModel playerModel : teamModel.getPlayers()) {
            // Only name and shirt number are carried; ids and live values are not.
            PlayerDTO playerDTO = new PlayerDTO(playerModel.getName(), playerModel.getNumber());
            list.add(playerDTO);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSport(EnumSport enumSport) {
        // Selects the first stored model of the sport. The session's current sport and sport model
        // id are set, a SportEvent carries the colour, parameters are reset to the bare structure
        // with no config, and the match state goes to NO_MATCH. An unknown sport changes nothing.
        for (SportModel sportModel : getFactory().getListe(SportModel.class)) {
            if (sportModel.getType() != enumSport) {
                continue;
            }

            ServiceFacade.INSTANCE.getSessionService().setCurrentSport(enumSport, true);
            ServiceFacade.INSTANCE.getSessionService().setSport(sportModel.getId());
            String strColor;
            // The colour follows the same rule as createSportDTO: 0 means the enum's colour,
            // otherwise the masked hex.
            if (sportModel.getColor() != 0) {
                strColor = String.format("#%06X", 0xFFFFFF & sportModel.getColor());
            } else {
                strColor = sportModel.getType().getEnumColor().getHexaColor();
            }
            fireEvent(new SportEvent(sportModel.getType(), strColor, sportModel.isActivated(), true));
            GroupParameterDTO groupParameterDTO = ServiceFacade.INSTANCE.getSessionGlobalService().
                    getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
                    .getParameterModelBySport();
            // The session parameters hold the structure with a null config and no values until
            // setConfigSelect loads a config.
            ServiceFacade.INSTANCE.getSessionService().setParametersSport(new ParametersSportDTO(groupParameterDTO, null,
                    new HashMap<>(), enumSport));

            ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.NO_MATCH);
            fireEvent(new StateOfGameEvent(EnumMatchState.NO_MATCH));
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SportSelectionDTO getCurrentSportSelection() {
        SportModel sportModel = getFactory().get(SportModel.class, ServiceFacade.INSTANCE.getSessionService().getIdSportModel());
        return sportModel != null ? createSportDTO(sportModel) : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBeeperButton() {
        // The beeper button is disabled for badminton, table tennis, pelote basque, squash and
        // tennis, and enabled for every other sport.
        switch (ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) {
            case BADMINTON:
            case TENNIS_DE_TABLE:
            case PELOTE_BASQUE:
            case SQUASH:
            case TENNIS:
                ServiceFacade.INSTANCE.getSessionService().setBeeperButton(false);
                break;
            default:
                ServiceFacade.INSTANCE.getSessionService().setBeeperButton(true);
                break;
        }
    }

    /**
     * Action to do when la sélection du sport change
     *
     * @param sport the new sport selected
     * @param idConfiguration the config id selected
     */
    @Override
    public void setConfigSelect(final EnumSport sport, int idConfiguration) {
        // The public form always rebuilds the teams; only actionWithRescureGame uses the form that
        // keeps them.
        setConfigSelect(sport, idConfiguration, false);
    }

    /**
     * Action to do when la sélection du sport change
     * Ne réinitialsie pas les équipes si le param rescureGame à true
     *
     * @param sport the new sport selected
     * @param idConfiguration the config id selected
     * @param rescureGame Indicates whether teams should be reinitialised or not
     */
    private void setConfigSelect(final EnumSport sport, int idConfiguration, boolean rescureGame) {
        // The config id is stored first because the steps below, including the team id lookup,
        // read the current config back from the session.
        ServiceFacade.INSTANCE.getSessionService().setIdCurrentConfig(sport, idConfiguration);

        fireEventService(new ConfigSelectEventService(sport, idConfiguration));
        // Parameters are loaded with EnumTypeUser.NONE for the session's current sport, not
        // necessarily the sport argument.
        ParametersSportDTO parametersSportDTO = getStructureAndParametersOfSport(EnumTypeUser.NONE, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport));
        ServiceFacade.INSTANCE.getSessionService().setParametersSport(parametersSportDTO);
        if (!rescureGame) {
            //Initialisation du super objet TeamGame avec des {@link PlayerModel} et {@link PlayerGame}
            int idHome = getIdTeamInConfigSession(EnumTypeTeam.HOME);
            int idGuest = getIdTeamInConfigSession(EnumTypeTeam.GUEST);
            // initGame builds the game from both ids before the session's team ids are set to
            // them.
            ServiceFacade.INSTANCE.getSessionService().initGame(idHome, idGuest);
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelHome(idHome);
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelGuest(idGuest);
        }
    }

    /**
     * Method to get id team in config from session
     *
     * @return idTeam
     */
    private int getIdTeamInConfigSession(EnumTypeTeam enumTypeTeam) {
        // Uses the current config's team id when it is above 0. Otherwise it takes the current
        // sport's team whose default type matches, or creates a default team. Example: config home
        // -1 and team 5 with default HOME gives 5.
        int idTeam = -1;
        ConfigModel configModel = getFactory().get(ConfigModel.class, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
        if (configModel != null) {
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                idTeam = configModel.getIdTeamHome();
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                idTeam = configModel.getIdTeamGuest();
            }
        }

        if (idTeam <= 0) {
            // No break in this scan, so when several teams share the default type the last one
            // listed wins.
            for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
                if (teamModel.getSport() == ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) {
                    if (teamModel.getDefaultTypeTeam() != null) { //Cas possible d'une équipe qui aurait été supprimée et dont un autre type existerait
                        if (teamModel.getDefaultTypeTeam().equals(enumTypeTeam)) {
                            idTeam = teamModel.getId();
                        }
                    }
                }
            }
            if (idTeam <= 0) { //Si malgré tout les équipes n'ont pas pu être récupérées, on crée une équipe par défaut
                if (Log.service.ACTIVATE) {
                    Log.service.error("Aie !! l'équipe " + enumTypeTeam + " n'existe plus dans le sport en cours " + ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
                }
                // As a last resort the sport service creates a default team of this type and its
                // returned id is used.
                idTeam = ((SportInterface) ServiceFacade.INSTANCE.getSportService()).createDefaultTeam(ServiceFacade.INSTANCE.getSessionService().getCurrentSport(), enumTypeTeam);
            }
        }

        return idTeam;
    }

    /**
     * Method to get idTeam from team Model from Bdd
     *
     * @param enumTypeTeam represents the interested type of team Home or Guest
     * @return idTeam
     */
    private int getIdTeam(EnumTypeTeam enumTypeTeam) {
        // The last matching team wins, unlike getIdTeamDefault which returns the first; -1 when
        // none matches.
        int idTeam = -1;
        for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
            if (teamModel.getSport() == ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) {
                if (null != teamModel.getDefaultTypeTeam()) {
                    if (teamModel.getDefaultTypeTeam().equals(enumTypeTeam)) {
                        idTeam = teamModel.getId();
                    }
                }
            }
        }
        return idTeam;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ParametersSportDTO getStructureAndParametersOfCurrentConfig() {
        // Uses the cached session parameters when present and loads them only if missing.
        return getStructureAndParametersOfCurrentConfig(false);
    }

    /**
     * Get ParametersSportDTO for the current config with choice reload or not
     *
     * @param change choice reload for config
     * @return parametersSportDTO for current config
     */
    private ParametersSportDTO getStructureAndParametersOfCurrentConfig(boolean change) {
        // Reloads from storage with the SUPER_TECH filter when change is set or nothing is cached
        // yet; either way the session's copy is returned.
        final EnumSport sport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
        if (change) {
            ParametersSportDTO parametersSportDTO = getStructureAndParametersOfSport(EnumTypeUser.SUPER_TECH, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport));
            ServiceFacade.INSTANCE.getSessionService().setParametersSport(parametersSportDTO);
        } else {
            if (ServiceFacade.INSTANCE.getSessionService().getParametersSport() == null) {
                ParametersSportDTO parametersSportDTO = getStructureAndParametersOfSport(EnumTypeUser.SUPER_TECH, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport));
                ServiceFacade.INSTANCE.getSessionService().setParametersSport(parametersSportDTO);
            }
        }
        return ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ParametersSportDTO getStructureAndParametersOfSport(final EnumSport sport, final EnumTypeUser visibilityLevel, int idConfig) {
        // Returns null when no service is registered for the sport. Id -1 yields a blank unsaved
        // config with no values; any other id yields its DTO (null if unknown) and a deep copy of
        // its values.
        SportService sportService = ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(sport);
        if (sportService == null) {
            return null;
        }
        GroupParameterDTO groupParameterDTO = sportService.getParameterModelBySport();
        ConfigDTO configDTO;
        Map<Integer, Object> values;
        if (idConfig == -1) {
            configDTO = new ConfigDTO(-1, "", false, true, -1, true);
            values = new HashMap<>();
        } else {
            configDTO = getConfigDTO(sport, idConfig);
            values = getValues(idConfig);

        }

        // Only the structure is filtered by visibility; the values map keeps every stored key.
        return new ParametersSportDTO(groupParameterDTO.filter(visibilityLevel), configDTO, values, sport);
    }

    @Override
    public ParametersSportDTO getStructureAndParametersOfSport(final EnumTypeUser visibilityLevel, int idConfig) {
        // Same lookup for the session's current sport.
        return getStructureAndParametersOfSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport(), visibilityLevel, idConfig);
    }


    /**
     * return ConfigDTO from config in bdd
     *
     * @param sport the interested sport
     * @param idConfigModel id of interested configuration for this sport
     * @return convert config model to config DTO
     */
    private ConfigDTO getConfigDTO(EnumSport sport, int idConfigModel) {
        // Null for an unknown id; otherwise selected when the id is the session's current config
        // for that sport.
        ConfigDTO ret = null;
        ConfigModel conf = getFactory().get(ConfigModel.class, idConfigModel);
        if (conf != null) {
            ret = convertedToConfigDTO(conf, ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sport) == idConfigModel);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireDataEvent(EnumTypeTeam typeTeam) {
        // No event is fired when the session has no team of that type.
        final DataEvent dataEvent = madeDataEvent(typeTeam);
        if (dataEvent != null) {
            fireEvent(dataEvent);
        }
    }

    /**
     * Collect information of teams for a matchEvent
     *
     * @param typeTeam Home or Guest
     * @return matchEvent
     */
    protected DataEvent madeDataEvent(EnumTypeTeam typeTeam) {

        // Null for a null team type or no session team. The number of active penalties comes from
        // the sport service when it is a PenaltySportService, otherwise from the size of the
        // TeamGame's penalty list.
        TeamGame team = null;
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            int nbPenActive;
            if (ServiceFacade.INSTANCE.getSportService() instanceof PenaltySportService) {
                nbPenActive = ((PenaltySportService) ServiceFacade.INSTANCE.getSportService()).getNumberActivatePenaltiesForATeam(typeTeam);
            } else {
                nbPenActive = team.getListPenaltyGames().size();
            }
            return new DataEvent(typeTeam, team.getScore(), team.getFaults(), team.getNbTimeOut(), nbPenActive);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireTeamsGame() {
        // Sends both session TeamGames in one event.
        fireEvent(new TeamGameEvent(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME),
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePlayerEvent(EnumTypeTeam typeTeam, int idPlayer) {
        // Uses the form that takes time as reference.
        firePlayerEvent(typeTeam, idPlayer, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePlayerFightEvent(EnumTypeTeam typeTeam, int idPlayer, EnumTypeFightScore enumTypeFightScore,
                                     int teamScore, int teamFault, int numberForthisAdvantage) {
        // The event carries the team, the score type, the team's score and faults, and the
        // advantage number passed in.
        ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(typeTeam, enumTypeFightScore,
                teamScore, teamFault, numberForthisAdvantage);
        fireEvent(scoreFightPointEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePlayerEvent(EnumTypeTeam typeTeam, int idPlayer, boolean takeTimeAsReference) {
        // No break in the scan, so if two PlayerGames share an id, the last one is sent; nothing
        // is fired when the team or player is missing, and the time field is always 0.
        TeamGame team = null;
        PlayerGame playerGame = null;

        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            for (PlayerGame playerGameCurrent : team.getPlayersGame()) {
                if (playerGameCurrent.getIdPlayerModel() == idPlayer) {
                    playerGame = playerGameCurrent;
                }
            }

            if (playerGame != null) {
                if (Log.service.ACTIVATE) {
                    Log.service.debug("Envoi PlayerEvent pour joueur " + typeTeam + "[" + playerGame.getIdPlayerModel()
                            + "]: " + playerGame.getScore() + " ; " + playerGame.getFaults() + " ; ");
                }
                fireEvent(new PlayerEvent(typeTeam, playerGame.getIdPlayerModel(), playerGame.getScore(),
                        playerGame.getFaults(), 0L, playerGame.getCard(), takeTimeAsReference));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireCoachEvent(EnumTypeTeam typeTeam, int idCoach) {
        // Uses the form that takes time as reference.
        fireCoachEvent(typeTeam, idCoach, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireCoachEvent(EnumTypeTeam typeTeam, int idCoach, boolean takeTimeAsReference) {
        // Same scan as firePlayerEvent over the coach list, last match wins; nothing is fired when
        // the team or coach is missing.
        TeamGame team = null;
        CoachGame coachGame = null;
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            for (CoachGame coachGameCurrent : team.getListCoachGame()) {
                if (coachGameCurrent.getIdCoachModel() == idCoach) {
                    coachGame = coachGameCurrent;
                }
            }
            if (coachGame != null) {
                if (Log.service.ACTIVATE) {
                    Log.service.debug("Envoi CoachEvent pour coach " + typeTeam + "[" + coachGame.getIdCoachModel() + "]: " +
                            coachGame.getCard() + " ; " + coachGame.getFaults() + " ; ");
                }
                fireEvent(new CoachEvent(typeTeam, coachGame.getIdCoachModel(), coachGame.getFaults(), coachGame.getCard()));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LastFaultEvent fireLastFaultEvent(EnumTypeTeam typeTeam, int idPlayer) {
        // Builds and returns the event without firing it. A null type gives (null, idPlayer); a
        // missing team gives (type, idPlayer); a found player gives its id; an unknown player
        // gives -1.
        TeamGame team;
        PlayerGame playerGame = null;

        LastFaultEvent lastFaultEvent;

        // Cas global : type team est connu
        if (typeTeam != null) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

            if (team != null) {
                for (PlayerGame playerGameCurrent : team.getPlayersGame()) {
                    if (playerGameCurrent.getIdPlayerModel() == idPlayer) {
                        playerGame = playerGameCurrent;
                    }
                }

                if (playerGame != null) {
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Envoi LastFaultEvent pour joueur " + typeTeam + "[" + playerGame.getIdPlayerModel() + "]");
                    }
                    lastFaultEvent = new LastFaultEvent(typeTeam, playerGame.getIdPlayerModel());
                } else {
                    lastFaultEvent = new LastFaultEvent(typeTeam, -1);
                }
            } else {
                lastFaultEvent = new LastFaultEvent(typeTeam, idPlayer);
            }
        } else {
            lastFaultEvent = new LastFaultEvent(null, idPlayer);
        }
        return lastFaultEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireSetEvent(int orderSet, int gapPoint, int maxPoint) {
        // The full set list is always sent first. orderSet 0 sends a blank set numbered 1 flagged
        // true. Otherwise each set with that order is sent flagged true. If none matches, a blank
        // set numbered max order + 1 is sent flagged false.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        fireEvent(new SetListEvent(setsGame));
        boolean setFind = false;
        if (orderSet != 0) {
            int orderMax = 0;
            for (SetGame setGameCurrent : setsGame) {
                if (orderMax < setGameCurrent.getOrderSet()) {
                    orderMax = setGameCurrent.getOrderSet();
                }
                if (setGameCurrent.getOrderSet() == orderSet) {
                    setFind = true;
                    fireEvent(new SetEvent(setGameCurrent, true, gapPoint, maxPoint));
                }
            }
            if (!setFind) {
                // The blank set's number is the highest order plus one, not orderSet: with sets 1
                // and 2 and orderSet 5, it is numbered 3.
                fireEvent(new SetEvent(new SetGame(0, 0, false, orderMax + 1, null, 0L), false, gapPoint, maxPoint));
            }
        } else {
            fireEvent(new SetEvent(new SetGame(0, 0, false, 1, null, 0L), true, gapPoint, maxPoint));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireSetEvent(int orderSet) {
        // Same rules as the gap/max form, without those two values in the events.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        fireEvent(new SetListEvent(setsGame));
        boolean setFind = false;
        if (orderSet != 0) {
            int orderMax = 0;
            for (SetGame setGameCurrent : setsGame) {
                if (orderMax < setGameCurrent.getOrderSet()) {
                    orderMax = setGameCurrent.getOrderSet();
                }
                if (setGameCurrent.getOrderSet() == orderSet) {
                    setFind = true;
                    fireEvent(new SetEvent(setGameCurrent, true));
                }
            }
            if (!setFind) {
                fireEvent(new SetEvent(new SetGame(0, 0, false, orderMax + 1, null, 0L), false));
            }
        } else {
            fireEvent(new SetEvent(new SetGame(0, 0, false, 1, null, 0L), true));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireGameOfSetEvent(int orderSet, int orderGameOfSet) {
        // After the set list, a GameOfSetEvent is fired for each game matching both the set order
        // and the game order; if either order is 0, only the list is sent.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        fireEvent(new SetListEvent(setsGame));
        if (orderSet != 0 && orderGameOfSet != 0) {
            for (SetGame setGameCurrent : setsGame) {
                if (setGameCurrent.getOrderSet() == orderSet) {
                    for (GameOfSetGame gameOfSetGameCurrent : setGameCurrent.getListGameOfSetGame()) {
                        if (gameOfSetGameCurrent.getOrderPoint() == orderGameOfSet) {
                            fireEvent(new GameOfSetEvent(gameOfSetGameCurrent));
                        }
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean changeColorSportModel(EnumSport enumSport, int color) {
        // The colour is stored on the first model of the sport. The event carries the masked hex
        // and whether that sport is the current one; false when no model exists.
        boolean ret = false;
        EnumSport currentSport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
        for (SportModel sportModel : getFactory().getListe(SportModel.class)) {
            if (sportModel.getType() != enumSport) {
                continue;
            }
            sportModel.setColor(color);
            getFactory().update(sportModel);
            fireEvent(new SportEvent(sportModel.getType(), String.format("#%06X", 0xFFFFFF & color),
                    sportModel.isActivated(), sportModel.getType().equals(currentSport)));
            ret = true;
            break;
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RescureGameDTO getSportInRescureGame() {
        // Returns the session service's rescue data unchanged.
        return ServiceFacade.INSTANCE.getSessionService().getSportInRescureGame();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionWithRescureGame(boolean rescure) {
        // The session service applies the choice first. On rescue, sport and config are selected
        // again with team rebuilding off, so the TeamGames restored by the session are kept;
        // setSport also sets the match state to NO_MATCH.
        ServiceFacade.INSTANCE.getSessionService().actionWithRescureGame(rescure);
        if (rescure) {
            SportSelectionDTO sportSelectionDTO = getCurrentSportSelection();
            setSport(sportSelectionDTO.getType());
            setConfigSelect(sportSelectionDTO.getType(), ServiceFacade.INSTANCE.getSessionService().getIdCurrentConfig(sportSelectionDTO.getType()), rescure);
            getTeamsInGame(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fireBoxProEvent(EnumBoxProState boxProState) {
        // The event also carries the box's IP address held by the session.
        fireEvent(new BoxproEvent(boxProState, ServiceFacade.INSTANCE.getSessionService().getIpBoxpro()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ControllerAccessProfileDTO getControllerAccessProfileForClient(EnumSport enumSport, Integer idControllerAccessProfileClient) {

        // A stored profile with the client's id wins; otherwise every sport falls back to the
        // ALL_ACCESS profile, which is null if that profile is not stored.
        ControllerAccessProfileDTO controllerAccessProfileDTO;
        controllerAccessProfileDTO = getControllerAccessProfileById(idControllerAccessProfileClient);

        if (controllerAccessProfileDTO != null) {
            return controllerAccessProfileDTO;
        }

        //Implement alternative if no access controller profile is found here
        switch (enumSport) {
            default:
                return getControllerAccessProfileByType(EnumControllerAccessProfile.ALL_ACCESS);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ControllerAccessProfileDTO getControllerAccessProfileById(Integer id) {
        // A null id returns null at once; otherwise the first profile with that id is returned.
        if (id == null)
            return null;

        for (ControllerAccessProfileDTO profile : getControllerProfileList()) {
            if (profile.getId() == id) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Method I/O required to get a profile by a type
     */
    private ControllerAccessProfileDTO getControllerAccessProfileByType(EnumControllerAccessProfile enumControllerAccessProfile) {
        // Returns the first stored profile of the given type, or null.
        for (ControllerAccessProfileDTO profile : getControllerProfileList()) {
            if (profile.getEnumControllerAccessProfile() == enumControllerAccessProfile) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Method I/O required to get controller profile list from the database
     */
    @Override
    public List<ControllerAccessProfileDTO> getControllerProfileList() {

        // Builds a fresh DTO list from storage on each call, so callers never share it.
        List<ControllerAccessProfileDTO> controllerAccessProfileList = new ArrayList<>();

        for (ControllerAccessProfileModel controllerAccessProfileFromBdd : getFactory().getListe(ControllerAccessProfileModel.class)) {
            //Convert ControllerAccessProfileModel to ControllerAccessProfileDTO
            controllerAccessProfileList.add(new ControllerAccessProfileDTO(controllerAccessProfileFromBdd.getId(),
                    controllerAccessProfileFromBdd.getProfileName(),
                    controllerAccessProfileFromBdd.getControllerAccesses(),
                    controllerAccessProfileFromBdd.getEnumControllerAccessProfile()));
        }
        return controllerAccessProfileList;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean updateOrCreateControllerProfile(ControllerAccessProfileDTO profileToUpdate) {

        // A profile with no accesses is refused with false. An existing profile gets its name and
        // accesses replaced but keeps its type, and a ControllerAccessProfileEvent with the full
        // list is fired. An unknown id creates a new profile.
        boolean ret = false;

        if (profileToUpdate.getControllerAccesses().size() == 0) {
            return ret;
        }

        ControllerAccessProfileModel controllerAccessProfileModel = getFactory().get(ControllerAccessProfileModel.class, profileToUpdate.getId());
        if (controllerAccessProfileModel != null) {
            //Profil déjà existant, update
            controllerAccessProfileModel.setProfileName(profileToUpdate.getProfileName());
            controllerAccessProfileModel.setControllerAccesses(profileToUpdate.getControllerAccesses());
            getFactory().update(controllerAccessProfileModel);
            fireEvent(new ControllerAccessProfileEvent(getControllerProfileList()));

            ret = true;
        } else {
            //Profil inexistant, création
            controllerAccessProfileModel = new ControllerAccessProfileModel();
            controllerAccessProfileModel.setEnumControllerAccessProfile(profileToUpdate.getEnumControllerAccessProfile());
            controllerAccessProfileModel.setControllerAccesses(profileToUpdate.getControllerAccesses());
            controllerAccessProfileModel.setProfileName(profileToUpdate.getProfileName());
            createNewControllerProfile(controllerAccessProfileModel);
            ret = true;
        }

        return ret;
    }

    /**
     * Creates and inserts a new access profile controller into the database.
     */
    private void createNewControllerProfile(ControllerAccessProfileModel controllerAccessProfileModel) {
        // Whatever type the caller set, a created profile is always CUSTOM_PROFILE, and every
        // client receives the updated list.
        controllerAccessProfileModel.setId(Integer.MIN_VALUE);
        controllerAccessProfileModel.setEnumControllerAccessProfile(EnumControllerAccessProfile.CUSTOM_PROFILE);
        getFactory().create(controllerAccessProfileModel);
        fireEvent(new ControllerAccessProfileEvent(getControllerProfileList()));
    }


    /**
     * Method I/O required to remove controller profile from the database
     */
    @Override
    public void deleteControllerProfile(int profileId) {
        // Only CUSTOM_PROFILE entries can be deleted; built-in profiles and unknown ids are
        // ignored without an event.
        ControllerAccessProfileModel controllerAccessProfileModel = getFactory().get(ControllerAccessProfileModel.class, profileId);
        if (controllerAccessProfileModel != null && controllerAccessProfileModel.getEnumControllerAccessProfile() == EnumControllerAccessProfile.CUSTOM_PROFILE) {
            getFactory().delete(ControllerAccessProfileModel.class, profileId);
            fireEvent(new ControllerAccessProfileEvent(getControllerProfileList()));
        }
    }

    /**
     * Store the encrypted password of a sport config
     *
     * @param idConfigSport id of the config
     * @param password clear password
     * @param replacePwdIfExist replace an existing password or not
     */
    private void createPasswordForConfigSport(int idConfigSport, final String password, boolean replacePwdIfExist) {
        // Config passwords live in the map for ConfigModel.class inside PasswordModel id 1, keyed
        // by config id. A missing map is created and stored back. With replace off, an existing
        // entry is kept: config 7 with a hash stays unchanged, and with replace on it is
        // overwritten.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordMapForConfig = passwordModelfromBDD.getPasswordMap().get(ConfigModel.class);
        if (passwordMapForConfig == null) {
            passwordMapForConfig = new HashMap<>();
        }
        String encryptedPassword = String.valueOf(CryptData.encryptPasswordSHA256(password));
        if (passwordMapForConfig.get(idConfigSport) != null) {
            if(replacePwdIfExist) {
                passwordMapForConfig.put(idConfigSport, encryptedPassword);
                passwordModelfromBDD.getPasswordMap().put(ConfigModel.class, passwordMapForConfig);
                getFactory().update(passwordModelfromBDD);
            }
        } else {
            passwordMapForConfig.put(idConfigSport, encryptedPassword);
            passwordModelfromBDD.getPasswordMap().put(ConfigModel.class, passwordMapForConfig);
            getFactory().update(passwordModelfromBDD);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkPasswordForConfigSport(int idConfigSport, String password) {
        // The config's own hash is checked first; if it is absent or does not match, the technical
        // password is accepted instead, so it opens any config.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordConfigMap = passwordModelfromBDD.getPasswordMap().get(ConfigModel.class);

        if (passwordConfigMap != null && passwordConfigMap.get(idConfigSport) != null) {
            boolean passwordOk = CryptData.verifyEncryptedPasswordSHA256(password, passwordConfigMap.get(idConfigSport));
            if (passwordOk) {
                return true;
            }
        }
        return checkTechPassword(password);
    }

    /**
     * Remove the password of a sport config
     *
     * @param idConfigSport id of the config
     */
    private void deletePasswordForConfigSport(final int idConfigSport) {
        // Logs an error when the config had no password, but still persists the record whenever
        // the map exists.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordConfigMap = passwordModelfromBDD.getPasswordMap().get(ConfigModel.class);
        if (passwordConfigMap != null) {
            if ((passwordConfigMap.remove(idConfigSport)) == null) {
                Log.server.error("Password pour la config non trouvé");
            }
            getFactory().update(passwordModelfromBDD);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public boolean checkTechPassword(String password) {
        // False when PasswordModel id 1 is missing; otherwise the candidate is checked against the
        // stored technical hash.
        boolean isPasswordOk;
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        if(passwordModelfromBDD != null) {
            isPasswordOk = CryptData.verifyEncryptedPasswordSHA256(password, passwordModelfromBDD.getTechPassword());
            return isPasswordOk;
        }
        else return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createPasswordForProtocol(int idProtocol, String password) {
        // Protocol passwords use the ConfigProtocolModel.class map and always overwrite an
        // existing entry.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordMapForConfig = passwordModelfromBDD.getPasswordMap().get(ConfigProtocolModel.class);
        if (passwordMapForConfig == null) {
            passwordMapForConfig = new HashMap<>();
        }
        String encryptedPassword = String.valueOf(CryptData.encryptPasswordSHA256(password));
        passwordMapForConfig.put(idProtocol, encryptedPassword);
        passwordModelfromBDD.getPasswordMap().put(ConfigProtocolModel.class, passwordMapForConfig);
        getFactory().update(passwordModelfromBDD);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public boolean checkPasswordForProtocol(int idConfigProtocol, String password) {
        // Like config passwords, the technical password is accepted when the protocol's own hash
        // is missing or does not match.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordConfigMap = passwordModelfromBDD.getPasswordMap().get(ConfigProtocolModel.class);
        if (passwordConfigMap != null && passwordConfigMap.get(idConfigProtocol) != null) {
            boolean passwordOk = CryptData.verifyEncryptedPasswordSHA256(password, passwordConfigMap.get(idConfigProtocol));
            if (passwordOk) {
                return true;
            }
        }
        return checkTechPassword(password);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void deletePasswordForConfigProtocol(final int idConfigProtocol) {
        // Same removal as for config passwords, under the ConfigProtocolModel.class map.
        PasswordModel passwordModelfromBDD = getFactory().get(PasswordModel.class, 1);
        Map<Integer, String> passwordConfigMap = passwordModelfromBDD.getPasswordMap().get(ConfigProtocolModel.class);
        if (passwordConfigMap != null) {
            if ((passwordConfigMap.remove(idConfigProtocol)) == null) {
                Log.server.error("Password pour la config non trouvé");
            }
            getFactory().update(passwordModelfromBDD);
        }
    }

    /**
     * remove a list of teams
     *
     * @param teams represents a list of teams to remove
     * @return true if removed
     */
    @Override
    public boolean removeTeams(final List<TeamDTO> teams) {
        // Keeps removing after a failure; the result is false if any team was not stored.
        boolean res = true;
        for (final TeamDTO team : teams) {
            if (!removeTeam(team)) {
                res = false;
            }
        }
        return res;
    }

    /**
     * remove a team
     *
     * @param teamDTO represents a team to remove
     * @return true if removed
     */
    @Override
    public boolean removeTeam(TeamDTO teamDTO) {
        // Deletes a stored team, then repoints every config that referenced it and replaces it in
        // play if a side was using it. Example: deleting team 5, guest of config 2, with team 6 as
        // default GUEST sets config 2's guest to 6; if the session guest was 5, team 6 is put in
        // play.
        boolean ret = false;
        boolean teamHomeSupp = false;
        boolean teamGuestSupp = false;
        // The session ids are read before the delete so it is still known whether the removed team
        // was in play.
        int idTeamHome = ServiceFacade.INSTANCE.getSessionService().getIdTeamModelHome();
        int idTeamGuest = ServiceFacade.INSTANCE.getSessionService().getIdTeamModelGuest();
        TeamModel oldTeamModel = getFactory().get(TeamModel.class, teamDTO.getId());
        if (oldTeamModel != null) {
            getFactory().delete(TeamModel.class, oldTeamModel.getId());
            // Replacement teams are looked up after the delete, among teams of the current sport
            // whose default type matches each side. Either one can be null.
            TeamModel newTeamModelHome =  getIdTeamDefault(EnumTypeTeam.HOME);
            TeamModel newTeamModelGuest =  getIdTeamDefault(EnumTypeTeam.GUEST);
            ServiceFacade.INSTANCE.getImportExportService().deleteLogoTeam(oldTeamModel.getId());
            ret = true;
            // A team can be both HOME and GUEST in the session, in which case both sides are
            // replaced.
            if (idTeamHome == oldTeamModel.getId()) {
                teamHomeSupp = true;
            }
            if (idTeamGuest == oldTeamModel.getId()) {
                teamGuestSupp = true;
            }

            // Récupérer la liste des configurations
            List<ConfigModel> listConfigs = getFactory().getListe(ConfigModel.class);
            for (ConfigModel configModel : listConfigs) {
                boolean change = false;
                // Vérifier si l'idTeamGuest de la configuration correspond à oldTeamModel.getId()
                if (configModel.getIdTeamGuest() == oldTeamModel.getId()) {
                    // Mettre à jour l'idTeamGuest dans la configuration
                    configModel.setIdTeamGuest(newTeamModelGuest != null ? newTeamModelGuest.getId() : -1);
                    change = true;
                }
                // Vérifier si l'idTeamHome de la configuration correspond à oldTeamModel.getId()
                if (configModel.getIdTeamHome() == oldTeamModel.getId()) {
                    // Mettre à jour l'idTeamHome dans la configuration
                    configModel.setIdTeamHome(newTeamModelHome != null ? newTeamModelHome.getId() : -1);
                    change = true;
                }
                // Mettre à jour la configuration modifiée dans la base de données
                if (change) {
                    getFactory().update(configModel);
                }
            }
            // A side in play is replaced only when a replacement exists; otherwise the session
            // keeps the deleted team's id.
            if (newTeamModelGuest != null && teamGuestSupp) {
                updateTeamDisplay(EnumTypeTeam.GUEST, newTeamModelGuest, oldTeamModel);
            }
            if (newTeamModelHome != null && teamHomeSupp) {
                updateTeamDisplay(EnumTypeTeam.HOME, newTeamModelHome, oldTeamModel);
            }
        }
        return ret;
    }

    /**
     * Update the scoreboard and remote control display when the currently selected team is deleted
     * @param enumTypeTeam of the deleted team
     * @param newTeamModel new Home/Guest team
     * @param oldTeamModel deleted team
     */
    private void updateTeamDisplay(EnumTypeTeam enumTypeTeam, TeamModel newTeamModel, TeamModel oldTeamModel) {
        // Puts the replacement in play with a fresh TeamGame, initialises the team on the board,
        // removes each old player by shirt number, then initialises the new players.
        if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelHome(newTeamModel.getId());
        } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
            ServiceFacade.INSTANCE.getSessionService().setIdTeamModelGuest(newTeamModel.getId());
        }
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(enumTypeTeam, new TeamGame(newTeamModel.getId(),
                getListPlayerGame(newTeamModel), getListCoachGame(newTeamModel)));
        ServiceFacade.INSTANCE.getSportService().teamInitialisation(enumTypeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam));
        for(PlayerModel player : oldTeamModel.getPlayers()) {
            ServiceFacade.INSTANCE.getSportService().playerDeInitForHard(enumTypeTeam, player.getNumber());
        }
        ServiceFacade.INSTANCE.getSportService().teamPlayerInitialisation(enumTypeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam));
    }

    /**
     * Convert list of player model to player game list
     *
     * @param teamModel list of player model
     * @return player game list
     */
    private List<PlayerGame> getListPlayerGame(TeamModel teamModel) {
        // Unlike the DTO-based overload, every player starts selected, with score "0", no faults
        // and no card; a null team gives an empty list.
        List<PlayerGame> ret = new ArrayList<>();
        PlayerGame playerGame;
        if(teamModel != null) {
            for (PlayerModel player : teamModel.getPlayers()) {
                playerGame = new PlayerGame(player.getId(), player.getNumber());
                playerGame.setScore("0");
                playerGame.setFaults(0);
                playerGame.setCard(EnumCard.NONE);
                playerGame.setSelected(true);
                ret.add(playerGame);
            }
        }
        return ret;
    }

    /**
     * Every coach starts selected with no faults and no card; a null team gives an empty list.
     */
    private List<CoachGame> getListCoachGame(TeamModel teamModel) {
        List<CoachGame> ret = new ArrayList<>();
        CoachGame coachGame;
        if(teamModel != null) {
            for (CoachModel coachModel : teamModel.getCoach()) {
                coachGame = new CoachGame(coachModel.getId(), coachModel.getName());
                coachGame.setFaults(0);
                coachGame.setCard(EnumCard.NONE);
                coachGame.setSelected(true);
                ret.add(coachGame);
            }
        }
        return ret;
    }

    /**
     * Returns the first team of the current sport whose default type matches, or null; teams
     * without a default type are skipped.
     */
    private TeamModel getIdTeamDefault(EnumTypeTeam enumTypeTeam) {
        TeamModel ret = null;
        for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
            if (teamModel.getSport() == ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) {
                if (teamModel.getDefaultTypeTeam() != null) {
                    if (teamModel.getDefaultTypeTeam().equals(enumTypeTeam)) {
                        ret = teamModel;
                        break;
                    }
                }
            }
        }
        return ret;
    }

}
