// Stand-in.
package br.com.solmerix.core.io;

import java.io.*;
import java.nio.file.*;

public record Directory(Path path) {

  public static Directory at(String path) {
    return new Directory(Path.of(path));
  }

  public File fileAt(String name) {
    return new File(path.resolve(name));
  }

  public record File(Path path) {

    public byte[] readAllBytes() {
      try {
        return Files.readAllBytes(path);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

  }

}
