// Stand-in.
package br.com.solmerix.tftp;

public record OAckMessage(int transferSize) {}
