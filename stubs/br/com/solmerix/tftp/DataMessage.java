// Stand-in.
package br.com.solmerix.tftp;

public record DataMessage(int block, int length) {}
