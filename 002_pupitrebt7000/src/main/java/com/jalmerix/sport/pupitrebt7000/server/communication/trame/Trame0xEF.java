/*
 * Decodes the daemon's version reply. The payload bytes are turned into text, the part before the
 * first space is kept as the version, and the rest is parsed into a date in epoch milliseconds.
 * Before decodeDatas runs, version and valueRead are null and date is 0.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.text.ParseException;
import java.util.Arrays;

public class Trame0xEF extends Trame {
     /**************************************************************************************************
      *
      * URI Dans le protocole 232 (Version du daemon)
      *
      **************************************************************************************************/

     private String version;
     /**
      * Milliseconds since the epoch, or 0 when the payload is empty or its date part cannot be
      * parsed.
      */
     private long date;
     private byte[] valueRead;

     /**************************************************************************************************
      *
      * Constructeur/Destructeur
      *
      **************************************************************************************************/

     /**
      * Commande EF de la com 232
      */
     public Trame0xEF() {
          // Builds an outgoing frame of type GET_VERSION_DAEMON_ACK that has no payload of its
          // own.
          super(EnumTrame.GET_VERSION_DAEMON_ACK);
     }

     /**
      * Commande EF de la com 232 a créer à partir de données
      */
     public Trame0xEF(byte[] rawData) {
          super(rawData);
     }

     @Override
     protected byte[] encodeDatas() {
          // An empty array, so an encoded frame of this type carries zero payload bytes.
          return new byte[0];
     }

     @Override
     protected void decodeDatas(byte[] rawData) {
          valueRead = rawData;
          // This local variable shadows the field of the same name, so the field is reached below
          // only as this.version.
          String version = convertHexToString(convertTabByteToString(valueRead));

          if (Log.comHard.ACTIVATE) {
               Log.comHard.info("Version " + this.getTrameType() + " : [" + version + "]");
          }

          // Both fields are reset before parsing, so an empty payload leaves version "" and date 0
          // rather than earlier values.
          date = 0L;
          this.version = "";
          if (!version.isEmpty()) {
               // Example: for decoded text "abc xyz", the version becomes "abc" and "xyz" is
               // passed to the date parser.
               this.version = version.substring(0, version.indexOf(' '));

               date = 0L;
               try {
                    // A parse failure is only logged and leaves date at 0, so the version is still
                    // kept.
                    date = simpleDateFormat.parse(version.substring(version.indexOf(' ')+1)).getTime();
               }catch (ParseException e) {
                    if (Log.comHard.ACTIVATE) {
                         Log.comHard.error("Erreur pour parser la date de la version du daemon {DF:dd/MM/yy}", e);
                    }
               }
          }
     }

     /**************************************************************************************************
      *
      * Les getters/setters
      *
      **************************************************************************************************/

     public String getVersion() {
          return this.version;
     }

     public long getDate() {
          return date;
     }

     public byte[] getValueRead() {
          // Returns the same array that was passed to decodeDatas, not a copy.
          return valueRead;
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("Trame0xEF{");
          sb.append("date=").append(date);
          sb.append(", version='").append(version).append('\'');
          sb.append(", valueRead=").append(Arrays.toString(valueRead));
          sb.append('}');
          return sb.toString();
     }

}
