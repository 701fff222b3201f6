// Stand-in.
package br.com.solmerix.dhcp;

public record DiscoveryMessage(String hardwareAddress) {}
