/*
 * Packages a failure for transfer as a Throwable, a name and an int timeBeforeError. Jackson adds
 * a "type" property holding "ErrorDTO" to the JSON and reads it back to pick this class. Values
 * come only from the constructors, since there are no setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@SuppressWarnings("checkstyle:JavadocType")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        property = "type")
@JsonSubTypes(@JsonSubTypes.Type(value = ErrorDTO.class,
        name = "ErrorDTO"))
public class ErrorDTO extends DTO
{
    private int timeBeforeError = 0;
    private Throwable throwable;
    /**
     * Initialised here, so the no-argument constructor yields a non-null name, with
     * timeBeforeError 0 and throwable null.
     */
    private String name = "";

    public ErrorDTO()
    {
    }

    /**
     * Constructor default.
     * @param timeBeforeError time before error
     * @param throwable throwable
     * @param name name
     */
    public ErrorDTO(int timeBeforeError, Throwable throwable, String name)
    {
        this.timeBeforeError = timeBeforeError;
        this.throwable = throwable;
        this.name = name;
    }

    public int getTimeBeforeError()
    {
        return timeBeforeError;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public String getName()
    {
        return name;
    }
}
