/*
 * Checked exception whose message is the failing code, or code plus label, from ECDH.
 */
package com.brarador.ecdh.error;

public class SecurityExeption extends Exception {
    
    public SecurityExeption(String msg){
        super(msg);
    }    
}
