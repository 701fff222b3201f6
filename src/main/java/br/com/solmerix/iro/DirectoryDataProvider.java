/*
 * Supplies TFTP file contents from one directory: each requested name is checked to stay inside
 * it, then the whole file is read into memory.
 */
package br.com.solmerix.iro;

import java.nio.file.Path;
import java.nio.file.Paths;

import br.com.solmerix.core.io.Directory;
import br.com.solmerix.tftp.DataProvider;

class DirectoryDataProvider implements DataProvider {

  private final Directory dir;

  public DirectoryDataProvider(Directory dir) {
    this.dir = dir;
  }

  public byte[] open(String filename) {
    checkFilename(filename);
    return dir.fileAt(filename).readAllBytes();
  }

  /**
   * Rejects names whose normalized form is absolute or begins with a parent step, so "a/../../x"
   * becomes "../x" and fails while "a/../b" becomes "b" and passes.
   */
  private static void checkFilename(String filename) {
    Path path = Paths.get(filename).normalize();
    if (path.isAbsolute() || path.startsWith("..")) {
      throw new IllegalArgumentException("File outside directory: " + filename);
    }
  }

}
