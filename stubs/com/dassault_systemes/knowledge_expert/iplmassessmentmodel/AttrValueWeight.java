/*
 * Stand-in for the assessment model library's severity: its index (id), its numeric value (a
 * weight, or a decrementation in percent) and its description. toString gives the text a profile
 * stores, "id|value|desc", which new AttrValueWeight(String) reads back.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

public class AttrValueWeight
{
    private final int id;
    private final String value;
    private final String desc;

    /** Throws NumberFormatException when the value is not a number. */
    public AttrValueWeight(int id, String value, String desc)
    {
        Integer.parseInt(value);
        this.id = id;
        this.value = value;
        this.desc = desc;
    }

    public AttrValueWeight(String stored)
    {
        String[] parts = stored.split("\\|", 3);
        this.id = Integer.parseInt(parts[0]);
        this.value = parts[1];
        this.desc = parts[2];
    }

    /** A decrementation is a whole percentage, from 0 to 100. */
    public static void isDecrementationValid(String decrementation) throws ProfileException
    {
        int percent = Integer.parseInt(decrementation);
        if (percent < 0 || percent > 100) {
            throw new ProfileException("A decrementation must be between 0 and 100: " + decrementation);
        }
    }

    public String getId()
    {
        return String.valueOf(id);
    }

    public String getValue()
    {
        return value;
    }

    public String getDesc()
    {
        return desc;
    }

    @Override
    public String toString()
    {
        return id + "|" + value + "|" + desc;
    }
}
