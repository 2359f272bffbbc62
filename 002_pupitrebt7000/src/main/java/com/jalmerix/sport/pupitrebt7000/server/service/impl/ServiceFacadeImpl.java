/*
 * Every server-side service lookup goes through this facade, which hands back singletons. Each
 * getter except getSportService returns the static INSTANCE field of one implementation class, so
 * callers see only the interface while the facade decides which class answers. The facade stores
 * nothing itself, and a service class is initialised by the JVM on first use, so services come
 * into being in the order they are first asked for, whether from here or from direct use of their
 * class. getSportService is the only getter that computes its result, by chaining the session
 * service and the session global service.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.migration.MigrationService;
import com.jalmerix.sport.pupitrebt7000.server.migration.impl.MigrationStandardService;
import com.jalmerix.sport.pupitrebt7000.server.protocol.ProtocolServiceImp;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball.BaseballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball.CricketServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball.SoftballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.counting.TrainingServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.BoxeServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.JudoServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.JujitsuServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.KarateServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.LutteServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight.TaekwondoServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.interclub.InterclubServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.multifield.MultiFieldSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.BasicSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.Basket3x3ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.BasketballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.FootUSServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.FootballAustralianServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.FootballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.GaelicFootballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.KorfballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.MiniBasketballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.FieldHockeyServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.FloorballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.FutsalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.HandballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.IceHockeyServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.InLineHockeyServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.KayakPoloServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.NetballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.RinkHockeyServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.RugbyLeagueServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.RugbyServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty.WaterpoloServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.BadmintonServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.PadelServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.SquashServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.TableTennisServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.TennisServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.VolleyballServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionGlobalService;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionService;
import com.jalmerix.sport.pupitrebt7000.server.session.SessionServiceImpl;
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
 * Implémentation de la façade : chaque getter rend l'instance unique du service, prise au moment
 * où elle est demandée. Le constructeur ne crée aucun service, car {@link ServiceFacade#INSTANCE}
 * est encore null pendant qu'il s'exécute.
 */
public class ServiceFacadeImpl implements ServiceFacade {

    /**
     * The class has no fields, so any instance of the facade answers the same way; all state lives
     * in the static INSTANCE fields the getters read.
     */
    public ServiceFacadeImpl() {
    }

    @Override
    public SessionService getSessionService() {
        // Reading a static field such as INSTANCE makes the JVM initialise its class first if that
        // has not happened yet, so the first read of each INSTANCE, from this or any other getter,
        // may run that service's constructor; an exception thrown there surfaces from the getter
        // as ExceptionInInitializerError, and later reads of the same class fail with
        // NoClassDefFoundError.
        return SessionServiceImpl.INSTANCE;
    }

    @Override
    public PupitreService getPupitreService() {
        // Implementation classes used without an import, like this one, belong to this same impl
        // package; those that are imported live in the sport, session, protocol or migration
        // packages.
        return PupitreServiceImpl.INSTANCE;
    }

    @Override
    public UpdateService getUpdateService() {
        return UpdateServiceImpl.INSTANCE;
    }

    @Override
    public PupitreNetworkService getPupitreNetworkService() {
        return PupitreNetworkServiceImpl.INSTANCE;
    }

    @Override
    public BoardService getBoardService() {
        return BoardServiceImpl.INSTANCE;
    }

    @Override
    public ImportExportService getImportExportService() {
        return ImportExportServiceImpl.INSTANCE;
    }

    @Override
    public ProtocolService getProtocolService() {
        // The implementing class is ProtocolServiceImp from the server protocol package, while its
        // interface is the shared ProtocolService.
        return ProtocolServiceImp.INSTANCE;
    }

    @Override
    public DateTimeService getDateTimeService() {
        return DateTimeServiceImpl.INSTANCE;
    }

    @Override
    public BasketballService getBasketballService() {
        // Each sport getter from here on returns one sport singleton by its own name, for callers
        // that already know the sport; getSportService is the path to the sport of the current
        // session instead.
        return BasketballServiceImpl.INSTANCE;
    }

    @Override
    public MiniBasketballService getMiniBasketballService() {
        return MiniBasketballServiceImpl.INSTANCE;
    }

    @Override
    public TennisService getTennisService() {
        return TennisServiceImpl.INSTANCE;
    }

    @Override
    public FootballService getFootballService() {
        return FootballServiceImpl.INSTANCE;
    }

    @Override
    public VolleyballService getVolleyballService() {
        return VolleyballServiceImpl.INSTANCE;
    }

    @Override
    public HandballService getHandballService() {
        return HandballServiceImpl.INSTANCE;
    }

    @Override
    public BadmintonService getBadmintonService() {
        return BadmintonServiceImpl.INSTANCE;
    }

    @Override
    public RugbyService getRugbyService() {
        return RugbyServiceImpl.INSTANCE;
    }

    @Override
    public FutsalService getFutsalService() {
        return FutsalServiceImpl.INSTANCE;
    }

    @Override
    public TableTennisService getTableTennisService() {
        return TableTennisServiceImpl.INSTANCE;
    }

    @Override
    public TrainingService getTrainingService() {
        return TrainingServiceImpl.INSTANCE;
    }

    @Override
    public IceHockeyService getIceHockeyService() {
        return IceHockeyServiceImpl.INSTANCE;
    }

    @Override
    public BasicSportService getBasicSportService() {
        return BasicSportServiceImpl.INSTANCE;
    }

    @Override
    public FloorballService getFloorballService() {
        return FloorballServiceImpl.INSTANCE;
    }

    @Override
    public InLineHockeyService getInLineHockeyService() {
        return InLineHockeyServiceImpl.INSTANCE;
    }

    @Override
    public JudoService getJudoService() {
        return JudoServiceImpl.INSTANCE;
    }

    @Override
    public KarateService getKarateService() {
        return KarateServiceImpl.INSTANCE;
    }

    @Override
    public WaterpoloService getWaterpoloService() {
        return WaterpoloServiceImpl.INSTANCE;
    }

    @Override
    public NetballService getNetballService() {
        return NetballServiceImpl.INSTANCE;
    }

    @Override
    public RinkHockeyService getRinkHockeyService() {
        return RinkHockeyServiceImpl.INSTANCE;
    }

    @Override
    public KorfballService getKorfballService() {
        // Returns the korfball singleton; if that class is not yet initialised, this read runs its
        // protected constructor once, which sets its version, its player limits and its list of
        // unused parameters.
        return KorfballServiceImpl.INSTANCE;
    }

    @Override
    public Basket3x3Service getBasket3x3Service() {
        return Basket3x3ServiceImpl.INSTANCE;
    }

    @Override
    public JujitsuService getJujitsuService() {
        return JujitsuServiceImpl.INSTANCE;
    }

    @Override
    public LutteService getLutteService() {
        return LutteServiceImpl.INSTANCE;
    }

    @Override
    public BoxeService getBoxeService() {
        return BoxeServiceImpl.INSTANCE;
    }

    @Override
    public TaekwondoService getTaekwondoService() {
        return TaekwondoServiceImpl.INSTANCE;
    }

    @Override
    public FootUSService getFootUSService() {
        // The implementation is imported from the pointfault package, while its interface comes
        // from pointfault.penalty, so the two do not sit side by side as they do for the other
        // penalty sports.
        return FootUSServiceImpl.INSTANCE;
    }

    @Override
    public FieldHockeyService getFieldHockeyService() {
        return FieldHockeyServiceImpl.INSTANCE;
    }

    @Override
    public PadelService getPadelService() {
        return PadelServiceImpl.INSTANCE;
    }

    @Override
    public InterclubService getInterclubService() {
        return InterclubServiceImpl.INSTANCE;
    }

    @Override
    public BaseballService getBaseballService() {
        return BaseballServiceImpl.INSTANCE;
    }

    @Override
    public SoftballService getSoftballService() {
        return SoftballServiceImpl.INSTANCE;
    }

    @Override
    public RugbyLeagueService getRugbyLeagueService() {
        return RugbyLeagueServiceImpl.INSTANCE;
    }

    @Override
    public FootballAustralianService getFootballAustralianService() {
        return FootballAustralianServiceImpl.INSTANCE;
    }

    @Override
    public GaelicFootballService getGaelicFootballService() {
        return GaelicFootballServiceImpl.INSTANCE;
    }

    @Override
    public SquashService getSquashService() {
        return SquashServiceImpl.INSTANCE;
    }

    @Override
    public CricketService getCricketService() {
        return CricketServiceImpl.INSTANCE;
    }

    @Override
    public KayakPoloService getKayakPoloService() {
        return KayakPoloServiceImpl.INSTANCE;
    }

    @Override
    public MultiFieldService getMultiFieldService() {
        // The implementing class carries an extra Sport in its name (MultiFieldSportServiceImpl)
        // compared with its interface MultiFieldService, so searching for MultiFieldServiceImpl
        // will not find it.
        return MultiFieldSportServiceImpl.INSTANCE;
    }

    @Override
    public SessionGlobalService getSessionGlobalService() {
        // Besides being exposed to callers, this singleton is what getSportService uses to turn an
        // EnumSport value into a sport service.
        return SessionGlobalServiceImpl.INSTANCE;
    }

    /**
     * Le service du sport courant, tel que le calcule {@link GlobalServiceImpl#getCurrentSportService()} :
     * null si aucun sport n'est choisi ou si le sport est le pupitre.
     */
    @Override
    public SportService getSportService() {
        // The result is computed afresh on every call: the current sport is read from the session,
        // then mapped by the session global service. Nothing is cached, so after the session
        // switches sport, the next call already returns the new sport's service. Both helpers are
        // reached through this facade's own getters, so they resolve to the same singletons as
        // everywhere else.
        return getSessionGlobalService().getSportServiceByEnumSport(getSessionService().getCurrentSport());
    }

    @Override
    public GlobalService getGlobalService() {
        return GlobalServiceImpl.INSTANCE;
    }

    @Override
    public MigrationService getMigrationStandardService() {
        // The implementation has no Impl suffix and comes from the migration impl package; callers
        // receive it only through the general MigrationService interface, even though the getter
        // name says Standard.
        return MigrationStandardService.INSTANCE;
    }

    @Override
    public StatService getStatService() {
        // StatService is declared in the server session package, unlike the shared-package
        // interfaces returned by most getters, while StatServiceImpl resolves in this impl
        // package.
        return StatServiceImpl.INSTANCE;
    }

    @Override
    public DisplayLayoutService getDisplayLayoutService() {
        return DisplayLayoutServiceImpl.INSTANCE;
    }

    @Override
    public MediaService getMediaService() {
        return MediaServiceImpl.INSTANCE;
    }

    @Override
    public USBService getUSBService() {
        return USBServiceImpl.INSTANCE;
    }

    @Override
    public FinalTestBenchService getFinalTestBenchService() {
        return FinalTestBenchServiceImpl.INSTANCE;
    }

    @Override
    public LicenceService getLicenceService() {
        return LicenceServiceImpl.INSTANCE;
    }

    @Override
    public PharosBoardService getPharosBoardService() {
        return PharosBoardServiceImpl.INSTANCE;
    }

    @Override
    public AudioService getAudioService() {
        // Any method added to ServiceFacade needs a matching getter in this class returning its
        // INSTANCE, otherwise this class no longer compiles as an implementation, unless the
        // interface gives that method a default body.
        return AudioServiceImpl.INSTANCE;
    }
}
