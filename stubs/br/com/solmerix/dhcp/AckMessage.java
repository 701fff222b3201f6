// Stand-in.
package br.com.solmerix.dhcp;

public record AckMessage(String hardwareAddress, String address) {}
