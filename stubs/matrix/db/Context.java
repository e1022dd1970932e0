/*
 * Stand-in for the host platform's session context. The platform (its server, database and web
 * UI) can't be had here: this plain stand-in carries the session language and locale, and the
 * in-memory ObjectStore that plays the platform's database.
 */
package matrix.db;

import java.util.Locale;

public class Context
{
    private final Locale locale;
    private final ObjectStore store = new ObjectStore();

    public Context(Locale locale)
    {
        this.locale = locale;
    }

    public Session getSession()
    {
        return new Session(locale.getLanguage());
    }

    public Locale getLocale()
    {
        return locale;
    }

    /** The database behind this session. */
    public ObjectStore getStore()
    {
        return store;
    }

    /** The user session of a context. */
    public static class Session
    {
        private final String language;

        Session(String language)
        {
            this.language = language;
        }

        public String getLanguage()
        {
            return language;
        }
    }
}
