/*
 * Stand-in for the parameter library's refusal of a range or list that a parameter has not.
 */
package com.dassault_systemes.parameter_interfaces;

public class PLMParamUnsupportedException extends Exception
{
    public PLMParamUnsupportedException(String message)
    {
        super(message);
    }
}
