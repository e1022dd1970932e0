/*
 * Stand-in for the host platform's business object API: the queries the JPO and the model
 * library stand-ins make on the in-memory ObjectStore behind the Context. A select is "id",
 * "type", "name" or the name of an attribute; a row leaves out an attribute the object lacks.
 * Where clauses and limits are not served: every caller passes none.
 */
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import matrix.db.Context;
import matrix.db.ObjectStore;
import matrix.util.StringList;

public class DomainObject
{
    private final String id;

    private DomainObject(String id)
    {
        this.id = id;
    }

    public static DomainObject newInstance(Context context, String id)
    {
        return new DomainObject(id);
    }

    /**
     * The objects of a type ("*" for any) connected to this one by a relationship ("*" for any):
     * getTo takes the connections that end at this object, getFrom those that start at it. Only
     * directly related objects are served, whatever the recursion level.
     */
    public MapList getRelatedObjects(Context context, String relationshipPattern, String typePattern,
            StringList objectSelects, StringList relationshipSelects, boolean getTo, boolean getFrom,
            short recurseToLevel, String objectWhere, String relationshipWhere, int limit) throws FrameworkException
    {
        ObjectStore store = context.getStore();
        Set<String> related = new LinkedHashSet<String>();
        if (getTo) {
            related.addAll(store.getFrom(id, relationshipPattern));
        }
        if (getFrom) {
            related.addAll(store.getTo(id, relationshipPattern));
        }
        MapList rows = new MapList();
        for (String relatedId : related) {
            if (typePattern.equals("*") || typePattern.equals(store.getType(relatedId))) {
                rows.add(select(store, relatedId, objectSelects));
            }
        }
        return rows;
    }

    /** The objects of a type ("*" for any) whose name matches the pattern ("*" for any). */
    public static MapList findObjects(Context context, String typePattern, String namePattern,
            String whereExpression, StringList objectSelects) throws FrameworkException
    {
        ObjectStore store = context.getStore();
        MapList rows = new MapList();
        for (String id : store.findObjects(typePattern)) {
            if (namePattern.equals("*") || namePattern.equals(store.getName(id))) {
                rows.add(select(store, id, objectSelects));
            }
        }
        return rows;
    }

    public AttributeValues getAttributeValues(Context context, String attributeName) throws FrameworkException
    {
        StringList values = new StringList();
        values.addAll(context.getStore().getAttributeValues(id, attributeName));
        return new AttributeValues(values);
    }

    /** The values of one attribute of an object. */
    public static class AttributeValues
    {
        private final StringList values;

        AttributeValues(StringList values)
        {
            this.values = values;
        }

        public StringList getValueList()
        {
            return values;
        }
    }

    private static HashMap<String, String> select(ObjectStore store, String id, StringList selects) throws FrameworkException
    {
        HashMap<String, String> row = new HashMap<String, String>();
        for (String key : selects) {
            if (key.equals("id")) {
                row.put(key, id);
            } else if (key.equals("type")) {
                row.put(key, store.getType(id));
            } else if (key.equals("name")) {
                row.put(key, store.getName(id));
            } else if (store.hasAttribute(id, key)) {
                row.put(key, store.getAttribute(id, key));
            }
        }
        return row;
    }
}
