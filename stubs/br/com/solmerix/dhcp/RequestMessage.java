// Stand-in.
package br.com.solmerix.dhcp;

public record RequestMessage(String hardwareAddress) {}
