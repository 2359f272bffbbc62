package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xFD extends Trame {
     /**************************************************************************************************
      *
      * Constructeur/Destructeur
      *
      **************************************************************************************************/

     /**
      * Commande FD de la com 232
      */
     public Trame0xFD() {
          super(EnumTrame.ACK);
     }

     /**
      * Commande FD de la com 232 à partir de données
      */
     public Trame0xFD(byte[] rawData) {
          super(rawData);
     }

     @Override
     protected byte[] encodeDatas() {
          return null;
     }

     @Override
     protected void decodeDatas(byte[] rawData) {
          // Rien à faire car il n'y a rien d'autre à décoder mais la méthode est requise.
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("Trame0xFD{");
          sb.append('}');
          return sb.toString();
     }

}
