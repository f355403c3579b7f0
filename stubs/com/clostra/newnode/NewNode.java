/*
 * Nothing here reads the stored discovery-permission flag.
 */
package com.clostra.newnode;

/**
 * Stand-in for the NewNode peer-to-peer proxy SDK, which no registry serves. No peer network is
 * joined, so traffic keeps its direct route.
 */
public class NewNode {

    private static boolean requestDiscoveryPermission = true;

    public static void setRequestDiscoveryPermission(boolean request) {
        requestDiscoveryPermission = request;
    }

    public static void init() {
    }

    public static void shutdown() {
    }
}
