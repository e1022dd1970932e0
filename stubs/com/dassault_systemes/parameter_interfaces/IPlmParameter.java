/*
 * Stand-in for the parameter library's parameter: its title, its dimension and whether it holds
 * one value (SIMPLE) or a list of values (MULTI).
 */
package com.dassault_systemes.parameter_interfaces;

import com.dassault_systemes.knowledge_itfs.IKweType;
import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public interface IPlmParameter
{
    enum PLMParm_ValuationType { SIMPLE, MULTI }

    String getTitle(Context context) throws FrameworkException;

    IKweType getDimension(Context context) throws FrameworkException;

    PLMParm_ValuationType getValuationType(Context context) throws FrameworkException;
}
