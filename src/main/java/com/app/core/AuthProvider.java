/*
 * Supplies login credentials through getCredentials; the nested Credentials type builds basic
 * username and password pairs.
 */
package com.app.core;

public interface AuthProvider
{

    Credentials getCredentials();

    public static abstract class Credentials
    {

        static Credentials of( String username, String password )
        {
            return new BasicCredentials( username, password );
        }

        public static Credentials ofUser( String username )
        {
            // A user-only credential carries a null password.
            return of( username, null );
        }

        public abstract String getUsername();

        public abstract String getPassword();
    }

}
