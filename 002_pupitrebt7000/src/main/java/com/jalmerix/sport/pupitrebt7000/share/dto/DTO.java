/*
 * Shared base making transfer objects Serializable and exposing the constant NEW_VALUE, -1.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import java.io.Serializable;

@SuppressWarnings("checkstyle:JavadocType")
public class DTO implements Serializable
{
    @SuppressWarnings("checkstyle:JavadocVariable")
    public static final int NEW_VALUE = -1;
}
