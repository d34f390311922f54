/*
 * A user profile with username, email, avatar and two GameStatistics; equals matches any other
 * Friend with the same id, whatever its other fields.
 */
package se.talrinix.entity;

public class Friend extends Entity {
	private static final long serialVersionUID = -237325358018903490L;
	String username;
	String email;
	String avatar;
	GameStatistics individualStatistics;
	GameStatistics mutualStatistics;
	/**
	 * Static, so never serialized; -10 is below 1, so PersistenceManager.save rejects an entity
	 * carrying this id.
	 */
	public static transient long defaultId = -10;
	
	public boolean equals(Object o) {
		return (o instanceof Friend && ((Friend) o).id == this.id);
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public final void setEmail(String email) {
		this.email = email;
	}	
	
	public final String getUsername() {
		return this.username;
	}
	
	public final String getAvatar() {
		return this.avatar;
	}
	
	public final String getEmail() {
		return this.email;
	}
	
	/**
	 * A null field prints as "null", e.g. "bob(null)".
	 */
	public String toString() {
		return username + "(" + email + ")";
	}
}
