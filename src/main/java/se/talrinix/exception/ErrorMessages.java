/*
 * Maps integer error codes to user-facing Swedish message texts through one eagerly created shared
 * instance. The private constructor fills a raw HashMap once, and getMessage looks codes up,
 * falling back to a generic text for any code that has no entry.
 */
package se.talrinix.exception;

import java.util.HashMap;

public final class ErrorMessages {
	/**
	 * Created when the class loads, so getInstance needs no locking or null check.
	 */
	private static ErrorMessages instance = new ErrorMessages();
	
	/**
	 * Raw map keyed by autoboxed Integer codes; only the constructor writes to it.
	 */
	private HashMap messages;
	
	private ErrorMessages() {
		messages = new HashMap();
		
		// Defaultmeddelanden:
		messages.put(100, "Det valda anv\u00e4ndarnamnet \u00e4r upptaget");
		messages.put(101, "Det finns redan ett konto registrerat med den angivna e-postadressen");
		messages.put(102, "Kunde inte registrera enheten just nu. Var god f\u00f6rs\u00f6k igen senare");
		
		messages.put(110, "Felaktigt l\u00f6senord");
		messages.put(111, "E-postadressen du angav finns ej i systemet");
		messages.put(112, "Felaktigt anv\u00e4ndarnamn");
		messages.put(120, "Det finns redan en match mellan er som v\u00e4ntar p\u00e5 att bli accepterad");
		messages.put(131, "Tillf\u00e4lligt fel. Var god f\u00f6rs\u00f6k igen senare");
		
		messages.put(112, "Anv\u00e4ndaren finns ej");
		messages.put(141, "Anv\u00e4ndaren finns redan i din v\u00e4nlista");
		
		messages.put(150, "Ett fel uppstod. Var god f\u00f6rs\u00f6k igen");
		messages.put(151, "Fel i kommunikationen. Var god f\u00f6rs\u00f6k igen");
		
		messages.put(160, "Tillf\u00e4lligt fel");
		messages.put(170, "Spelet \u00e4r inte l\u00e4ngre giltigt");
		
		messages.put(115, "L\u00f6senordet m\u00e5ste vara minst 5 och max 13 tecken.");
		messages.put(114, "Anv\u00e4ndarnamnet m\u00e5ste vara minst 4 och max 13 tecken.");
		messages.put(116, "Anv\u00e4ndarnamnet f\u00e5r endast inneh\u00e5lla a-\u00f6, A-\u00d6, 0-9 och understreck.");
		messages.put(117, "Felaktigt format p\u00e5 epost.");
		
		messages.put(10, "Det tog f\u00f6r l\u00e5ng tid att v\u00e4nta p\u00e5 svar fr\u00e5n servern. Kontrollera din internet-access.");
		
		messages.put(155, "Databasen \u00e4r korrupt. V\u00e4nligen installera om applikationen.");
	}
	
	public static ErrorMessages getInstance() {
		return instance;
	}
	
	public final String getMessage(int code) {
		// The int argument is boxed to Integer, which matches the keys boxed by put, so
		// getMessage(110) finds the entry stored under 110.
		String message = (String) messages.get(code);
		// A code with no entry, such as 999, gets the generic fallback text, so callers never
		// receive null.
		if (message == null)
			message = "Ok\u00e4nt fel";
	
		return message;
	}
}
