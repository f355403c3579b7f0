/*
 * Peer app name to accept, and this agent's name, which is also the log tag.
 */
package org.pritetix.gear;

public class GearProviderServiceConfig {
	static final String PEER_NAME = "org.pritetix.gear";
	static final String SAAGENT_NAME = "rfe-rl-provider";
}
