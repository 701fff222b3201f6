// Stand-in.
package br.com.solmerix.dhcp;

public record OfferMessage(String hardwareAddress, String address) {}
