/*
 * Stand-in for the parameter library's parameter object, kept in the host stand-in's object store
 * as a "PlmParameter" object connected to the check or check instance that owns it. Its
 * attributes: Title, Dimension (a knowledge type name), ValuationType (SIMPLE or MULTI), Value,
 * MultiValues, AuthorizedValues, Min, Max (empty when not set) and Unit (a unit symbol).
 */
package com.dassault_systemes.parameter_interfaces;

import com.dassault_systemes.knowledge_itfs.IKweDictionary;
import com.dassault_systemes.knowledge_itfs.IKweList;
import com.dassault_systemes.knowledge_itfs.IKweType;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.knowledge_itfs.IKweValue;
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class PlmParameter implements IPlmParameter, IPlmParameterDisplay
{
    public static final String TYPE = "PlmParameter";

    private final String id;

    PlmParameter(String id)
    {
        this.id = id;
    }

    public String getTitle(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Title");
    }

    public IKweType getDimension(Context context) throws FrameworkException
    {
        return dictionary().findType(context, context.getStore().getAttribute(id, "Dimension"));
    }

    public PLMParm_ValuationType getValuationType(Context context) throws FrameworkException
    {
        return PLMParm_ValuationType.valueOf(context.getStore().getAttribute(id, "ValuationType"));
    }

    public IKweValue getValueForDisplay(Context context) throws FrameworkException
    {
        return value(context, context.getStore().getAttribute(id, "Value"));
    }

    public boolean isValueSet(Context context) throws FrameworkException
    {
        return !context.getStore().getAttribute(id, "Value").isEmpty();
    }

    public void valuateForDisplay(Context context, boolean value) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Value", String.valueOf(value));
    }

    public void valuateForDisplay(Context context, String value) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Value", value);
    }

    public void valuateForDisplay(Context context, int value) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Value", String.valueOf(value));
    }

    public void valuateForDisplay(Context context, double value) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Value", String.valueOf(value));
    }

    public PLMParm_RangeStatus getMinStatus(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        return bound(context, "Min").isEmpty() ? PLMParm_RangeStatus.UNDEFINED : PLMParm_RangeStatus.DEFINED;
    }

    public PLMParm_RangeStatus getMaxStatus(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        return bound(context, "Max").isEmpty() ? PLMParm_RangeStatus.UNDEFINED : PLMParm_RangeStatus.DEFINED;
    }

    public IKweValue getMinValueForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        return value(context, bound(context, "Min"));
    }

    public IKweValue getMaxValueForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        return value(context, bound(context, "Max"));
    }

    public IKweUnit getDisplayUnit(Context context) throws FrameworkException
    {
        return dictionary().findUnit(context, context.getStore().getAttribute(id, "Unit"));
    }

    public void setDisplayUnit(Context context, IKweUnit unit) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Unit", unit == null ? "" : unit.getSymbol());
    }

    public IKweList getAuthorizedValuesForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        if (getValuationType(context) != PLMParm_ValuationType.SIMPLE) {
            throw new PLMParamUnsupportedException("A multi-valued parameter has no authorized values");
        }
        return list(context, "AuthorizedValues");
    }

    public IKweList getMultiValuesForDisplay(Context context) throws FrameworkException, PLMParamUnsupportedException
    {
        if (getValuationType(context) != PLMParm_ValuationType.MULTI) {
            throw new PLMParamUnsupportedException("A simple parameter has no multi values");
        }
        return list(context, "MultiValues");
    }

    public void setMultiValuesForDisplay(Context context, IKweList values) throws FrameworkException
    {
        List<String> texts = new ArrayList<String>();
        for (int i = 1; i <= values.GetSize(); i++) {
            texts.add(values.GetItem(i).asString());
        }
        context.getStore().setAttributeValues(id, "MultiValues", texts);
    }

    /** A min or max: only numbers have one. */
    private String bound(Context context, String attribute) throws FrameworkException, PLMParamUnsupportedException
    {
        IKweType dimension = getDimension(context);
        if (dimension.isaKindOf("BooleanParameter") || dimension.isaKindOf("StringParameter")) {
            throw new PLMParamUnsupportedException(dimension.getName() + " has no range");
        }
        return context.getStore().getAttribute(id, attribute);
    }

    private IKweList list(Context context, String attribute) throws FrameworkException
    {
        IKweList list = (IKweList) dictionary().findType(context, "List").createValue(context, null).instanceValue();
        for (String text : context.getStore().getAttributeValues(id, attribute)) {
            list.InsertItem(list.GetSize() + 1, value(context, text));
        }
        return list;
    }

    /** The stored text as a value of the parameter's dimension; an empty text stays a text. */
    private IKweValue value(Context context, String text) throws FrameworkException
    {
        IKweType dimension = getDimension(context);
        Object value;
        if (text.isEmpty() || dimension.isaKindOf("StringParameter")) {
            return dimension.createValue(context, text);
        }
        if (dimension.isaKindOf("BooleanParameter")) {
            value = Boolean.valueOf(text);
        } else if (dimension.isaKindOf("IntegerParameter")) {
            value = Integer.valueOf(text);
        } else {
            value = Double.valueOf(text);
        }
        return dimension.createValue(context, value);
    }

    private static IKweDictionary dictionary()
    {
        return KweInterfacesServices.getKweDictionary();
    }
}
