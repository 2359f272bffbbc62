/*
 * Stand-in for the maker's licence library that the console loads from
 * <DATA_PATH>/javaExportedResources/licenceLib (server/utils/HaumeaLicenceLibJNI.java).
 * It implements the three native methods of that class and refuses every licence:
 * getIdLicence answers -1 ("not addressed to this console"), so LicenceService.addLicence
 * answers RECEIVER_ERROR and no licence is ever stored. It makes no licence.
 */
#include <jni.h>

/* public static native String generateLicence(String mac, byte LICENCE_TYPE): no licence is made. */
JNIEXPORT jstring JNICALL
Java_com_jalmerix_sport_pupitrebt7000_server_utils_HaumeaLicenceLibJNI_generateLicence(JNIEnv *env, jclass cls, jstring mac, jbyte type)
{
    (void) env; (void) cls; (void) mac; (void) type;
    return NULL;
}

/* public static native byte getIdLicence(byte[] licence, String mac): -1, licence refused. */
JNIEXPORT jbyte JNICALL
Java_com_jalmerix_sport_pupitrebt7000_server_utils_HaumeaLicenceLibJNI_getIdLicence(JNIEnv *env, jclass cls, jbyteArray licence, jstring mac)
{
    (void) env; (void) cls; (void) licence; (void) mac;
    return -1;
}

/* public static native byte getVersionLicence(byte[] licence, String mac): 0, no known version. */
JNIEXPORT jbyte JNICALL
Java_com_jalmerix_sport_pupitrebt7000_server_utils_HaumeaLicenceLibJNI_getVersionLicence(JNIEnv *env, jclass cls, jbyteArray licence, jstring mac)
{
    (void) env; (void) cls; (void) licence; (void) mac;
    return 0;
}
