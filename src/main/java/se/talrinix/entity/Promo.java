/*
 * Title and body of a promotion; PromoStore keeps one in the file "wpromo" rather than under an
 * id-based name.
 */
package se.talrinix.entity;

import java.io.Serializable;

public class Promo extends Entity implements Serializable {

	String title;
	String body;
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getBody() {
		return body;
	}
	
	public final void setBody(String body) {
		this.body = body;
	}
}
