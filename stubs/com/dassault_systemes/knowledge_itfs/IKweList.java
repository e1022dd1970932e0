/*
 * Stand-in for the knowledge library's list of values, whose positions start at 1.
 */
package com.dassault_systemes.knowledge_itfs;

import java.util.ArrayList;
import java.util.List;

public class IKweList
{
    private final List<IKweValue> items = new ArrayList<IKweValue>();

    public void InsertItem(int position, IKweValue value)
    {
        items.add(position - 1, value);
    }

    public int GetSize()
    {
        return items.size();
    }

    public IKweValue GetItem(int position)
    {
        return items.get(position - 1);
    }
}
