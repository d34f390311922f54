/*
 * Checked exception with a message, declared by the PersistenceManager calls that the managers
 * here catch.
 */
package se.talrinix.dao;

@SuppressWarnings("serial")
public class PersistenceException extends Exception {

  public PersistenceException(String message) {
    super(message);
  }

}
