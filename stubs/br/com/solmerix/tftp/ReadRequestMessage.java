// Stand-in.
package br.com.solmerix.tftp;

public record ReadRequestMessage(String filename) {}
