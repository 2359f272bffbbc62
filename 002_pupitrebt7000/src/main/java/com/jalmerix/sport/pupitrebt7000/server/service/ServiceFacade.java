/*
 * Declares the single access point to the server's services: session, pupitre, update, network,
 * board, import/export, protocol, date-time, a set of sport-specific services, and cross-cutting
 * services such as media, USB, licence and audio. Callers reach them through the shared INSTANCE
 * rather than building implementations themselves. The interface holds no state; what each getter
 * returns is decided by ServiceFacadeImpl. EventServiceManagerImpl depends on it at dispatch time,
 * asking getSportService which sport listener may receive an event.
 */
package com.jalmerix.sport.pupitrebt7000.server.service;

import com.jalmerix.sport.pupitrebt7000.server.migration.MigrationService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceFacadeImpl;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionGlobalService;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionService;
import com.jalmerix.sport.pupitrebt7000.server.session.StatService;
import com.jalmerix.sport.pupitrebt7000.share.protocol.ProtocolService;
import com.jalmerix.sport.pupitrebt7000.share.service.AudioService;
import com.jalmerix.sport.pupitrebt7000.share.service.BoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.DateTimeService;
import com.jalmerix.sport.pupitrebt7000.share.service.DisplayLayoutService;
import com.jalmerix.sport.pupitrebt7000.share.service.FinalTestBenchService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.ImportExportService;
import com.jalmerix.sport.pupitrebt7000.share.service.LicenceService;
import com.jalmerix.sport.pupitrebt7000.share.service.MediaService;
import com.jalmerix.sport.pupitrebt7000.share.service.PharosBoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.USBService;
import com.jalmerix.sport.pupitrebt7000.share.service.UpdateService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.BaseballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.CricketService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.SoftballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.counting.TrainingService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.BoxeService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.JudoService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.JujitsuService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.KarateService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.LutteService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.TaekwondoService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.interclub.InterclubService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.multifield.MultiFieldService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasicSportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.Basket3x3Service;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.FootballAustralianService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.FootballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.GaelicFootballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.KorfballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.MiniBasketballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FieldHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FloorballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FootUSService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FutsalService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.HandballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.IceHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.InLineHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.KayakPoloService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.NetballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RinkHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RugbyLeagueService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RugbyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.WaterpoloService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.BadmintonService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.PadelService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.SquashService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TableTennisService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TennisService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.VolleyballService;

/**
 * Le service de façade permet d'instancier les services déclarés et donc de les mettre à disposition des applications clientes.
 */
public interface ServiceFacade {
    /**
     * Interface fields are implicitly public static final, so this ServiceFacadeImpl is created
     * once, when the interface is first initialized, and the same object is seen by every caller
     * of ServiceFacade.INSTANCE.
     */
    ServiceFacade INSTANCE = new ServiceFacadeImpl();

    /**
     * Permet de récuperer l'instance du service de session
     *
     * @return le service de session
     */
    SessionService getSessionService();

    /**
     * Permet de récuperer l'instance du service de pupitre
     *
     * @return le service de pupitre
     */
    PupitreService getPupitreService();

    /**
     * Permet de récuperer l'instance du service de mise à jour
     *
     * @return le service de mise à jour
     */
    UpdateService getUpdateService();

    /**
     * Permet de récuperer l'instance du service de connexion des pupitres
     *
     * @return le service de connexion
     */
    PupitreNetworkService getPupitreNetworkService();

    /**
     * Permet de récuperer l'instance du service de gestion des officiels
     *
     * @return le service de gestion des officiels
     */
    BoardService getBoardService();

    /**
     * Permet de récuperer l'instance du service d'importation et d'exportation
     *
     * @return le service d'importation et d'exportation
     */
    ImportExportService getImportExportService();

    /**
     * Permet de récuperer l'instance du service du protocole de communication
     *
     * @return le service du protocole de communication
     */
    ProtocolService getProtocolService();

    /**
     * Unlike the getters above it, this one and those below carry no javadoc; their return types
     * are the only contract stated here.
     */
    DateTimeService getDateTimeService();

    /**
     * The sport getters start here; their return types come from share.service.sport, whose
     * sub-packages group the sports by family: pointfault, pointfault.penalty, set, fight,
     * baseball, counting, interclub and multifield.
     */
    BasketballService getBasketballService();

    /**
     * Mini-basketball has its own service type, separate from basketball and from the 3x3 variant,
     * so a caller must ask for the exact variant it needs.
     */
    MiniBasketballService getMiniBasketballService();

    TennisService getTennisService();

    FootballService getFootballService();

    VolleyballService getVolleyballService();

    /**
     * Handball, like futsal, hockeys, rugbys, waterpolo, netball, floorball, American football and
     * kayak polo, comes from the pointfault.penalty package, while basketball, football and
     * korfball sit directly in pointfault.
     */
    HandballService getHandballService();

    BadmintonService getBadmintonService();

    RugbyService getRugbyService();

    FutsalService getFutsalService();

    TableTennisService getTableTennisService();

    /**
     * Training is the only service taken from the counting package.
     */
    TrainingService getTrainingService();

    IceHockeyService getIceHockeyService();

    /**
     * BasicSportService sits in pointfault beside basketball and football, not in a package of its
     * own.
     */
    BasicSportService getBasicSportService();

    FloorballService getFloorballService();

    InLineHockeyService getInLineHockeyService();

    /**
     * Judo starts the fight family, together with karate, jujitsu, lutte, boxe and taekwondo.
     */
    JudoService getJudoService();

    KarateService getKarateService();

    WaterpoloService getWaterpoloService();

    NetballService getNetballService();

    RinkHockeyService getRinkHockeyService();

    KorfballService getKorfballService();

    Basket3x3Service getBasket3x3Service();

    JujitsuService getJujitsuService();

    LutteService getLutteService();

    BoxeService getBoxeService();

    TaekwondoService getTaekwondoService();

    FootUSService getFootUSService();

    FieldHockeyService getFieldHockeyService();

    PadelService getPadelService();

    /**
     * Interclub and multi-field each have a package of their own rather than belonging to a
     * scoring family.
     */
    InterclubService getInterclubService();

    /**
     * The baseball package also supplies the softball and cricket services returned further down.
     */
    BaseballService getBaseballService();

    SoftballService getSoftballService();

    RugbyLeagueService getRugbyLeagueService();

    FootballAustralianService getFootballAustralianService();

    GaelicFootballService getGaelicFootballService();

    SquashService getSquashService();

    CricketService getCricketService();

    KayakPoloService getKayakPoloService();

    MultiFieldService getMultiFieldService();

    /**
     * SessionGlobalService, like SessionService and StatService, comes from server.session,
     * whereas most other services here come from the share packages.
     */
    SessionGlobalService getSessionGlobalService();

    /**
     * EventServiceManagerImpl.sendEventService calls this on every dispatch and delivers events
     * only to the SportService listener identical to what it returns; every other registered
     * SportService is skipped, so this result decides which sport hears service events.
     */
    SportService getSportService();

    GlobalService getGlobalService();

    /**
     * The getter name differs from its return type: it returns a MigrationService from
     * server.migration.
     */
    MigrationService getMigrationStandardService();

    StatService getStatService();

    /**
     * Display layout, media, USB, final test bench, licence, Pharos board and audio services all
     * come from share.service, like the update and board services above.
     */
    DisplayLayoutService getDisplayLayoutService();

    MediaService getMediaService();

    USBService getUSBService();

    FinalTestBenchService getFinalTestBenchService();

    LicenceService getLicenceService();

    PharosBoardService getPharosBoardService();

    /**
     * Last accessor; adding a service means declaring its getter here and providing it in
     * ServiceFacadeImpl, which must implement every method of this interface.
     */
    AudioService getAudioService();
}
