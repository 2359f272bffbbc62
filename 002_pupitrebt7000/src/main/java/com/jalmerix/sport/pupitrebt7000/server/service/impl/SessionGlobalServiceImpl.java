/*
 * Sets up the per-sport services at startup, then acts as the accessor for session-wide state held
 * in a single SessionGlobal object. init takes one of two paths depending on whether an
 * InfoPersistanceModel with id 0 exists in the pupitre factory. With one, a migration runs and
 * existing sports are checked. Without one, resources are extracted from the jar, sports are
 * created with their defaults, and layouts, controller profiles and passwords are initialised.
 * Both paths build the active-sport lists through createList, resolve sport services lazily
 * through getSportServiceByEnumSport, and collect the service classes to activate, ending with a
 * fixed sequence of finalizeInitialisation calls. The other methods read or write update versions,
 * the date-time mode, the pupitre mode and plugin state on that same SessionGlobal.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionGlobal;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.SportModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.impl.InfoPersistanceModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionGlobalService;
import com.jalmerix.sport.pupitrebt7000.share.dto.VersionDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class SessionGlobalServiceImpl extends ServiceImpl implements SessionGlobalService {

    /**
     * Built eagerly when the class loads; all state lives in its sessionGlobal field, so every
     * caller going through INSTANCE works on one SessionGlobal.
     */
    public static final SessionGlobalServiceImpl INSTANCE = new SessionGlobalServiceImpl();

    /**
     * Holds every value this service reads and writes: the service map, both sport lists,
     * versions, modes and plugin flags. It is never reassigned here; init resets its service map
     * and fills its lists.
     */
    private SessionGlobal sessionGlobal    = new SessionGlobal();


    /**
     * Needs the pupitre service and its factory to be ready, because both branches read that
     * factory. listClass always starts with the pupitre service class, followed by sport service
     * classes in EnumSport order.
     */
    @Override
    public void init() {
        // Cree la liste des class de services actifs
        final List<Class> listClass = new ArrayList<Class>();
        // Ajoute le service du pupitre
        listClass.add(ServiceFacade.INSTANCE.getPupitreService().getClass());

        // Creer la nouvelle map vide
        sessionGlobal.setHashMapService(new HashMap<EnumSport, SportService>());

        // On recupere le factory du pupitre
        final FactoryModel factoryModel = ((ServiceImpl) ServiceFacade.INSTANCE.getPupitreService()).getFactory();
        // Recupere les infos de persistance
        final InfoPersistanceModel infoPersistance = factoryModel.get(InfoPersistanceModel.class, 0);
        // Si les infos de persistance existent, la base de donnee doit etre migree
        if(null != infoPersistance) {
            if(Log.migrated.ACTIVATE) {
                Log.migrated.debug("Lancement de la migration");
            }
            // Lancement de la migration
            if(ServiceFacade.INSTANCE.getMigrationStandardService().launchMigration()) {
                // Il y a eu un probleme lors de la migration
                if(Log.migrated.ACTIVATE) {
                    // A true result from launchMigration is treated as a failure, but it is only
                    // logged; init still goes on to build the lists and check every sport.
                    Log.migrated.error("La migration a rencontré des problèmes");
                }
            }

            // Creation des listes de sports actifs
            createList();

            // On verifie tous les sports
            for(final EnumSport sport : EnumSport.values()) {
                // This lookup also caches the service in the map as a side effect. Sports with no
                // case in getSportServiceByEnumSport, PUPITRE among them, yield null and are
                // skipped, so createSportDevelop below always takes its branch that stores the
                // model in the sport's own factory.
                if(getSportServiceByEnumSport(sport) != null) {
                    //le sport est developpé
                    if(sport.isDevelop()) {
                        boolean addSport = false;

                        // A sport already stored as a SportModel is not recreated, and
                        // checkUpdateSport decides whether its service joins the list. A sport
                        // missing from the migrated data is created now and always added, even
                        // when its new model ends up inactive.
                        if(isSportIsCreatedInModel(factoryModel, sport)) {
                            // On check si les données par défauts ont été modifié
                            addSport = ServiceFacade.INSTANCE.getGlobalService().checkUpdateSport(sport);
                        } else {
                            // Creation du sport en base et dans liste services
                            createSportDevelop(factoryModel, sport);

                            addSport = true;
                        }

                        // The map entry read here is the one cached by the lookup at the top of
                        // the loop, so it is non-null.
                        if(addSport) {
                            // Ajout dans la liste
                            listClass.add(sessionGlobal.getHashMapService().get(sport).getClass());
                        }
                    }
                }
            }
            // Met a jour la map des mots-de-passe des réglages bloqués
            ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).updatePasswordMapForAllBlockedConfig();
        } else { // Pas de base a migrer, on peut ajouter les sports developpe dans les models et hashmap services

            // Initialisation javaExportedResources à partir du jar
            extractRessourcesFromJar();

            // Creation des listes de sports actifs
            createList();

            // Initialisation de la session
            ServiceFacade.INSTANCE.getSessionService().initialisation();

            // On verifie tous les sports
            for(final EnumSport sport : EnumSport.values()) {
                // Si le sport est developper, on le cree
                if(sport.isDevelop()) {
                    // PUPITRE is never created as a sport model; its service is initialised
                    // instead. For every other developed sport the model is created first. Its
                    // service class is listed only when a service exists and addSportCreateActive
                    // reports the sport as active; the && skips addSportCreateActive for sports
                    // without a service. Example: a developed sport in the hard-coded list but not
                    // yet create-active gets an activated model with default data, is added to the
                    // create-active list, and its service class is appended.
                    if(!EnumSport.PUPITRE.equals(sport)) {
                        // Creation du SportModel si besoin
                        final SportModel vSport = createSportDevelop(factoryModel, sport);

                        // Creation du sport dans la session (contient l'instance des services)
                        if(getSportServiceByEnumSport(sport) != null && addSportCreateActive(vSport)) {
                            // Ajout dans la liste
                            listClass.add(sessionGlobal.getHashMapService().get(sport).getClass());
                        }
                    } else {// Initialisation du pupitre
                        ((PupitreServiceImpl) ServiceFacade.INSTANCE.getPupitreService()).initialisation();
                    }
                }
            }

            // Generation des layout par defaut
            ((DisplayLayoutServiceImpl) ServiceFacade.INSTANCE.getDisplayLayoutService()).generateDefaultLayoutFolder();

            // Initialisation du model de layout
            ((DisplayLayoutServiceImpl) ServiceFacade.INSTANCE.getDisplayLayoutService()).initDisplayLayoutModel();

            // Initialisation du model des contrôleurs
            ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).initControllerAccessProfile();

            // Initialisation du model des mots-de-passe
            ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).initPasswordModel();

            // Ajoute les mots-de-passe des réglages bloqués à la map
            ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).updatePasswordMapForAllBlockedConfig();
        }

        // Ajout de la liste des services dans le SessionGlobal
        sessionGlobal.setListClassServiceSportActived(listClass);

        // Finalisation de la creation des sports
        sessionGlobal.finalizeInitialisation();

        ((BoardServiceImpl) ServiceFacade.INSTANCE.getBoardService()).finalizeInitialisation();

        ((PharosBoardServiceImpl) ServiceFacade.INSTANCE.getPharosBoardService()).finalizeInitialisation();

        ((PupitreServiceImpl) ServiceFacade.INSTANCE.getPupitreService()).finalizeInitialisation();

        ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).finalizeInitialisation();

        ((DisplayLayoutServiceImpl) ServiceFacade.INSTANCE.getDisplayLayoutService()).finalizeInitialisation();

        ((PupitreNetworkServiceImpl) ServiceFacade.INSTANCE.getPupitreNetworkService()).finalizeInitialisation();

        ((LicenceServiceImpl) ServiceFacade.INSTANCE.getLicenceService()).finalizeInitialisation();

        ((AudioServiceImpl) ServiceFacade.INSTANCE.getAudioService()).finalizeInitialisation();
    }



    /**
     * Deletes the export directory before looking for the zip, so when the jar holds no
     * javaExportedResources.zip the method returns false with the directory already gone. On
     * success the zip is copied into the same directory it is unpacked into, then deleted, leaving
     * only the extracted content. init does not read the returned boolean.
     */
    @Override
    public boolean extractRessourcesFromJar() {
        // Suppression des ressources de javaExportedResources puis décompression du zip à leur place
        UtilsFile.deleteDirectory(new File(ConstantId.JAVA_EXPORTED_RESOURCES_PATH));
        // getResourceAsStream returns null when the resource is absent from the classpath, which
        // selects the false branch.
        final InputStream is = SessionGlobalServiceImpl.class.getClassLoader().getResourceAsStream("javaExportedResources.zip");
        if(is != null) {
            final File targetFile = new File(ConstantId.JAVA_EXPORTED_RESOURCES_PATH + "/" + "javaExportedResources.zip");
            try {
                // copyInputStreamToFile creates missing parent directories, which is needed here
                // because the target directory was just deleted.
                FileUtils.copyInputStreamToFile(is, targetFile);
            }
            catch(final IOException e) {
                if(Log.service.ACTIVATE) {
                    Log.server.error("Erreur lors de la copie du zip des ressources", e);
                }
                // Wrapping the IOException in a RuntimeException lets the failure escape through
                // init, which declares no checked exceptions, and so stops initialisation.
                throw new RuntimeException(e);
            }
            UtilsFile.unzip(targetFile, new File(ConstantId.JAVA_EXPORTED_RESOURCES_PATH));
            UtilsFile.deleteFile(targetFile);
        }
        else {
            if(Log.service.ACTIVATE) {
                Log.server.error("Erreur : Il semblerait que le programme ne contienne pas de ressources.");
            }
            return false;
        }
        return true;
    }


    /**
     * Linear scan of every SportModel in the given factory. Returns true on the first model whose
     * type equals the sport, and false for an empty list or no match.
     */
    private boolean isSportIsCreatedInModel(final FactoryModel factoryModel, final EnumSport sport) {

        for(final SportModel sportModel : factoryModel.getListe(SportModel.class)) {
            if(sport.equals(sportModel.getType())) {
                return true;
            }
        }

        return false;
    }


    // Cree un sport donne
    private SportModel createSportDevelop(final FactoryModel factoryModel, final EnumSport sport) {
        final SportModel vSport = new SportModel();
        vSport.setActivated(false);
        vSport.setType(sport);
        vSport.setPassword("1234");

        // This call also caches the service in the map, so the get at the start of the else branch
        // finds it.
        if(getSportServiceByEnumSport(sport) == null) {
            factoryModel.create(vSport);
        } else {
            // Every sport service placed in the map must be a SportServiceImpl, since getFactory
            // is reached through this cast; any other type throws ClassCastException.
            final SportServiceImpl sportServiceImpl = (SportServiceImpl) sessionGlobal.getHashMapService().get(sport);
            final boolean isSportCreateActive = isSportCreateActive(vSport.getType());
            final boolean isSportActive = isSportActive(vSport.getType());

            if(Log.service.ACTIVATE) {
                Log.service.info("Création du sport " + sport + "...");
            }
            // Si le sport n'était pas present mais qui se retrouve active alors il faut mettre les valeurs par defauts
            if(!isSportCreateActive && isSportActive) {
                // Example: TENNIS is absent from the persisted activated list but present in the
                // hard-coded list, which gives false and true, so the model is switched on and the
                // service's initModels writes its default data.
                vSport.setActivated(true);
                ((SportInterface) getSportServiceByEnumSport(vSport.getType())).initModels(vSport.getType());
            } else if(isSportCreateActive && !isSportActive) {
                // A sport persisted as active but missing from the hard-coded list is stored
                // inactive. When both flags agree, whether true or false, the initial false set
                // above is kept.
                vSport.setActivated(false);
            }

            // The model goes into the sport's own factory, not the pupitre factory passed in,
            // which is used only for sports without a service.
            sportServiceImpl.getFactory().create(vSport);
        }
        return vSport;
    }


    @Override
    public String getParamName(final int idParam) {
        // The id-to-name lookup is left entirely to SessionGlobal.
        return sessionGlobal.getParamName(idParam);
    }


    // Methode qui permet de rajouter ou supprimer le service d'un sport de la liste des sports actifs
    // Retourne vrai si le sport s'active sinon faux
    private boolean addSportCreateActive(final SportModel sportModel) {
        // Keeps the create-active list in step with the model's flag. It adds an activated type
        // that has a declared service class, removes a deactivated one, and otherwise changes
        // nothing, so this method never adds a duplicate. It returns membership after the change,
        // and false when createList has not run yet. Example: an activated BASKETBALL model not
        // yet listed is added and true is returned; the same model later deactivated is removed
        // and false is returned.
        if(sessionGlobal.getLstSportCreateActived() != null) {
            // Si le sport n'est pas dans la liste et qu'il est actif
            if(!sessionGlobal.getLstSportCreateActived().contains(sportModel.getType()) && sportModel.isActivated()) {
                // Ajoute le sport dans la liste
                if(sportModel.getType().getServiceClass() == null) {
                    // An activated type whose enum has no service class is only logged and not
                    // added, so the return below is false for it.
                    if(Log.service.ACTIVATE) {
                        Log.service.error("Attention, un " + sportModel.getType() + " est dit actif mais son Enum n'a pas de class service déclaré !!!" + "\n" + sportModel);
                    }
                } else {
                    sessionGlobal.getLstSportCreateActived().add(sportModel.getType());
                }
            } else if(sessionGlobal.getLstSportCreateActived().contains(sportModel.getType()) && !sportModel.isActivated()) {// S'il etait dans la liste et qu'il est maintenant inactif
                sessionGlobal.getLstSportCreateActived().remove(sportModel.getType());// On l'enleve
            }

            return sessionGlobal.getLstSportCreateActived().contains(sportModel.getType());
        } else {
            return false;
        }
    }


    /**
     * Each list is built only while it is still null, so later calls leave existing lists
     * untouched. The create-active list comes from the SportModels in the pupitre factory that are
     * activated and whose enum declares a service class. The developed list is a fixed set of 39
     * sports.
     */
    private void createList() {
        if(sessionGlobal.getLstSportCreateActived() == null) {
            // Creation de la liste de sportActive
            sessionGlobal.setLstSportCreateActived(new ArrayList<EnumSport>());
            // Initialise la liste
            for(final SportModel vSport : ((ServiceImpl) ServiceFacade.INSTANCE.getPupitreService()).getFactory().getListe(SportModel.class)) {
                if(vSport.isActivated()) {
                    // Inactive models are skipped silently; only active models with no service
                    // class are reported.
                    if(vSport.getType().getServiceClass() == null) {
                        if(Log.service.ACTIVATE) {
                            Log.service.error("Attention, le sport " + vSport.getType() + " est dit actif mais son Enum n'a pas de class service déclaré !!!" + "\n" + vSport);
                        }
                    } else {
                        // Ajout du sport dans la liste
                        sessionGlobal.getLstSportCreateActived().add(vSport.getType());
                    }
                }
            }
        }

        // Si la liste des sports developpe n'a pas encore été cree
        if(sessionGlobal.getLstSportActived() == null) {
            // Membership here is what isSportActive tests. createSportDevelop switches a sport on
            // only if it is listed here, its enum has a service class, and
            // getSportServiceByEnumSport returns a service for it. PUPITRE is not listed.
            sessionGlobal.setLstSportActived(new ArrayList<EnumSport>());
            sessionGlobal.getLstSportActived().add(EnumSport.BASKETBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.MINI_BASKETBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.TENNIS);
            sessionGlobal.getLstSportActived().add(EnumSport.FOOTBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.VOLLEYBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.HANDBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.FUTSAL);
            sessionGlobal.getLstSportActived().add(EnumSport.BADMINTON);
            sessionGlobal.getLstSportActived().add(EnumSport.RUGBY);
            sessionGlobal.getLstSportActived().add(EnumSport.HOCKEY_SUR_GLACE);
            sessionGlobal.getLstSportActived().add(EnumSport.FLOORBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.ENTRAINEMENT);
            sessionGlobal.getLstSportActived().add(EnumSport.BASIC_SPORT);
            sessionGlobal.getLstSportActived().add(EnumSport.INLINE_HOCKEY);
            sessionGlobal.getLstSportActived().add(EnumSport.TENNIS_DE_TABLE);
            sessionGlobal.getLstSportActived().add(EnumSport.JUDO);
            sessionGlobal.getLstSportActived().add(EnumSport.KARATE);
            sessionGlobal.getLstSportActived().add(EnumSport.RINK_HOCKEY);
            sessionGlobal.getLstSportActived().add(EnumSport.NETBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.WATER_POLO);
            sessionGlobal.getLstSportActived().add(EnumSport.KORFBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.BASKET_3X3);
            sessionGlobal.getLstSportActived().add(EnumSport.JUJITSU);
            sessionGlobal.getLstSportActived().add(EnumSport.LUTTE);
            sessionGlobal.getLstSportActived().add(EnumSport.BOXE);
            sessionGlobal.getLstSportActived().add(EnumSport.TAEKWONDO);
            sessionGlobal.getLstSportActived().add(EnumSport.FOOT_US);
            sessionGlobal.getLstSportActived().add(EnumSport.FIELD_HOCKEY);
            sessionGlobal.getLstSportActived().add(EnumSport.PADEL);
            sessionGlobal.getLstSportActived().add(EnumSport.INTERCLUB);
            sessionGlobal.getLstSportActived().add(EnumSport.BASEBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.SOFTBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.RUGBY_LEAGUE);
            sessionGlobal.getLstSportActived().add(EnumSport.FOOTBALL_AUSTRALIAN);
            sessionGlobal.getLstSportActived().add(EnumSport.GAELIC_FOOTBALL);
            sessionGlobal.getLstSportActived().add(EnumSport.SQUASH);
            sessionGlobal.getLstSportActived().add(EnumSport.CRICKET);
            sessionGlobal.getLstSportActived().add(EnumSport.KAYAK_POLO);
            sessionGlobal.getLstSportActived().add(EnumSport.MULTI_FIELD);
        }
    }


    // Renvoie true si le sport est developper false sinon
    @Override
    public boolean isSportActive(final EnumSport sport) {
        // There is no null check on the developed list here, so createList must have run first;
        // init calls createList before any path that reaches this method. A sport whose enum lacks
        // a service class is logged and reported inactive even if it is listed.
        if(sport.getServiceClass() != null) {
            return sessionGlobal.getLstSportActived().contains(sport);
        }
        if(Log.service.ACTIVATE) {
            Log.service.error("Attention, le sport " + sport + " est dit actif mais son Enum n'a pas de class service déclaré !!!");
        }
        return false;

    }


    // Renvoie true si le sport est parametre actif, false sinon
    @Override
    public boolean isSportCreateActive(final EnumSport sport) {
        // Unlike isSportActive, a null create-active list yields false instead of failing, so this
        // can be called before createList.
        if(sport.getServiceClass() != null) {
            return (sessionGlobal.getLstSportCreateActived() != null && sessionGlobal.getLstSportCreateActived().contains(sport));
        }
        if(Log.service.ACTIVATE) {
            Log.service.error("Attention, le sport " + sport + " est dit actif mais son Enum n'a pas de class service déclaré !!!");
        }
        return false;
    }


    /**
     * Works as a lazy registry. The map is created on first use and a cached entry is returned
     * directly; otherwise the matching ServiceFacade service is stored and read back. init
     * installs a fresh empty map first, so entries cached before init are dropped. A null sport
     * returns null before the switch, which would throw on a null enum.
     */
    @Override
    public SportService getSportServiceByEnumSport(final EnumSport sport) {
        // Recupere le service du sport
        if(sessionGlobal.getHashMapService() == null) {
            sessionGlobal.setHashMapService(new HashMap<EnumSport, SportService>());
        }

        // Si la map contient déjà le service du sport
        if(sessionGlobal.getHashMapService().get(sport) != null) {
            return sessionGlobal.getHashMapService().get(sport);
        }
        if(sport == null) {
            return null;
        }
        // Sinon, on le cree
        switch(sport) {
            case BASKETBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBasketballService());
                break;
            case TENNIS:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getTennisService());
                break;
            case FOOTBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFootballService());
                break;
            case VOLLEYBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getVolleyballService());
                break;
            case HANDBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getHandballService());
                break;
            case MINI_BASKETBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getMiniBasketballService());
                break;
            case BADMINTON:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBadmintonService());
                break;
            case RUGBY:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getRugbyService());
                break;
            case FUTSAL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFutsalService());
                break;
            //Si le sport est developper alors on ajoute son service
            case ENTRAINEMENT:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getTrainingService());
                break;
            case HOCKEY_SUR_GLACE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getIceHockeyService());
                break;
            case FLOORBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFloorballService());
                break;
            case BASIC_SPORT:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBasicSportService());
                break;
            case RINK_HOCKEY:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getRinkHockeyService());
                break;
            case INLINE_HOCKEY:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getInLineHockeyService());
                break;
            case JUDO:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getJudoService());
                break;
            case TENNIS_DE_TABLE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getTableTennisService());
                break;
            case KARATE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getKarateService());
                break;
            case NETBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getNetballService());
                break;
            case WATER_POLO:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getWaterpoloService());
                break;
            case KORFBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getKorfballService());
                break;
            case BASKET_3X3:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBasket3x3Service());
                break;
            case JUJITSU:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getJujitsuService());
                break;
            case LUTTE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getLutteService());
                break;
            case BOXE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBoxeService());
                break;
            case TAEKWONDO:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getTaekwondoService());
                break;
            case FOOT_US:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFootUSService());
                break;
            case FIELD_HOCKEY:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFieldHockeyService());
                break;
            case PADEL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getPadelService());
                break;
            case INTERCLUB:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getInterclubService());
                break;
            case BASEBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getBaseballService());
                break;
            case SOFTBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getSoftballService());
                break;
            case RUGBY_LEAGUE:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getRugbyLeagueService());
                break;
            case FOOTBALL_AUSTRALIAN:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getFootballAustralianService());
                break;
            case GAELIC_FOOTBALL:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getGaelicFootballService());
                break;
            case SQUASH:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getSquashService());
                break;
            case CRICKET:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getCricketService());
                break;
            case KAYAK_POLO:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getKayakPoloService());
                break;
            case MULTI_FIELD:
                sessionGlobal.getHashMapService().put(sport, ServiceFacade.INSTANCE.getMultiFieldService());
                break;
            // Sports with no case, PUPITRE included, end up here. Nothing is stored, so the final
            // get returns null and the switch runs again on every later call for them.
            default:
                break;
        }
        return sessionGlobal.getHashMapService().get(sport);
    }


    @Override
    public VersionDTO getAvailableVersion(final EnumUpdateType type) {
        // Returns null for a type with no available version recorded.
        return sessionGlobal.getAvailableVersions().get(type);
    }


    @Override
    public List<EnumUpdateType> getAvailableVersionEnums() {
        // Returns a new list of the keys, so callers can change it without touching the stored
        // map; its order follows the map's iteration order.
        return new ArrayList<EnumUpdateType>(sessionGlobal.getAvailableVersions().keySet());
    }


    @Override
    public VersionDTO getInstalledVersion(final EnumUpdateType type) {
        // Returns null for a type with no installed version recorded.
        return sessionGlobal.getInstalledVersions().get(type);
    }


    @Override
    public Map<EnumUpdateType, VersionDTO> getInstalledVersions() {
        return sessionGlobal.getInstalledVersions();
    }


    /**
     * Merges rather than replaces: each given type overwrites its entry, and types missing from
     * the argument keep their old version. Example: stored versions {A:1, B:1} merged with {A:2}
     * give {A:2, B:1}.
     */
    @Override
    public void setInstalledVersions(final Map<EnumUpdateType, VersionDTO> versions) {
        // On prend chaque version et on remplace l'ancienne dans sessionGlobal.installedVersions
        for(final Map.Entry<EnumUpdateType, VersionDTO> v : versions.entrySet()) {
            sessionGlobal.getInstalledVersions().put(v.getKey(), v.getValue());
        }
    }


    /**
     * A non-empty path is recorded and the given versions are merged as in setInstalledVersions; a
     * null map updates only the path. A null or empty path clears every available version and
     * stores an empty path, ignoring the versions argument, so such a call acts as a reset.
     */
    @Override
    public void setAvailableVersions(final String updatePath, final Map<EnumUpdateType, VersionDTO> versions) {
        if(updatePath != null && !updatePath.isEmpty()) {
            sessionGlobal.setCurrentUpdatePath(updatePath);
            if(versions != null) {
                // On prend chaque version et on remplace l'ancienne dans sessionGlobal.availableVersions
                for(final Map.Entry<EnumUpdateType, VersionDTO> v : versions.entrySet()) {
                    sessionGlobal.getAvailableVersions().put(v.getKey(), v.getValue());
                }
            }
        } else {
            sessionGlobal.getAvailableVersions().clear();
            sessionGlobal.setCurrentUpdatePath("");
        }
    }


    @Override
    public String getCurrentUpdatePath() {
        return sessionGlobal.getCurrentUpdatePath();
    }


    @Override
    public EnumUpdateType[] getUpdateTypeInProgress() {
        return sessionGlobal.getUpdateTypeInProgress();
    }


    @Override
    public void setUpdateTypeInProgress(final EnumUpdateType[] updateTypeInProgress) {
        sessionGlobal.setUpdateTypeInProgress(updateTypeInProgress);
    }


    @Override
    public boolean isForceDisplayTime() {
        return sessionGlobal.isForceDisplayTime();
    }


    @Override
    public void setForceDisplayTime(final boolean forceDisplayTime) {
        sessionGlobal.setForceDisplayTime(forceDisplayTime);
    }


    @Override
    public EnumPupitreDateTimeMode getPupitreDateTimeMode() {
        return sessionGlobal.getPupitreDateTimeMode();
    }


    /**
     * Keeps the previous mode for getPupitreDateTimeModeBefore. With no current mode, the previous
     * one becomes MODE_HOUR whatever is passed. A different non-null mode moves the current one
     * into previous, while the same mode or null leaves previous alone. Example: with current
     * MODE_HOUR, a call with another mode X saves MODE_HOUR as previous and sets X. Passing null
     * next sets current to null, so the call after that records MODE_HOUR as previous again.
     */
    @Override
    public void setPupitreDateTimeMode(final EnumPupitreDateTimeMode mode) {
        if(sessionGlobal.getPupitreDateTimeMode() == null) {
            sessionGlobal.setPupitreDateTimeModeBefore(EnumPupitreDateTimeMode.MODE_HOUR);
        } else if(mode != null && !mode.equals(sessionGlobal.getPupitreDateTimeMode())) {
            sessionGlobal.setPupitreDateTimeModeBefore(sessionGlobal.getPupitreDateTimeMode());
        }
        sessionGlobal.setPupitreDateTimeMode(mode);
    }


    @Override
    public EnumPupitreDateTimeMode getPupitreDateTimeModeBefore() {
        return sessionGlobal.getPupitreDateTimeModeBefore();
    }


    @Override
    public boolean isUpdateForceInProgress() {
        return sessionGlobal.isUpdateForceInProgress();
    }


    @Override
    public void setUpdateForceInProgress(final boolean updateForceInProgress) {
        sessionGlobal.setUpdateForceInProgress(updateForceInProgress);
    }


    @Override
    public EnumPupitreState getModePupitre() {
        return sessionGlobal.getModePupitre();
    }


    @Override
    public void setModePupitre(final EnumPupitreState modePupitre) {
        // The log is written before the assignment so it shows the old mode next to the new one.
        if(Log.service.ACTIVATE) {
            Log.service.info("Modification du mode du pupitre; actuel : " + sessionGlobal.getModePupitre() + " >>>> " + modePupitre);
        }
        sessionGlobal.setModePupitre(modePupitre);
    }


    @Override
    public EnumPupitrePlugin getSiffletHFPlug() {
        return sessionGlobal.getSiffletHFPlug();
    }


    @Override
    public void setSiffletHFPlug(final EnumPupitrePlugin siffletHFPlug) {
        // Stored as given, null included, with no check against the other plug.
        sessionGlobal.setSiffletHFPlug(siffletHFPlug);
    }


    @Override
    public EnumPupitrePlugin getPossessionPlug() {
        return sessionGlobal.getPossessionPlug();
    }


    @Override
    public void setPossessionPlug(final EnumPupitrePlugin possessionPlug) {
        sessionGlobal.setPossessionPlug(possessionPlug);
    }


    @Override
    public void setSecondaryInterfacePlugged(final boolean plugged) {
        sessionGlobal.setSecondaryInterfacePlugged(plugged);
    }


    /**
     * Boolean getter named with get rather than is; it reads SessionGlobal's
     * isSecondaryInterfacePlugged.
     */
    @Override
    public boolean getSecondaryInterfacePlugged() {
        return sessionGlobal.isSecondaryInterfacePlugged();
    }
}
