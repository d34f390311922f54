/*
 * Serializable base holding a long id, which PersistenceManager puts into file names and which
 * save requires to be at least 1.
 */
package se.talrinix.entity;

import java.io.Serializable;

public class Entity implements Serializable {
	private static final long serialVersionUID = 5804078396399890134L;
	long id;
	
	public final void setId(long id) {
		this.id = id;
	}
	
	public boolean equals(Object o) {
		return o != null && ((Entity) o).id == this.id;
	}
	
	public final long getId() {
		return id;
	}
}
