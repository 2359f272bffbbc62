/*
 * Reflective helpers for enums whose constants expose an int id through a declared no-argument
 * getId. Each method finds getId with getDeclaredMethod, walks getEnumConstants and invokes it per
 * constant to get the highest or lowest id, the constant with the highest id, the constants
 * ordered by id, or the constant with a given id. Reflection failures are caught and logged via
 * Log.share, and the method returns what it had reached.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.util;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EnumUtils {
	/** Nom du getter de l'id, appele par reflexion */
  private final static String GET_ID   = "getId";
  private final static String ERROR_USE_CLAZZ = "Impossible d'utilser la classe ";
  
  /**
   * Starts at -1, so no constants, a failure before the first read, or ids all below -1 give -1;
   * ids 1, 5, 3 give 5.
   */
  public static int getMaxId( final Class clazz ) {
    int ret = -1;
    int current;
    Object value;
    Method method;
    Object[] values;
    try {
      method = clazz.getDeclaredMethod( EnumUtils.GET_ID );
      values = clazz.getEnumConstants();
      for( Object element : values ) {
      	value = element;
        current = ( ( Integer ) method.invoke( value ) ).intValue();
        if( current > ret ) ret = current;
      }
    }
    catch( Exception e ) {
      if( Log.share.ACTIVATE )  Log.share.error( EnumUtils.ERROR_USE_CLAZZ + clazz.getName() + " avec la méthode EnumUtils.getMaxId() : " + e.getMessage() );
    }
    return ret;
  }

  /**
   * Starts at Integer.MAX_VALUE, returned as is when nothing can be read; ids 1, 5, 3 give 1.
   */
  public static int getMinId( final Class clazz ) {
    int ret = Integer.MAX_VALUE;
    int current;
    Object value;
    Method method;
    Object[] values;
    try {
      method = clazz.getDeclaredMethod( EnumUtils.GET_ID );
      values = clazz.getEnumConstants();
      for( Object element : values ) {
      	value = element;
        current = ((Integer)method.invoke( value )).intValue();
        if( current < ret ) ret = current;
      }
    }
    catch( Exception e ) {
      if( Log.share.ACTIVATE )  Log.share.error( EnumUtils.ERROR_USE_CLAZZ + clazz.getName() + " avec la méthode EnumUtils.getMinId() : " + e.getMessage());
    }
    return ret;
  }

  /**
   * Only a strictly greater id replaces max, so on ties the first declared constant wins, and ids
   * all at or below -1 leave null.
   */
  public static Enum getMaxEnum( final Class clazz ) {
    Enum ret = null;
    int current;
    Object value;
    int max = -1;
    Method method;
    Object[] values;
    try {
      method = clazz.getDeclaredMethod( EnumUtils.GET_ID );
      values = clazz.getEnumConstants();
      for( Object element : values ) {
      	value = element;
      	current = ( ( Integer ) method.invoke( value ) ).intValue();
        if( current > max ) {
        	max = current;
          ret = ( Enum ) value;
        }
      }
    }
    catch( Exception e ) {
      if( Log.share.ACTIVATE )  Log.share.error( EnumUtils.ERROR_USE_CLAZZ + clazz.getName() + " avec la méthode EnumUtils.getMaxEnum() : " + e.getMessage());
    }
    return ret;
  }

  /**
   * Sorts ascending by id; the sort is stable, so equal ids keep declaration order, and a missing
   * getId leaves the list empty.
   */
  public static List<Enum> getSortedEnum( final Class clazz ) {
    List<Enum> ret = new ArrayList<Enum>();
    final Method method;
    try {
      method = clazz.getDeclaredMethod( EnumUtils.GET_ID );
      Object[] values = clazz.getEnumConstants();
      for( Object element : values) {
        ret.add( ( Enum ) element );
      }
      Collections.sort( ret, new Comparator<Object>() {
      	@Override
      	public int compare( final Object obj1, final Object obj2 ) {
          int ret = 0;
          final Integer id1;
          final Integer id2;
          // A failed invoke makes the comparator log and return 0, treating the pair as equal
          // rather than aborting the sort.
          try {
            id1 = ( Integer ) method.invoke( obj1 );
          }
          catch( Exception e ) {
            if( Log.share.ACTIVATE )  Log.share.error( "Impossible de d'invoquer l'objet " + obj1.toString() );
            return ret;
          }
          try {
            id2 = ( Integer ) method.invoke( obj2 );
          }
          catch( Exception e ) {
            if( Log.share.ACTIVATE )  Log.share.error( "Impossible de d'invoquer l'objet " + obj2.toString() );
            return ret;
          }
          ret = id1.compareTo( id2 );
          return ret;
        }
      } );
    }
    catch( Exception e ) {
      if( Log.share.ACTIVATE )  Log.share.error( EnumUtils.ERROR_USE_CLAZZ + clazz.getName() + " avec la méthode EnumUtils.getSorteEnum() : " + e.getMessage());
    }
    return ret;
  }

  /**
   * The loop never stops early, so when ids repeat the last declared match is returned; no match
   * gives null.
   */
  public static Enum getEnum( final Class clazz, final int id ) {
    Enum ret = null;
    int current;
    Object value;
    Method method;
    Object[] values;
    try {
      method = clazz.getDeclaredMethod( EnumUtils.GET_ID );
      values = clazz.getEnumConstants();
      for( Object element : values) {
      	value = element;
        current = ((Integer)method.invoke( value )).intValue();
        if( current == id ) ret = ( Enum ) value;
      }
    }
    catch( Exception e ) {
      if( Log.share.ACTIVATE )  Log.share.error( "Impossible d'utilser la classe " + clazz.getName() + " avec la méthode EnumUtils.getEnum() : " + e.getMessage());
    }
    return ret;
  }
}
