/*
 * Stand-in for the parameter library's display side of a parameter: its value, range, unit,
 * authorized values and multi values as the forms show and save them.
 */
package com.dassault_systemes.parameter_interfaces;

import com.dassault_systemes.knowledge_itfs.IKweList;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.knowledge_itfs.IKweValue;
import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public interface IPlmParameterDisplay
{
    IKweValue getValueForDisplay(Context context) throws FrameworkException;

    boolean isValueSet(Context context) throws FrameworkException;

    void valuateForDisplay(Context context, boolean value) throws FrameworkException;

    void valuateForDisplay(Context context, String value) throws FrameworkException;

    void valuateForDisplay(Context context, int value) throws FrameworkException;

    void valuateForDisplay(Context context, double value) throws FrameworkException;

    PLMParm_RangeStatus getMinStatus(Context context) throws FrameworkException, PLMParamUnsupportedException;

    PLMParm_RangeStatus getMaxStatus(Context context) throws FrameworkException, PLMParamUnsupportedException;

    IKweValue getMinValueForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException;

    IKweValue getMaxValueForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException;

    IKweUnit getDisplayUnit(Context context) throws FrameworkException;

    void setDisplayUnit(Context context, IKweUnit unit) throws FrameworkException;

    IKweList getAuthorizedValuesForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException;

    IKweList getMultiValuesForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException;

    void setMultiValuesForDisplay(Context context, IKweList values) throws FrameworkException;
}
