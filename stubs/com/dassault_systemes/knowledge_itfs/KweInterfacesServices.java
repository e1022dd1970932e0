/*
 * Stand-in for the knowledge library's entry point: the one dictionary and value factory.
 */
package com.dassault_systemes.knowledge_itfs;

public class KweInterfacesServices
{
    private static final IKweDictionary DICTIONARY = new IKweDictionary();
    private static final IKweValueFactory FACTORY = new IKweValueFactory();

    public static IKweDictionary getKweDictionary()
    {
        return DICTIONARY;
    }

    public static IKweValueFactory getKweValueFactory()
    {
        return FACTORY;
    }
}
