/*
 * Catalogs each sport with a numeric database id, a display color and, for most of them, the class
 * of the service that handles it. It also translates a sport into the ids used by video
 * retransmission and by the desk protocol. Lookups by id or by constant name scan values() and
 * return null when nothing matches. Instance methods answer per-sport capability questions, such
 * as team setup, scoreboard use, jersey numbers 0 and 00, or whether the sport is developed,
 * mostly through switches whose default branch carries the common answer. Two private nested enums
 * hold the retransmission and protocol id tables that the static converters read.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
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

import org.apache.commons.lang3.ClassUtils;

/**
 * Enumere les sport et l'ensemble de leurs proprietes
 */
public enum EnumSport {

    /**
     * Ids follow neither declaration order nor ordinal(): BASIC_SPORT is 46 while the next
     * constant, BASKET_3X3, is 47, and PUPITRE is 99. Every id among these constants is distinct,
     * which getByCode depends on because it returns the first match. Constants built with only two
     * arguments, such as this one, get a null service class.
     */
    ATHLETISME(1, EnumColor.ORANGE_FONCE),
    BADMINTON(2, EnumColor.VERT_FONCE, BadmintonService.class),
    BASEBALL(3, EnumColor.VERT_SPORT, BaseballService.class),
    BASIC_SPORT(46, EnumColor.VIOLET_SPORT, BasicSportService.class),
    BASKET_3X3(47, EnumColor.BLEU_FONCE, Basket3x3Service.class),
    BASKETBALL(4, EnumColor.MARRON, BasketballService.class),
    BEACH_HANDBALL(5, EnumColor.SABLE),
    BEACH_SOCCER(6, EnumColor.SABLE),
    BEACH_VOLLEY(7, EnumColor.SABLE),
    BOULES(8, EnumColor.GRIS_SPORT),
    BOXE(9, EnumColor.BLEU, BoxeService.class),
    CRICKET(10, EnumColor.VERT_SPORT, CricketService.class),
    ENTRAINEMENT(11, EnumColor.VIOLET_SPORT, TrainingService.class),
    FIELD_HOCKEY(12, EnumColor.VERT_SPORT, FieldHockeyService.class),
    FLOORBALL(13, EnumColor.BLEU_FONCE, FloorballService.class),
    FOOT_US(14, EnumColor.VERT_SPORT, FootUSService.class),
    FOOTBALL(15, EnumColor.VERT_SPORT, FootballService.class),
    FOOTBALL_AUSTRALIAN(50, EnumColor.VERT_SPORT, FootballAustralianService.class),
    FUTSAL(16, EnumColor.MARRON, FutsalService.class),
    GAELIC_FOOTBALL(52, EnumColor.VERT_SPORT, GaelicFootballService.class),
    GYMNASTIQUE(17, EnumColor.JAUNE),
    HALTEROPHILIE(18, EnumColor.JAUNE),
    HANDBALL(19, EnumColor.BLEU_FONCE, HandballService.class),
    HOCKEY_SUR_GLACE(20, EnumColor.BLEU_CIEL, IceHockeyService.class),
    HOCKEY_SUR_GLACE_OUTDOOR(21, EnumColor.BLEU_CIEL),
    HORSEBALL(22, EnumColor.VERT_SPORT),
    INLINE_HOCKEY(23, EnumColor.BLEU_FONCE, InLineHockeyService.class),
    INLINE_HOCKEY_OUTDOOR(24, EnumColor.BLEU_FONCE),
    INTERCLUB(49, EnumColor.VIOLET_SPORT, InterclubService.class),
    JUDO(25, EnumColor.BLEU, JudoService.class),
    JUJITSU(48, EnumColor.BLEU, JujitsuService.class),
    KARATE(26, EnumColor.BLEU, KarateService.class),
    KAYAK_POLO(53, EnumColor.BLEU_TURQUOISE, KayakPoloService.class),
    KORFBALL(27, EnumColor.BLEU_FONCE, KorfballService.class),
    LUTTE(28, EnumColor.BLEU, LutteService.class),
    NETBALL(29, EnumColor.BLEU_FONCE, NetballService.class),
    PADEL(30, EnumColor.BLEU_FONCE, PadelService.class),
    PATINAGE(31, EnumColor.BLEU_CIEL),
    PELOTE_BASQUE(32, EnumColor.VERT_FONCE),
    POLO(33, EnumColor.VERT_SPORT),
    PUPITRE(99, EnumColor.BLANC, PupitreService.class),
    RINK_HOCKEY(34, EnumColor.MARRON, RinkHockeyService.class),
    RUGBY(35, EnumColor.VERT_SPORT, RugbyService.class),
    RUGBY_LEAGUE(51, EnumColor.VERT_SPORT, RugbyLeagueService.class),
    SOFTBALL(36, EnumColor.MARRON, SoftballService.class),
    SQUASH(37, EnumColor.MARRON, SquashService.class),
    TAEKWONDO(38, EnumColor.BLEU, TaekwondoService.class),
    TAMBOURIN(39, EnumColor.ORANGE_FONCE),
    TENNIS(40, EnumColor.ORANGE_CLAIRE, TennisService.class),
    TENNIS_DE_TABLE(41, EnumColor.BLEU_FONCE, TableTennisService.class),
    TIR(42, EnumColor.JAUNE),
    VOLLEYBALL(43, EnumColor.BLEU_FONCE, VolleyballService.class),
    WATER_POLO(44, EnumColor.BLEU_TURQUOISE, WaterpoloService.class),
    MINI_BASKETBALL(45, EnumColor.SABLE, MiniBasketballService.class),
    /**
     * Its parameters keep the ids of its former code 46 (see MultiFieldService.MULTI_FIELD_GRP).
     */
    MULTI_FIELD(54, EnumColor.VIOLET_SPORT, MultiFieldService.class)
    ;


    // Id de la discipline
    private int id;
    /**
     * Display color of the sport, set once by the constructor and exposed through getEnumColor.
     */
    private EnumColor color;
    /**
     * Raw class of the sport's service, or null for the fifteen constants declared without one;
     * getServiceClass and isImplements both read it.
     */
    private Class serviceClass;

    /**
     * Constructeur
     *
     * @param id    = code qui caracterise la discipline
     */
     EnumSport(int id, EnumColor color) {
         // Delegating with null is what leaves getServiceClass returning null for these sports, so
         // isImplements must only be called on constants that were given a service class.
         this(id, color, null);
     }

    /**
     * Constructeur
     *
     * @param id    = code qui caracterise la discipline
     * @param serviceClass = la classe qui implemente le service associe
     */
    EnumSport(int id, EnumColor color, final Class serviceClass) {
        this.id = id;
        this.color = color;
        this.serviceClass = serviceClass;
    }

    /**
     * Renvoie le enum par son id en base.
     *
     * @param pCodeSport l'id du sport
     * @return
     * EnumSport
     */
    public static EnumSport getByCode(int pCodeSport) {
        // Linear scan over every constant. For example, getByCode(99) returns PUPITRE, while
        // getByCode(0) falls through to null because no constant has id 0, so callers must handle
        // null.
        for (EnumSport lEnum : EnumSport.values()) {
            if(lEnum.getId() == pCodeSport) return lEnum;
        }

        return null;
    }

    /**
     * Converti l'enum java correspondant à un sport en id du sport utilisé par retransmission.
     * @param pEnumSport EnumSport
     * @return int
     */
    public static int getIdSportForVideoSport(EnumSport pEnumSport){
        // Unlike getIdSportForProtocole there is no null guard here, so a null argument makes the
        // switch throw NullPointerException.
        switch(pEnumSport){
            case BADMINTON:
                return EnumSportVideoSport.BADMINTON.id;
            case BASIC_SPORT:
                return EnumSportVideoSport.SPORT_BASIC.id;
            case BEACH_SOCCER:
                return EnumSportVideoSport.BEACH_SOCCER.id;
            case BOXE:
                return EnumSportVideoSport.BOXE.id;
            case CRICKET:
                return EnumSportVideoSport.CRICKET.id;
            case ENTRAINEMENT:
                return EnumSportVideoSport.PROG_ENTRAINEMENT.id;
            case FIELD_HOCKEY:
                return EnumSportVideoSport.FIELD_HOCKEY.id;
            case FLOORBALL:
                return EnumSportVideoSport.FLOORBALL.id;
            case FOOTBALL:
                return EnumSportVideoSport.FOOTBALL.id;
            case FUTSAL:
                return EnumSportVideoSport.FUTSAL.id;
            case HANDBALL:
                return EnumSportVideoSport.HAND.id;
            case HOCKEY_SUR_GLACE:
                return EnumSportVideoSport.HOCKEY_SUR_GLACE.id;
            case INLINE_HOCKEY:
                return EnumSportVideoSport.INLINE_HOCKEY.id;
            case LUTTE:
                return EnumSportVideoSport.LUTTE.id;
            case NETBALL:
                return EnumSportVideoSport.NETBALL.id;
            case PELOTE_BASQUE:
                return EnumSportVideoSport.PELOTE_BASQUE.id;
            case RINK_HOCKEY:
                return EnumSportVideoSport.RINK.id;
            case RUGBY:
                return EnumSportVideoSport.RUGBY.id;
            case SQUASH:
                return EnumSportVideoSport.SQUASH.id;
            case TENNIS:
                return EnumSportVideoSport.TENNIS.id;
            case TENNIS_DE_TABLE:
                return EnumSportVideoSport.TENNIS_DE_TABLE.id;
            case TIR:
                //Le tir utilise le volley en retransmission
            case VOLLEYBALL:
                return EnumSportVideoSport.VOLLEY.id;
            case WATER_POLO:
                return EnumSportVideoSport.WATER_POLO.id;
            case MINI_BASKETBALL:
                // The mini basketball sport is sent under the POUSSINS retransmission id, 1.
                return EnumSportVideoSport.POUSSINS.id;
            case BASKET_3X3 :
                return EnumSportVideoSport.BASKET_3X3.id;
            // Every case from here down, plus any constant not listed anywhere in this switch
            // (INTERCLUB, PUPITRE and MULTI_FIELD), falls through to the BASKET id, 0. A new sport
            // therefore silently streams as basketball unless it gets its own case above.
            case BASEBALL:
            case FOOTBALL_AUSTRALIAN:
            case GAELIC_FOOTBALL:
            case KAYAK_POLO:
            case HOCKEY_SUR_GLACE_OUTDOOR:
            case PADEL:
            case PATINAGE:
            case RUGBY_LEAGUE:
            case SOFTBALL:
            case TAEKWONDO:
            case KARATE:
            case HALTEROPHILIE:
            case GYMNASTIQUE:
            case BEACH_HANDBALL:
            case BEACH_VOLLEY:
            case TAMBOURIN:
            case INLINE_HOCKEY_OUTDOOR:
            case POLO:
            case BOULES:
            case JUDO:
            case JUJITSU:
            case KORFBALL:
            case HORSEBALL:
            case FOOT_US:
            case ATHLETISME:
                //Basket par défaut
            case BASKETBALL:
            default:
                return EnumSportVideoSport.BASKET.id;
        }
    }

  /**
    * Converti l'enum java correspondant à un sport en id du protocole associé à ce sport
    * @param pEnumSport EnumSport
    * @return int
    */
   public static int getIdSportForProtocole(EnumSport pEnumSport){
    // A null sport yields DEFAULT (-1) instead of letting the switch throw.
    if(pEnumSport == null) return EnumSportProtocole.DEFAULT.idProtocole;

    switch(pEnumSport){
      case BADMINTON:
        return EnumSportProtocole.BADMINTON.idProtocole;

      case FLOORBALL:
        return EnumSportProtocole.HOCKEY_SUR_GLACE.idProtocole;//Le floorball est associé au protocole HOCKEY_SUR_GLACE

      case HANDBALL:
        return EnumSportProtocole.HANDBALL.idProtocole;

      case TENNIS:
        return EnumSportProtocole.TENNIS.idProtocole;

      case TENNIS_DE_TABLE:
        return EnumSportProtocole.TENNIS_DE_TABLE.idProtocole;

      case VOLLEYBALL:
        return EnumSportProtocole.VOLLEY.idProtocole;

      case HOCKEY_SUR_GLACE:
        return EnumSportProtocole.HOCKEY_SUR_GLACE.idProtocole;

      case BASKET_3X3 :
          return EnumSportProtocole.BASKET_3X3.idProtocole;

      case BASKETBALL :
          return EnumSportProtocole.BASKETBALL.idProtocole;

      //Cas ou il n'y a pas de protocole spécifique pour le sport
      case BASEBALL:
      case HOCKEY_SUR_GLACE_OUTDOOR:
      case SOFTBALL:
      case RUGBY:
      case LUTTE:
      case BOXE:
      case SQUASH:
      case CRICKET:
      case WATER_POLO:
      case RINK_HOCKEY:
      case INLINE_HOCKEY:
      case FOOTBALL:
      case RUGBY_LEAGUE:
      case FOOTBALL_AUSTRALIAN:
      case FIELD_HOCKEY:
      case NETBALL:
      case MINI_BASKETBALL:
      case INTERCLUB:
      case JUDO :
      case JUJITSU :
      case TAEKWONDO:
      case KARATE:
        // The explicit list and the default branch both return -1, so only nine sports get a
        // specific protocol id. FLOORBALL and HOCKEY_SUR_GLACE share 7, and unlisted sports such
        // as FUTSAL or PUPITRE also get -1.
        return EnumSportProtocole.DEFAULT.idProtocole;
      default:
        return EnumSportProtocole.DEFAULT.idProtocole;
    }
    }

    /**
     * Renvoie le enum correspondant à un sport en prenant comme donnée le nom sous forme de String
     * @param pSport String
     * @return EnumSport
     */
    public static EnumSport getEnumSportByName(String pSport){
      // Compares against the exact, case-sensitive constant name: "TENNIS" returns TENNIS, while
      // "tennis" or "Tennis" returns null. A null argument also returns null, because equals(null)
      // is false for every name.
      for(EnumSport lEnum : EnumSport.values()) {
        if(lEnum.name().equals(pSport)) return lEnum;
      }
      return null;
    }

    /**
     * Retourne false pour les sports non developpes.
     * True par defaut sinon
     * @return
     */
    public boolean isDevelop() {

        // The fifteen sports answered false here are exactly the fifteen constants declared
        // without a service class. A true result therefore implies getServiceClass is non-null,
        // and a new sport added without a service should be listed here to keep that pairing.
        switch(this) {

          case BEACH_SOCCER:
            return false;

          case BEACH_VOLLEY:
            return false;

          case BOULES:
            return false;

          case ATHLETISME:
            return false;

          case INLINE_HOCKEY_OUTDOOR:
            return false;

          case PATINAGE:
            return false;

          case PELOTE_BASQUE :
            return false;

          case TIR :
            return false;

          case BEACH_HANDBALL :
            return false;

          case POLO :
            return false;

          case HORSEBALL :
            return false;

          case TAMBOURIN :
            return false;

          case HALTEROPHILIE :
            return false;

          case GYMNASTIQUE :
            return false;

          case HOCKEY_SUR_GLACE_OUTDOOR :
            return false;

          default:
            return true;

        }
    }

    /**
     * Retourne l'id du sport
     *
     * @return
     * int
     */
    public int getId() {
        return id;
    }

    public EnumColor getEnumColor() {
        return color;
    }
    /**
     * Retourne la classe du service associé au sport
     * @return
     */
    public <T extends SportService> Class<T> getServiceClass() {
        // Returns the raw field through an unchecked conversion to Class<T>, so the caller's
        // choice of T is not verified here. Sports without a service return null.
        return serviceClass;
    }

    /**
     * Retourne true si l'enum implémente la classe.
     * Verification directe ou par interface.
     * @param pClass
     * @return
     */
    public boolean isImplements(Class pClass){
      //Verification directe
      if(serviceClass.isAssignableFrom(pClass)) return true;
      //Verification par interface
      for(Class<?> lInterface : ClassUtils.getAllInterfaces(serviceClass)){
        // The direct check succeeds when pClass is the service class itself or a subtype of it,
        // for example BadmintonService.class on BADMINTON. This loop then succeeds when pClass is
        // one of the interfaces that commons-lang ClassUtils.getAllInterfaces gathers from the
        // service class and its superclasses, or a super-interface of one of them.
        if(pClass.isAssignableFrom(lInterface)) return true;
      }
      return false;
    }

    /**
     * Les sports avec Configuration équipe
     */
    public boolean isSportManageTeam(){
      // Only ENTRAINEMENT reports no team configuration; every other sport keeps the initial true.
      boolean returnDonnees = true;

        switch(this){
            case ENTRAINEMENT:
                returnDonnees = false;
                break;
        default:
          break;
        }

        return returnDonnees;
    }

    /**
     * Les sports avec joueur d'équipe
     */
    public boolean isSportManagePlayerTeam(){
      // BASIC_SPORT and ENTRAINEMENT are excluded here. BASIC_SPORT therefore keeps a team
      // configuration in isSportManageTeam but has no team players.
      boolean returnDonnees = true;

        switch(this){
            case BASIC_SPORT:
            case ENTRAINEMENT:
                returnDonnees = false;
                break;
        default:
          break;
        }

        return returnDonnees;
    }

    /**
     * Les sports avec equipe à charger pour le control
     */
    public boolean isSportManageLoadTeam(){
      // Currently answers for the same two sports as isSportManagePlayerTeam; the two switches are
      // separate, so changing one does not change the other.
      boolean returnDonnees = true;

        switch(this){
            case BASIC_SPORT:
            case ENTRAINEMENT:
                returnDonnees = false;
                break;
        default:
          break;
        }

        return returnDonnees;

    }

    /**
     * Indique si le sport a des donnees concernant les temps aditionels
     * @return
     */
    public boolean isSportHadSecondary(){
        // True for BASKETBALL alone. equals on an enum behaves like identity comparison, so no
        // other constant can match.
        return this.equals(EnumSport.BASKETBALL);
    }


    /**
     * Indique si le sport a une plancher de score ou juste des utilitaires associes
     *
     */
    public boolean isSportUseBoard(){
      // Eight sports, all combat sports or baseball and softball, answer false even though each
      // has a service class. Every other sport, including CRICKET and the undeveloped ones, keeps
      // true.
      boolean returnDonnees = true;

        switch(this){
            case BOXE:
                returnDonnees = false;
                break;
            case LUTTE:
                returnDonnees = false;
                break;
            case JUJITSU:
                returnDonnees = false;
                break;
            case BASEBALL:
                returnDonnees = false;
                break;
            case SOFTBALL:
                returnDonnees = false;
                break;
            case JUDO :
                returnDonnees = false;
                break;
            case KARATE :
                returnDonnees = false;
                break;
            case TAEKWONDO :
                returnDonnees = false;
                break;
        default:
          break;
        }

        return returnDonnees;
    }

    /**
     * Indique si le sport a joueur portant le numero 0
     *
     * @return
     */
    public boolean isPlayerNumber0Authorized() {
      // The initial false is overwritten in every branch, and the FOOTBALL case gives the same
      // answer as default. Only FUTSAL, HANDBALL, HOCKEY_SUR_GLACE, BASKET_3X3 and BASKETBALL
      // allow number 0.
      boolean lIsPlayerNumber0Authorized = false;

      switch(this) {
        case FOOTBALL :
          lIsPlayerNumber0Authorized = false;
          break;
        case FUTSAL :
          lIsPlayerNumber0Authorized = true;
          break;
        case HANDBALL :
          lIsPlayerNumber0Authorized = true;
          break;
        case HOCKEY_SUR_GLACE :
          lIsPlayerNumber0Authorized = true;
          break;
        case BASKET_3X3 :
          lIsPlayerNumber0Authorized = true;
          break;
        case BASKETBALL :
          lIsPlayerNumber0Authorized = true;
          break;
        default :
          lIsPlayerNumber0Authorized = false;
          break;

      }

      return lIsPlayerNumber0Authorized;
    }


    /**
     * Indique si le sport a joueur portant le numero 00
     *
     * @return
     */
    public boolean isPlayerNumber00Authorized() {
      // Grants 00 to the same five sports that isPlayerNumber0Authorized grants 0. The two lists
      // are maintained separately, so keeping them aligned is a manual step.
      boolean lIsPlayerNumber00Authorized = false;

      switch(this) {
        case FOOTBALL :
          lIsPlayerNumber00Authorized = false;
          break;
        case FUTSAL :
          lIsPlayerNumber00Authorized = true;
          break;
        case HANDBALL :
          lIsPlayerNumber00Authorized = true;
          break;
        case HOCKEY_SUR_GLACE :
          lIsPlayerNumber00Authorized = true;
          break;
        case BASKET_3X3 :
          lIsPlayerNumber00Authorized = true;
          break;
        case BASKETBALL :
          lIsPlayerNumber00Authorized = true;
          break;
        default :
          lIsPlayerNumber00Authorized = false;
          break;
      }

      return lIsPlayerNumber00Authorized;
    }

    /**
     * Enum qui indique les différents sports possibles en retransmission
     *
     */
    private enum EnumSportVideoSport{

     /**
      * Ids run contiguously from 0 to 22, then jump to 50–52. BASKET (0) doubles as the fallback
      * that getIdSportForVideoSport returns for any sport without its own retransmission mapping.
      */
     BASKET(0),
     POUSSINS(1),
     HAND(2),
     VOLLEY(3),
     TENNIS(4),
     TENNIS_DE_TABLE(5),
     BADMINTON(6),
     NETBALL(7),
     RINK(8),
     FLOORBALL(9),
     FUTSAL(10),
     PROG_ENTRAINEMENT(11),
     LUTTE(12),
     BOXE(13),
     SQUASH(14),
     PELOTE_BASQUE(15),
     CRICKET(16),
     WATER_POLO(17),
     HOCKEY_SUR_GLACE(18),
     INLINE_HOCKEY(19),
     SPORT_BASIC(20),
     BASKET_3X3(21),
     FIELD_HOCKEY(22),
     FOOTBALL(50),
     RUGBY(51),
     BEACH_SOCCER(52);


      /**
       * Read directly as .id by the enclosing enum, since private members of a nested type are
       * accessible throughout the top-level class.
       */
      private int id;

      /**
       * Constructeur
       * Pas instanciable
       *
       * @param pId id du sport en retransmission
       */
      private EnumSportVideoSport(int pId){
        this.id = pId;
      }

    }

  /**
    * Enum qui mappe le sport sur le protocole associé à ce sport sur le pupitre
    *
    */
    private enum EnumSportProtocole{

     /**
      * Protocol ids skip 6. DEFAULT (-1) is the value getIdSportForProtocole returns for a null
      * sport and for every sport without a dedicated protocol.
      */
     VOLLEY (0),
     TENNIS (1),
     TENNIS_DE_TABLE (2),
     BADMINTON (3),
     HANDBALL (4),
     BASKETBALL (5),
     HOCKEY_SUR_GLACE (7),
     BASKET_3X3 (8),
     DEFAULT (-1);


      /**
       * Read directly as .idProtocole by getIdSportForProtocole; there is no getter.
       */
      private int idProtocole;

      /**
       * Constructeur
       * Pas instanciable
       *
       * @param pId id du protocole associé sur le pupitre
       */
      private EnumSportProtocole(int pId){
        this.idProtocole = pId;
      }

    }
}
