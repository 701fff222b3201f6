// Stand-in.
package br.com.solmerix.tftp;

public record AckMessage(int block) {}
