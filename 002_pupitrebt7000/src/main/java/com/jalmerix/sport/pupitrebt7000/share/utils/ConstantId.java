package com.jalmerix.sport.pupitrebt7000.share.utils;

/**
 * Shared constant holder for ids, file paths, extensions, ports, network defaults and
 * configuration keys.
 */
public interface ConstantId {

    /* Initial values */
    int ID_GROUP = 10000;
    /**
     * ID_GROUP and ID_MASTER match the spacing used by the sport services. Groups are 10000 apart,
     * and sports multiply their id by 1000000.
     */
    int ID_MASTER = 1000000;

    // ------------------------------------------------------------------
    // PATH
    // ------------------------------------------------------------------

    /** Path part which contain all data. */
    String DATA_PATH = "DATA_PATH";
    /**
     * Fallback for the DATA_PATH system property, which nothing in this interface applies. The
     * path constants below read System.getProperty(DATA_PATH) once, when the interface is
     * initialized. The property must therefore be set before any of them is first read, and later
     * changes have no effect. If it is unset, the concatenation yields "null/model", "null/log"
     * and so on.
     */
    String DATA_PATH_DEFAULT = "/data/JALMERIX/data";

    /** Path for sports settings. */
    String DATA_PATH_SPORT = "/data/JALMERIX/sport";

    /** Path of system media folder */
    String DATA_PATH_SYSTEM_MEDIA_DEFAULT = "/system/media";
    /**
     * Key of the system property read by DATA_BOOT_ANIMATION_PATH. DATA_PATH_SYSTEM_MEDIA_DEFAULT
     * is its fallback value, applied by BuildConfig.init when the command line gives none.
     */
    String DATA_PATH_SYSTEM_MEDIA = "DATA_PATH_SYSTEM_MEDIA";

    /** Path of sports in model mode. */
    String DATA_STORE_PATH = System.getProperty(ConstantId.DATA_PATH) + "/model";
    /** Path of sports in fatal mode. */
    String DATA_STORE_FATAL_PATH = System.getProperty(ConstantId.DATA_PATH) + "/fatal";
    /** Path of sports in fatal save mode. */
    String DATA_STORE_FATAL_SAVE_PATH = System.getProperty(ConstantId.DATA_PATH) + "/fatal_save";
    /** Path of team images. */
    String DATA_IMAGES_TEAM_PATH = System.getProperty(ConstantId.DATA_PATH) + "/LogoTeam";
    /** Path of temp data file. */
    String DATA_TEMP_DATA_FILE_PATH = System.getProperty(ConstantId.DATA_PATH) + "/TempDataFile";

    /** Path of media folder (import) */
    String DATA_MEDIAS_PATH = System.getProperty(ConstantId.DATA_PATH) + "/medias";

    /** Path of smaller team images. */
    String DATA_IMAGES_TEAM_SMALLER_PATH = System.getProperty(ConstantId.DATA_PATH) + "/LogoTeam/small";

    /** Path of temp data event. */
    String DATA_TEMPS = System.getProperty(ConstantId.DATA_PATH) + "/temps";

    /** Path of saved data event. */
    String DATA_SAVE = System.getProperty(ConstantId.DATA_PATH) + "/save";

    /** Path of data log file directory. */
    String LOG_PATH = System.getProperty(ConstantId.DATA_PATH) + "/log";

    /**
     * Bare file name with no directory, so a caller must join it to a folder.
     */
    String CONFIG_PROPERTIES_FILE = "config.properties";

    /** Full path name of data log file. */
    String LOG_FULLPATH_FILE = LOG_PATH + "/haumea.log";

    // ------------------------------------------------------------------
    // BOOTANIMATION
    // ------------------------------------------------------------------
    String DATA_BOOT_ANIMATION_FOLDER_NAME = "bootAnimationCustom";
    /**
     * The folder name has no leading slash, so the separator is added here, unlike
     * DYNIMIC_RESSOURCES_FOLDER_NAME below, which carries its own slash.
     */
    String DATA_BOOT_ANIMATION_CUSTOM_PATH = System.getProperty(DATA_PATH) + "/" + DATA_BOOT_ANIMATION_FOLDER_NAME;
    String DATA_BOOT_ANIMATION_DESC_NAME = DATA_BOOT_ANIMATION_CUSTOM_PATH + "/desc.txt";
    String DATA_BOOT_ANIMATION_CUSTOM_PATH_FOR_IMAGE = DATA_BOOT_ANIMATION_CUSTOM_PATH + "/part0";
    /**
     * Built from the chain above. With DATA_PATH at its default the value is
     * "/data/JALMERIX/data/bootAnimationCustom/part0/bootanimationimage", with no extension.
     */
    String DATA_BOOT_ANIMATION_CUSTOM_IMAGE = DATA_BOOT_ANIMATION_CUSTOM_PATH_FOR_IMAGE + "/bootanimationimage";

    /** Path of custom boot animation */
    String DATA_BOOT_ANIMATION_DEFAULT_NAME = DATA_BOOT_ANIMATION_CUSTOM_PATH + "/bootanimation.zip";
    /**
     * Sits in the same custom folder as DATA_BOOT_ANIMATION_DEFAULT_NAME, so both files live side
     * by side.
     */
    String DATA_BOOT_ANIMATION_SAVE = DATA_BOOT_ANIMATION_CUSTOM_PATH + "/bootAnimation-save.zip";
    String DATA_BOOT_ANIMATION_NAME_PROGRESS_BAR = "bootanimation_progressbar";
    /**
     * Depends on the DATA_PATH_SYSTEM_MEDIA property, not on DATA_PATH, and is likewise fixed at
     * interface initialization.
     */
    String DATA_BOOT_ANIMATION_PATH = System.getProperty(DATA_PATH_SYSTEM_MEDIA) + "/bootanimation.zip";

    // ------------------------------------------------------------------
    // SPONSOR LOGO
    // ------------------------------------------------------------------

    /** Path of sponsors image. */
    String DATA_EVENT_LOGO_PATH = System.getProperty(ConstantId.DATA_PATH) + "/Sponsoring";
    /** Path of smaller sponsors images. */
    String DATA_EVENT_LOGO_SMALLER_PATH = System.getProperty(ConstantId.DATA_PATH) + "/Sponsoring/small";

    // ------------------------------------------------------------------
    // EXTENSIONS FILE ZIP
    // ------------------------------------------------------------------

    /** Extension of update file. */
    String EXTENSION_UPDATE = "fw";
    /**
     * Like every extension here, this one is stored without the leading dot, so a file name is
     * built as name + "." + extension.
     */
    String EXT_SWU = "swu";
    String EXTENSION_UPDATE_KEY = "key";
    /** Extension of zip team file. */
    String EXT_ZIP_TEAM = "team";
    /** Extension of binary file. */
    String EXT_BINARY_FILE = "bin";
    /** Extension of zip layout file. */
    String EXT_ZIP_LAYOUT = "lyt";
    /** Extension of zip display file. */
    String EXT_ZIP_DISPLAY = "disp";
    /** Extension of zip language file. */
    String EXT_ZIP_LANG = "lang";
    /** Extension of zip config file. */
    String EXT_ZIP_CONFIG = "param";
    /** Extension of json file. */
    String EXT_JSON = "json";
    /** Extension of image file. */
    String EXT_IMAGE = "png";
    /** Extension of image file. */
    String EXT_IMAGE_JPEG = "jpeg";
    /** Extension of image file. */
    String EXT_IMAGE_JPG = "jpg";

    /** Extension of zip log file. */
    String EXT_ZIP_LOG = "ziplog";

    /** Extension of zip data file. */
    String EXT_ZIP_DATA = "zipdata";

    /** Prefix of zip team file. */
    String NAME_ZIP_TEAM = "TEAM";
    /** Prefix of zip display file. */
    String NAME_ZIP_DISPLAY = "CUSTOM_HDMI";
    /** Prefix of zip config file. */
    String NAME_ZIP_CONFIG = "EXPORT";

    /** Prefix of zip log file. */
    String NAME_ZIP_LOG = "LOG";

    /** Prefix of zip data file. */
    String NAME_ZIP_DATA = "DATA";

    // ------------------------------------------------------------------
    // TEMP
    // ------------------------------------------------------------------

    /** Temporary directory for general config import/export */
    String DATA_TEMPS_IMPORT_EXPORT = System.getProperty(ConstantId.DATA_PATH) + "/tempsImportExport";
    /**
     * Sub folders of DATA_TEMPS_IMPORT_EXPORT, so they inherit its dependency on DATA_PATH.
     */
    String DATA_TEMPS_IMPORT_EXPORT_WHOIAM = DATA_TEMPS_IMPORT_EXPORT + "/whoiam";
    String DATA_TEMPS_IMPORT_EXPORT_MODELS_ZIP = DATA_TEMPS_IMPORT_EXPORT + "/models";

    // ------------------------------------------------------------------
    // USB
    // ------------------------------------------------------------------

    /** Path of usb map */
    String DATA_USB_PATH = "DATA_USB_PATH";
    /** Path of usb. */
    String USB_PATH = "/mnt/usb";
    /** Name of team folder. */
    String TEAM_FOLDER_NAME = "Team";
    /** Name of usb sub folder for team. */
    String USB_PATH_TEAM = "ScorePad/Team";
    /** Name of usb sub folder for layout display. */
    String USB_PATH_LAYOUT = "ScorePad/DisplayLayout";
    /** Name of usb sub folder for media display. */
    String USB_PATH_MEDIA = "ScorePad/Media";
    /** Name of usb sub folder for image of team. */
    String USB_PATH_LOGO_TEAM = "LogoTeam";
    /** Name of usb sub folder for logs. */
    String USB_PATH_LOGS = "ScorePad/Logs";
    /** Name of usb sub folder for config. */
    String USB_PATH_CONFIG = "Config";
    /** Name of usb sub folder for message saved. */
    String USB_PATH_MESSAGE = "Message";
    /** Name of usb sub folder for communication. */
    String USB_PATH_COMMUNICATION = "Communication";
    /** Name of usb sub folder for image of sponsor. */
    String USB_PATH_LOGO_SPONSOR = "Sponsoring";
    /** Name of usb sub folder for wallpaper images. */
    String USB_PATH_WALLPAPER = "Wallpaper";
    /** Name of usb sub folder for small images. */
    String USB_PATH_SMALL = "small";

    /** Name of usb sub folder for log. */
    String USB_PATH_LOG = "log";
    /** Name of usb sub folder for models. */
    String USB_PATH_MODEL = "model";
    /** Name of usb sub folder for editor team. */
    String USB_PATH_WEBSERVER = "TeamEditor";
    /** Name of editor team file. */
    String TEAMEDITOR_FILENAME = "/team-editor.exe";
    /** Name of usb sub folder for team model. */
    String USB_PATH_TEAM_MODEL = "TeamModel";
    /** Name of usb sub folder for config model. */
    String USB_PATH_CONFIG_MODEL = "ConfigModel";
    /** Name of usb sub folder for message model. */
    String USB_PATH_MESSAGE_MODEL = "ScrollMessageModel";


    // ------------------------------------------------------------------
    // RESOURCES FILE
    // ------------------------------------------------------------------

    /** Path of java exported resources */
    String JAVA_EXPORTED_RESOURCES_PATH = System.getProperty(ConstantId.DATA_PATH) + "/javaExportedResources";

    /**
     * Bare file name, not a path.
     */
    String JAVA_EXPORTED_RESOURCES_FILE_NAME = "javaExportedResources.zip";

    /** Name of custom and preview layouts folder */
    String DYNIMIC_RESSOURCES_FOLDER_NAME = "/dynamicRessources";
    /**
     * A suffix, not a path, so it has no leading slash.
     */
    String PREVIEW_SUFFIX = "_preview";

    /** Path of Apk custom layouts */
    String CUSTOM_DISPLAY_LAYOUT_PATH = System.getProperty(ConstantId.DATA_PATH) + DYNIMIC_RESSOURCES_FOLDER_NAME + "/customDisplayLayout";

    /** Path of Apk default layouts */
    String DEFAULT_DISPLAY_LAYOUT_PATH = System.getProperty(ConstantId.DATA_PATH) + DYNIMIC_RESSOURCES_FOLDER_NAME + "/defaultDisplayLayout";

    /** Path of Apk imported language zip files */
    String IMPORTED_LANG_PATH =  System.getProperty(ConstantId.DATA_PATH) + DYNIMIC_RESSOURCES_FOLDER_NAME + "/importedLang";

    /** Path of Apk imported keyboard zip files */
    String IMPORTED_KEYBOARD_PATH =  System.getProperty(ConstantId.DATA_PATH) + DYNIMIC_RESSOURCES_FOLDER_NAME + "/importedKeyboard";

    /**
     * Bare file name, not a path.
     */
    String DEFAULT_LAYOUTS_FILE_NAME = "defaultDisplayLayouts.zip";

    /** Path for font files */
    String FONT_PATH = JAVA_EXPORTED_RESOURCES_PATH + "/fonts";

    /** Path for licence library files */
    String LICENCE_LIB_PATH = JAVA_EXPORTED_RESOURCES_PATH + "/licenceLib";

    /** Path for board update files */
    String UPDATE_BOARD_PATH = JAVA_EXPORTED_RESOURCES_PATH + "/pharosUpdate";

    /** Path for sound files */
    String SOUNDS_PATH = JAVA_EXPORTED_RESOURCES_PATH + "/sounds";

    /** Name of medias folder in display layout */
    String DISPLAY_LAYOUT_MEDIAS_FOLDER_NAME = "/medias";

    // ------------------------------------------------------------------
    // TEMP DIRECTORY
    // ------------------------------------------------------------------

    /** Name of temporary directory for layout import */
    String CUSTOM_DISPLAY_LAYOUT_TEMP_PATH = "tempDisplayLayoutDirectory";

    /** Name of temporary directory for language import */
    String IMPORT_LANG_TEMP_PATH = "importLangDirectory";

    /** Folder for temp files during update for app update */
    String IMPORT_UPDATE_FILE_PATH = "/mnt/data/updateFileTemp";
    /** Folder for temp files during update for board update */
    String IMPORT_BOARD_UPDATE_FILE_PATH = "/mnt/data/boardUpdateTemp";

    // ------------------------------------------------------------------
    // PORTS
    // ------------------------------------------------------------------
    /** Default port on which received data will be analyzed. */
    int PORT_COMMAND_NUMBER = 54322;

    /**
     * Event port, one above PORT_COMMAND_NUMBER. The two values must stay distinct.
     */
    int PORT_EVENT_NUMBER = 54323;

    /** Port for remote logs. */
    int PORT_LOG = 4445;

    /** Port for custom remote logs. */
    int PORT_CUSTOM_LOG = 4444;

    // ------------------------------------------------------------------
    // NETWORK
    // ------------------------------------------------------------------
    /** Default Mask value */
    String NET_MASK_DEFAULT = "255.255.255.0";
    /** Default Ip address value for master */
    String DEFAULT_IP_ADDRESS_MASTER = "10.10.10.1";
    /** Default Ip address value for secondary */
    String DEFAULT_IP_ADDRESS_SECONDARY = "10.10.10.2";

    // ------------------------------------------------------------------
    // PROPERTIES
    // ------------------------------------------------------------------

    /** Property key for path of database */
    String CONFIG_DATABASE_DEFAULT_PATH = "database_path";
    /** Default path of database */
    String DATABASE_DEFAULT_PATH = "/mnt/data/database";


    /** Constant for hostname */
    String CONFIG_HOSTNAME = "hostname";

    /* Constant for network preset */
    String NETWORK_PRESET = "network_preset";

    /* Constant for first startup */
    String SKIP_FIRST_STARTUP = "skip_first_startup";

    /* Constant for web socket analysis */
    String WEB_SOCKET_ANALYSIS = "web_socket_analysis";

    /**
     * Property key only. The level value itself is read from configuration.
     */
    String LICENCE_LEVEL = "licence";

    /**
     * Each setting key is paired with its default on the following line. Both client and server
     * default to "localhost".
     */
    String CONFIG_SERVER_SETTING_DAEMON_IPADRESS = "server_setting_ipadress";
    String CONFIG_SERVER_DEFAULT_DAEMON_IPADRESS = "localhost";
    String CONFIG_CLIENT_SETTING_SERVER_IPADRESS = "client_setting_server_ipadress";
    String CONFIG_CLIENT_DEFAULT_SERVER_IPADRESS = "localhost";
    /**
     * Its default on the following lines equals DEFAULT_IP_ADDRESS_MASTER, so change the two
     * together.
     */
    String CONFIG_SERVER_SETTING_MASTER_FOR_SECONDARY_IPADRESS = "server_master_for_secondary_ipadress";
    /** Default master ipAddress */
    String CONFIG_SERVER_DEFAULT_MASTER_FOR_SECONDARY_IPADRESS = "10.10.10.1";

    /** String value for log configuration */
    String CONFIG_LOG_SETTING_STACK = "namaka_log_stack";
    /**
     * All log setting keys share the "namaka_log_" prefix.
     */
    String CONFIG_LOG_SETTING_CONSOLE = "namaka_log_console";
    String CONFIG_LOG_SETTING_LEVEL = "namaka_log_level";
    String CONFIG_LOG_SETTING_IPADRESS = "namaka_log_ipadress";
    String CONFIG_LOG_SETTING_ROLLINGFILE = "namaka_log_rollingfile";

    /* Tech code for user */
    String CODE_TECH = "TECH_CODE_PLACEHOLDER";

    // ------------------------------------------------------------------
    // ACCESS POINT
    // ------------------------------------------------------------------

    /** Default IP address for access point. */
    String ACCESS_POINT_DEFAULT_IP = "192.168.100.1";

    /** Default mask for access point. */
    int ACCESS_POINT_DEFAULT_MASK = 24;

    /** Default password for access point. */
    String ACCESS_POINT_DEFAULT_PASSWORD = "AP_PASSWORD_PLACEHOLDER";

    /** Default IP address for media DHCP server Ethernet. */
    String DHCP_SERVER_ON_MEDIA_ETHERNET_DEFAULT_IP = "192.168.0.1";

    /** Default mask for media DHCP server Ethernet. */
    int DHCP_SERVER_ON_MEDIA_ETHERNET_DEFAULT_MASK = 24;

    /**
     * Includes its own leading dot, so a hostname "pupitre" becomes "pupitre.local".
     */
    String MDNS_SUFFIX = ".local";

    String HTTP_URL_PREFIX = "http://";

    /**
     * Pixel bound applied to both the height and the width of a preview.
     */
    int MAX_PREVIEW_HEIGHT_WIDTH_PX = 200;
}
