/*
 * Exposes a static register hook with an empty body, so calling it changes nothing.
 */
package com.ixvavan.de.event;

public class AttackEventHandler {
    
    public static void register() {
    }
}
