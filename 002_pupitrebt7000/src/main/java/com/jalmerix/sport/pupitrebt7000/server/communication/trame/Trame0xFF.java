package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumPower;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xFF extends Trame {
     /**************************************************************************************************
      *
      * URI Dans le protocole 232
      *
      **************************************************************************************************/

     private EnumPower manage;

     /**************************************************************************************************
      *
      * Constructeur/Destructeur
      *
      **************************************************************************************************/

     /**
      * Commande FF de la com 232
      */
     public Trame0xFF() {
          super(EnumTrame.RESET);
     }

     /**
      * Commande FF de la com 232 à partir de données
      */
     public Trame0xFF(byte[] rawData) {
          super(rawData);
     }

     @Override
     protected byte[] encodeDatas() {
          byte[] raw = new byte[1];
          raw[0] = manage.getId();
          return raw;
     }

     @Override
     protected void decodeDatas(byte[] rawData) {
          // Rien à faire car il n'y a rien d'autre à décoder mais la méthode est requise.
     }

     /**************************************************************************************************
      *
      * Les getters/setters
      *
      **************************************************************************************************/

     public void setManage(EnumPower manage) {
          this.manage = manage;
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("Trame0xFF{");
          sb.append("manage=").append(manage);
          sb.append('}');
          return sb.toString();
     }

}
