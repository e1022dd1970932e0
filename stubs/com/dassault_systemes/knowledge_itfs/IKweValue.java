/*
 * Stand-in for the knowledge library's value: a boolean, string, integer, real or list.
 */
package com.dassault_systemes.knowledge_itfs;

public class IKweValue
{
    private final Object value;

    IKweValue(Object value)
    {
        this.value = value;
    }

    public String asString()
    {
        return String.valueOf(value);
    }

    public Object instanceValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return asString();
    }
}
