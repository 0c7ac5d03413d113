/*
 * Holds a user name and a password as a mutable pair; the constructor and setter keep the given
 * char array reference itself, so later changes to that array show through getPassword.
 */
package com.nokia.em.bts.rp.master.security;

public class Credentials {

    private String username;

    private char[] password;
    
    
    public Credentials(String username, char[] password) {
        this.username = username;
        this.password = password;
    }
    
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public char[] getPassword() {
        return password;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

}
