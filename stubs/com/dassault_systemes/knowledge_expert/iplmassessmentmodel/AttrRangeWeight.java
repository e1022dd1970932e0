/*
 * Stand-in for the assessment model library's weight range: from min to max (-1 for an open top),
 * with its label and icon. toString gives the text a profile stores, "min|max|icon|desc".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

public class AttrRangeWeight
{
    private final int min;
    private final int max;
    private final String desc;
    private final String icon;

    public AttrRangeWeight(int min, int max, String desc, String icon)
    {
        this.min = min;
        this.max = max;
        this.desc = desc;
        this.icon = icon;
    }

    /** Reads back the text of toString. */
    AttrRangeWeight(String stored)
    {
        String[] parts = stored.split("\\|", 4);
        this.min = Integer.parseInt(parts[0]);
        this.max = Integer.parseInt(parts[1]);
        this.icon = parts[2];
        this.desc = parts[3];
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getIcon()
    {
        return icon;
    }

    @Override
    public String toString()
    {
        return min + "|" + max + "|" + icon + "|" + desc;
    }
}
