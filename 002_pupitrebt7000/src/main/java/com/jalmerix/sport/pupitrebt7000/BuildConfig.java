package com.jalmerix.sport.pupitrebt7000;

import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

public class BuildConfig {


    public static final String VERSION = "3.2A06 ";

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.jalmerix.sport.pupitrebt7000";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "V2.3A06-d 30/05/18_11:58:26";

    public static final String DATA_PATH = "database\\BODET\\data";
    public static final String DATA_USB_PATH = "database\\BODET\\usb";
    public static final String DATA_PATH_SYSTEM_MEDIA = "database\\BODET\\system_media";
    public static final String IP_COMPUTER = "localhost";
    public static final String IP_SCOREPAD = "localhost";
    public static final String IP_SCOREPAD_EMUL_SERVER = "localhost";


    public static final BuildConfig INSTANCE = new BuildConfig();

    /**
     * Initialise les valeurs de configuration par défaut si elles sont absentes.
     */
    public void init() {

        if (Config.INSTANCE.getValueString("database_path") == null) {
            System.setProperty("DATA_PATH", "/mnt/data/database");
            Config.INSTANCE.saveValue("database_path", "/mnt/data/database");
        } else {
            System.setProperty("DATA_PATH", Config.INSTANCE.getValueString("database_path"));
        }

        if (System.getProperty(ConstantId.DATA_PATH_SYSTEM_MEDIA) == null) {
            System.setProperty(ConstantId.DATA_PATH_SYSTEM_MEDIA, ConstantId.DATA_PATH_SYSTEM_MEDIA_DEFAULT);
        }



        if(Config.INSTANCE.getValueString("server_setting_ipadress") == null){
            Config.INSTANCE.saveValue("server_setting_ipadress", IP_COMPUTER);
        }

        if(Config.INSTANCE.getValueString("namaka_log_ipadress") == null){
            Config.INSTANCE.saveValue("namaka_log_ipadress", "namaka_log_ipadress");
        }

        if(Config.INSTANCE.getValueString("namaka_log_level") == null){
            Config.INSTANCE.saveValue("namaka_log_level", "namaka_log_level");
        }

        if(Config.INSTANCE.getValueString("namaka_log_stack") == null){
            Config.INSTANCE.saveValue("namaka_log_stack", "namaka_log_stack");
        }
    }
}
